/*
 * Lists the image folders known to the application object, each with a cover thumbnail, a name and
 * a checkbox that marks the selected folder. The folder names are copied once in the constructor
 * and sorted without regard to case, so folders added later do not appear until a new adapter is
 * built. Selection lives in MyGlobalApplication: the constructor picks the first sorted name, and
 * a tap sets the tapped one, tells the listener and redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageLoader;
import imaging.ImageRequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import models.ImageData;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> {

    private ArrayList<String> folderNames;
    private LayoutInflater inflater;
    private ItemClickListener<Object> itemClickListener;
    private MyGlobalApplication app;
    ImageRequestManager imageLoader;

    /**
     * Needs at least one folder: with none, folderNames.get(0) below throws
     * IndexOutOfBoundsException.
     */
    public FolderListAdapter(Context context) {
        app = MyGlobalApplication.getInstance();
        folderNames = new ArrayList<>(app.getAllFolders().keySet());

        imageLoader = ImageLoader.with(context); //init image loading

        // Ignoring case puts "apps", "camera" and "Download" in that order, where a plain
        // compareTo would put "Download" first.
        Collections.sort(folderNames, new Comparator<String>() {
            @Override
            public int compare(String l, String r) {
                return l.compareToIgnoreCase(r);
            }
        });
        //set default folder
        app.setSelectedFolder(folderNames.get(0));

        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        final String folderName = getItem(position);
        // The folder's first image serves as its cover and supplies the displayed folderName, so
        // every listed folder must have at least one image.
        final ImageData folder = app.getImagesByFolder(folderName).get(0);
        holder.titleView.setSelected(true);
        holder.titleView.setText(folder.folderName);
        imageLoader.load(folder.imagePath).into(holder.thumbnail);
        // Only the row whose name equals the application's selected folder is checked.
        holder.checkBox.setChecked(folderName.equals(app.getSelectedFolder()));

        // set on click listener to whole item view
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set selected folder
                app.setSelectedFolder(folderName);

                if (FolderListAdapter.this.itemClickListener != null) {
                    // The listener receives the folder's cover ImageData, not the folder name.
                    FolderListAdapter.this.itemClickListener.onItemClick(v, folder);
                }
                // Rebinds all rows because both the old and the new selected folder rows change
                // their checkbox, and the old position is not tracked.
                FolderListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.items, parent, false);
        return new FolderViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener<Object> listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    public String getItem(int position){
        return this.folderNames.get(position);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail;
        TextView titleView;
        CheckBox checkBox;
        private View clickableView;

        public FolderViewHolder(View view) {
            super(view);
            rootView = view;
            checkBox = view.findViewById(R.id.cbSelect);
            thumbnail = view.findViewById(R.id.imageView1);
            titleView = view.findViewById(R.id.textView1);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }
}
