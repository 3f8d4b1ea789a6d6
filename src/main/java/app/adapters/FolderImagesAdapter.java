/*
 * Shows the images of whichever folder the application object currently has selected, and lets a
 * tap add an image to the selection. It keeps no list of its own: getItemCount and getItem both
 * ask MyGlobalApplication for the selected folder's images on every call. After the selected
 * folder changes, a notify call is enough to show the new folder. Each tile shows the image's
 * imageCount over a dimmed band.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageLoader;
import imaging.ImageRequestManager;

import models.ImageData;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;

public class FolderImagesAdapter extends RecyclerView.Adapter<FolderImagesAdapter.FolderImageViewHolder> {

    private LayoutInflater inflater;
    private ItemClickListener<Object> itemClickListener;
    private MyGlobalApplication app;
    private ImageRequestManager imageLoader;

    public FolderImagesAdapter(Context context) {
        this.app = MyGlobalApplication.getInstance();
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.with(context); //init image loading
    }

    @Override
    public void onBindViewHolder(final FolderImageViewHolder holder, final int position) {
        final ImageData image = getItem(position);
        holder.titleView.setSelected(true);
        // A count of 3 shows as "03" and 12 as "12". A count of 0 shows nothing, and the line
        // below leaves the band transparent in that case, so unselected tiles carry no tint.
        holder.titleView.setText(image.imageCount == 0 ? "" : String.format("%02d", image.imageCount));
        imageLoader.load(image.imagePath).into(holder.thumbnail);
        // 0x50000000 is black at partial alpha in ARGB form.
        holder.titleView.setBackgroundColor(image.imageCount != 0 ? 0x50000000 : Color.TRANSPARENT);

        // set on click listener to whole item view
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if drawable is null
                if(holder.thumbnail.getDrawable() == null) {
                    // A thumbnail with no drawable blocks the tap, so nothing is added to the
                    // selection.
                    Toast.makeText(app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                    return;
                }

                app.addSelectedImage(image);
                // Rebinds just this tile so its count label and tint reflect the new selection.
                notifyItemChanged(position);

                if (FolderImagesAdapter.this.itemClickListener != null) {
                    FolderImagesAdapter.this.itemClickListener.onItemClick(v, image);
                }
            }
        });

    }

    @Override
    public FolderImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.items_by_folder, parent, false);
        return new FolderImageViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener<Object> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the live folder list on each call, so the size changes whenever the selected
        // folder does.
        return app.getImagesByFolder(app.getSelectedFolder()).size();
    }

    public ImageData getItem(int position){
        return this.app.getImagesByFolder(this.app.getSelectedFolder()).get(position);
    }

    public class FolderImageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail;
        TextView titleView;
        View clickableView;

        public FolderImageViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = view.findViewById(R.id.imageView1);
            titleView = view.findViewById(R.id.textView1);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }
}
