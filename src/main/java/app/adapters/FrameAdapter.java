/*
 * Offers a fixed strip of frame overlays for the video and records the user's pick on the output
 * activity. The activity's getFrame value decides which row is checked. selectedPosition tracks
 * the row to uncheck on the next pick. Picking any frame other than the first also renders that
 * drawable, scaled to the video size, into FileUtils.frameFile as a PNG; picking the first one
 * only deletes that file.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bitmaps.BitmapUtils;
import imaging.ImageLoader;

import java.io.FileOutputStream;

import music.video.photoslideshowmaker.Activities.MainOutPutClass;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;
import utils.FileUtils;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    private LayoutInflater inflater;
    MainOutPutClass activity;
    private int[] frameResIds;
    private MyGlobalApplication app;
    /**
     * Adapter position of the last picked frame; it starts at 0, the no_theme entry.
     */
    int selectedPosition = 0;

    public FrameAdapter(MainOutPutClass activity) {
        // Order matters: the click handler treats position 0 as "no frame", and positions index
        // straight into this array.
        this.frameResIds = new int[]{
                R.drawable.no_theme,
                R.drawable.frame_1,
                R.drawable.frame_2,
                R.drawable.frame_3,
                R.drawable.frame_4,
                R.drawable.frame_5,
                R.drawable.frame_6,
                R.drawable.frame_7,
                R.drawable.frame_8,
                R.drawable.frame_9,
                R.drawable.frame_10,
                R.drawable.frame_11,
                R.drawable.frame_12,
                R.drawable.frame_13,
                R.drawable.frame_14,
                R.drawable.frame_15,
                R.drawable.frame_16,
                R.drawable.frame_17,
                R.drawable.frame_18,
                R.drawable.frame_19,
                R.drawable.frame_20,
                R.drawable.frame_22,

        };


        this.activity = activity;
        app = MyGlobalApplication.getInstance();
        this.inflater = LayoutInflater.from(activity);
        ImageLoader.withActivity(activity);
    }

    @Override
    public int getItemCount() {
        return this.frameResIds.length;
    }

    public int getFrameRes(int position){
        return this.frameResIds[position];
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder, final int position) {
        final int frameRes = this.getFrameRes(position);
        holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.with(app).loadResource(frameRes).into(holder.thumbnail);
        // Compares drawable IDs, so a row is checked only when its resource is exactly the
        // activity's current frame.
        holder.checkBox.setChecked(frameRes == activity.getFrame());

        //click event
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the frame already in use does nothing, so no file is rewritten.
                if(frameRes != activity.getFrame()){
                    activity.setFrame(frameRes);
                    // Both the previously picked row and this one are rebound so the checkmark
                    // moves. selectedPosition must be updated only after the old row has been
                    // notified.
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(position);
                    selectedPosition = position;

                    // The old overlay file is removed first, so choosing no frame leaves no file
                    // behind.
                    FileUtils.deleteFile(FileUtils.frameFile);
                    // Choosing position 0 writes no overlay file.
                    if (position != 0) {
                        try {
                            Bitmap imageOverlay = BitmapFactory.decodeResource(activity.getResources(), frameRes);
                            // Scales to MyGlobalApplication.videoWidth by videoHeight so the
                            // overlay matches the output frame size.
                            imageOverlay = BitmapUtils.scale(imageOverlay, MyGlobalApplication.videoWidth, MyGlobalApplication.videoHeight);

                            FileOutputStream out = new FileOutputStream(FileUtils.frameFile);
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output, and the format keeps the frame's transparency.
                            imageOverlay.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                            imageOverlay.recycle();

                            System.gc();

                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.frame_movie, parent, false);
        return new FrameViewHolder(view);
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        CheckBox checkBox;

        public FrameViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbSelect);
            thumbnail = view.findViewById(R.id.ivThumb);
        }
    }
}
