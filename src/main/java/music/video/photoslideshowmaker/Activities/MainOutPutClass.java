/*
 * Shows the output screen: a preview image, horizontal lists of themes and frames, and an edit
 * button that reopens the picker in edit mode. On creation it loads the first chosen picture into
 * the preview and empties the shared list of theme frame paths. It then starts ImageProAsync for
 * the current theme, which refills that list from its own thread. The chosen frame is kept as a
 * drawable id, which is read and set through getFrame and setFrame.
 */
package music.video.photoslideshowmaker.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FrameAdapter;
import app.adapters.ThemeAdapter;
import base.BaseActivity;
import imaging.ImageLoader;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;
import music.video.photoslideshowmaker.Services.ImageProAsync;

/**
 * The output screen: a preview of the chosen pictures, the themes and the frames.
 */
public class MainOutPutClass extends BaseActivity {

    private MyGlobalApplication app;
    private ImageView preview;
    /**
     * This holds the no_theme drawable until setFrame picks another.
     */
    private int frame = R.drawable.no_theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_output);
        // The application instance is set in MyGlobalApplication.onCreate, which runs before any
        // activity is created.
        app = MyGlobalApplication.getInstance();
        preview = findViewById(R.id.ivPreview);

        RecyclerView themes = findViewById(R.id.rvThemes);
        themes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themes.setAdapter(new ThemeAdapter(this));
        RecyclerView frames = findViewById(R.id.rvFrames);
        frames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frames.setAdapter(new FrameAdapter(this));

        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainOutPutClass.this, ImagePickerClass.class);
                intent.putExtra("isEditMode", true);
                startActivity(intent);
            }
        });

        reset();
        // The frames of the current theme are made afresh, as after a theme change
        app.themeImages.clear();
        // The service reads the theme name from this extra and stops writing frames as soon as the
        // current theme differs from it.
        Intent intent = new Intent(this, ImageProAsync.class);
        intent.putExtra("selected_theme", app.getCurrentTheme());
        startService(intent);
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    /**
     * Starts the preview again from the first chosen picture.
     */
    public void reset() {
        // With no chosen pictures, the preview keeps whatever it already showed.
        if (!app.getSelectedImages().isEmpty()) {
            ImageLoader.withActivity(this).load(app.getSelectedImages().get(0).imagePath).into(preview);
        }
    }
}
