/*
 * Lists every Theme constant as a thumbnail with a checkbox and switches the app's theme on tap.
 * The selected theme lives in MyGlobalApplication.selectedTheme, which drives the checkmark and
 * also blocks re-selecting the current theme. A switch extracts the theme's files on a background
 * thread, clears the cached theme images, stores the position, resets the output activity and
 * starts ImageProAsync with the new theme name.
 */
package app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import imaging.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

import music.video.photoslideshowmaker.Activities.MainOutPutClass;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;
import music.video.photoslideshowmaker.Services.ImageProAsync;
import themes.Theme;
import utils.FileUtils;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Theme> themes;
    private MainOutPutClass activity;
    private MyGlobalApplication app;

    public ThemeAdapter(MainOutPutClass activity) {
        this.app = MyGlobalApplication.getInstance();
        this.activity = activity;
        // Copies the enum's declaration order, so a row's position equals the constant's ordinal.
        this.themes = new ArrayList<>(Arrays.asList(Theme.values()));
        this.inflater = LayoutInflater.from(activity);
    }

    private void extractThemeInBackground(final String _selTheme) {

        // A plain thread that is started and not joined, so the click returns at once. Nothing
        // here waits for extraction to finish before the service below starts.
        Thread t = new Thread() {
            public void run() {
                FileUtils.extractTheme(_selTheme);
            }
        };
        t.start();
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        final Theme theme = this.themes.get(position);
        ImageLoader.with(app).loadResource(theme.getThumbnail()).into(holder.thumbnail);
        holder.checkBox.setChecked(theme == app.selectedTheme);

        //click event
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enum constants are singletons, so != is an identity check that agrees with
                // equals.
                if(themes.get(position) != app.selectedTheme){
                    // The theme being extracted is the one tapped.
                    extractThemeInBackground(themes.get(position).toString());

                    // Cached images from the previous theme are dropped before the new theme is
                    // recorded.
                    app.themeImages.clear();

                    //save selected theme index
                    MyGlobalApplication.preferences.putInt("theme_no", position);
                    //update current theme
                    app.selectedTheme = themes.get(position);
                    // The theme is stored both as the enum and, through setCurrentTheme, by name.
                    // The service below is handed the name read back from getCurrentTheme.
                    app.setCurrentTheme(app.selectedTheme.toString());
                    activity.reset();
                    //start image processing service with new theme
                    Intent intent = new Intent(app, ImageProAsync.class);
                    intent.putExtra("selected_theme", app.getCurrentTheme());
                    app.startService(intent);

                    // Rebinds every row so the old theme's checkbox clears and the new one's is
                    // set.
                    ThemeAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.transtion_movie, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        CheckBox checkBox;

        public ThemeViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbSelect);
            thumbnail = view.findViewById(R.id.ivThumb);
        }
    }
}
