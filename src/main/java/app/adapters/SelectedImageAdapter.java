/*
 * Shows the selected images, read live from MyGlobalApplication.getSelectedImages, as a grid of
 * fixed-size cards with remove buttons, and supports reordering through swapItems. A removal goes
 * through the application object and then rebinds the whole grid, since every position after the
 * removed image shifts. In the activity's edit mode the grid keeps at least three images: it hides
 * every remove button once the count is three or fewer. Rows past the end of the list are view
 * type 1 placeholders unless hidePlaceholder is set.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageLoader;
import imaging.ImageRequestManager;

import java.util.ArrayList;
import java.util.Collections;

import models.ImageData;
import music.video.photoslideshowmaker.Activities.ImagePickerClass;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {

    private LayoutInflater inflater;
    private ItemClickListener<Object> itemClickListener;
    private MyGlobalApplication app;
    private ImageRequestManager imageLoader;
    /**
     * When true, getItemViewType reports every position as a normal image, even past the end of
     * the list.
     */
    public boolean hidePlaceholder = false;
    ImagePickerClass activity;

    public SelectedImageAdapter(ImagePickerClass activity) {
        this.activity = activity;
        this.app = MyGlobalApplication.getInstance();
        this.inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.withActivity(activity);
    }

    /**
     * Converts density-independent pixels using the screen's density; for example, 130 dp on a
     * 2.0-density screen gives 260 px.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()
        );
    }

    /**
     * True only in edit mode with three or fewer selected images; outside edit mode, removal is
     * never restricted.
     */
    private boolean isMinimumReached(){
        if(app.getSelectedImages().size() <= 3 && activity.isEditMode){
            return true;
        }
        return false;
    }
    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise.
     */
    public int getScreenWidth(Context ctx) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)ctx).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public ImageData getItem(int position){
        ArrayList<ImageData> data = app.getSelectedImages();
        // A position past the end returns a fresh ImageData instead of throwing.
        if (data.size() <= position) {
            return new ImageData();
        }
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(final SelectedImageViewHolder holder, final int position) {

        // view type 1 is an empty placeholder
        if (getItemViewType(position) == 1) {
            // The placeholder keeps its slot but draws nothing, and the rest of the binding is
            // skipped.
            holder.rootView.setVisibility(View.INVISIBLE);
            return;
        }

        //set item size in gallery
        holder.cardContainer.setLayoutParams(new FrameLayout.LayoutParams(getScreenWidth(activity) / 3,(int)dpToPx(activity, 130)));

        // Visibility is set explicitly because a recycled holder may have been hidden as a
        // placeholder. Each card is a third of the screen width wide and 130 dp tall; for example,
        // a 1080 px screen gives cards 360 px wide.
        holder.rootView.setVisibility(View.VISIBLE);
        final ImageData image = getItem(position);
        imageLoader.load(image.imagePath).into(holder.thumbnail);
        // Evaluated on each bind, so after a removal the full rebind below shows or hides every
        // button together.
        if (this.isMinimumReached()) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        // remove the image when the remove button is clicked
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.isEditMode) {
                    // Lowers app.minPos to the slot before the removed one, never below 0.
                    // Removing at adapter position 5 with minPos 9 sets it to 4, and removing at 0
                    // sets it to 0.
                    app.minPos = Math.min(app.minPos, Math.max(0, holder.getAdapterPosition() - 1));
                }
                //remove image; the row's position now, as a drag moves it without binding it again
                app.removeSelectedImage(holder.getAdapterPosition());

                // The listener gets the ImageData captured when this holder was bound, which is
                // the image just removed.
                if (SelectedImageAdapter.this.itemClickListener != null) {
                    SelectedImageAdapter.this.itemClickListener.onItemClick(v, image);
                }
                // Checked after the removal, so in edit mode a drop from four images to three
                // shows the warning.
                if(isMinimumReached()){
                    Toast.makeText(activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG)
                            .show();
                }
                SelectedImageAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.grid_selected_item, parent, false);
        SelectedImageViewHolder holder = new SelectedImageViewHolder(view);

        if (getItemViewType(viewType) == 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return holder;
    }

    public void setOnItemClickListener(ItemClickListener<Object> listener) {
        this.itemClickListener = listener;
    }


    /**
     * Swap the 2 items and Notify View
     * @param indexOne Move this item
     * @param indexTwo With this item
     */
    public synchronized void swapItems(int indexOne, int indexTwo){

        //swap in collection
        Collections.swap(app.getSelectedImages(), indexOne, indexTwo);
        //notify adapter
        notifyItemMoved(indexOne, indexTwo);
    }

    @Override
    public int getItemCount() {
        return app.getSelectedImages().size();
    }

    @Override
    public int getItemViewType(int position) {

        super.getItemViewType(position);

        if (hidePlaceholder) {
            return 0;
        }

        // Positions at or beyond the current list size are placeholders, type 1.
        if (position >= app.getSelectedImages().size()) {
            return 1;
        }

        return 0;
    }

    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        private ImageView thumbnail;
        private ImageView removeButton;
        private View clickableView;
        CardView cardContainer;

        public SelectedImageViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = view.findViewById(R.id.ivThumb);
            removeButton = view.findViewById(R.id.ivRemove);
            clickableView = view.findViewById(R.id.clickableView);
            cardContainer = view.findViewById(R.id.rlMainContainer);
        }
    }
}
