/*
 * Shows exported videos as rows with a thumbnail, title, duration and date. Tapping a row stores
 * its index in selectedIndex and opens VideoShareClass with that video's path. Each row's toolbar
 * menu offers a system share sheet through a FileProvider URI, or a delete after the user confirms
 * it. The adapter keeps the list reference it was given, so a delete removes the entry from the
 * caller's list as well as the file on disk.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageLoader;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

import models.VideoData;
import music.video.photoslideshowmaker.Activities.VideoShareClass;
import music.video.photoslideshowmaker.R;
import utils.FileUtils;

public class ExportedVideoAdapter extends RecyclerView.Adapter<ExportedVideoAdapter.VideoViewHolder> {

    private ArrayList<VideoData> videos;
    private Context context;
    /**
     * Index into videos of the last tapped row; onClick sets it right before shareVideo reads it.
     */
    protected int selectedIndex;

    public ExportedVideoAdapter(Context context, ArrayList<VideoData> videos) {
        this.videos = videos;
        this.context = context;
    }

    /**
     * Passes only the file path, as EXTRA_TEXT, to VideoShareClass. FLAG_ACTIVITY_NEW_TASK is
     * needed when context is not an Activity, because starting an activity from such a context
     * without it throws.
     */
    private void shareVideo() {
        Intent i = new Intent(context, VideoShareClass.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(Intent.EXTRA_TEXT, this.videos.get(this.selectedIndex).path);
        context.startActivity(i);
    }

    /**
     * Clearing first matters because inflateMenu adds to whatever menu is already there. Recycled
     * rows are bound again and again, so without the clear a reused row would show each item more
     * than once.
     */
    public static void setupMenu(Toolbar toolbar, int menuId, Toolbar.OnMenuItemClickListener menuItemClickListener) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuId);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        // Load video properties
        holder.durationView.setText(FileUtils.formatDuration(this.videos.get(position).duration));
        ImageLoader.with(context).load(this.videos.get(position).path).into(holder.thumbnail);
        holder.titleView.setText(this.videos.get(position).title);
        // Formats dateTaken as a date only, in the default locale's default style.
        holder.dateView.setText(DateFormat.getDateInstance().format(this.videos.get(position).dateTaken));

        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExportedVideoAdapter.this.selectedIndex = position;
                ExportedVideoAdapter.this.shareVideo();
            }
        });

        // A new listener is built on every bind and holds the VideoData object rather than the
        // position, so the menu acts on the right video even after earlier rows are deleted and
        // positions shift.
        setupMenu(holder.toolbar, R.menu.home_item_exported_video_local_menu, new VideoMenuClickListener(this.videos.get(position)));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_published_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    private class VideoMenuClickListener implements Toolbar.OnMenuItemClickListener {
        VideoData video;

        public VideoMenuClickListener(VideoData video) {
            this.video = video;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Looks up the video's current index at click time with indexOf, which matches by
            // equals, so the index reflects removals made since the row was bound.
            final int pos = videos.indexOf(video);
            switch (item.getItemId()) {
                case R.id.action_share_native:
                    File fileWithinMyDir = new File(videos.get(pos).path);

                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.setType("video/*");
                    // The authority is the package name plus ".provider". getUriForFile throws
                    // IllegalArgumentException unless a FileProvider with that authority is
                    // declared and covers the file's directory.
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                            context.getPackageName() + ".provider", fileWithinMyDir));
                    // Lets whichever app the user picks read the content URI without holding
                    // storage permission itself.
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Always shows a chooser titled with the app name instead of opening a default
                    // handler.
                    context.startActivity(Intent.createChooser(intentShareFile, context.getString(R.string.app_name)));
                    break;

                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context,
                            R.style.Theme_MovieMaker_AlertDialog
                    );

                    builder.setTitle("Delete Video !");
                    builder.setMessage("Are you sure to delete "+videos.get(pos).title+" ?");

                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes from the list before deleting the file, then removes just
                            // that row.
                            FileUtils.deleteFile(new File(videos.remove(pos).path));
                            ExportedVideoAdapter.this.notifyItemRemoved(pos);
                        }
                    });

                    // A null listener just dismisses the dialog, leaving the list and the file
                    // untouched.
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    break;
            }
            return false;
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private View clickableView;
        private ImageView thumbnail;
        private TextView durationView;
        private TextView titleView;
        private TextView dateView;
        private Toolbar toolbar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            clickableView = itemView.findViewById(R.id.list_item_video_clicker);
            thumbnail = itemView.findViewById(R.id.list_item_video_thumb);
            durationView = itemView.findViewById(R.id.list_item_video_duration);
            titleView = itemView.findViewById(R.id.list_item_video_title);
            dateView = itemView.findViewById(R.id.list_item_video_date);
            toolbar = itemView.findViewById(R.id.list_item_video_toolbar);
        }
    }
}
