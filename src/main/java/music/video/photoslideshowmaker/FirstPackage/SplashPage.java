/*
 * Shows the start page, whose button opens the image picker in its default, non-edit mode. This
 * page stays on the stack behind the picker.
 */
package music.video.photoslideshowmaker.FirstPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;
import music.video.photoslideshowmaker.Activities.ImagePickerClass;
import music.video.photoslideshowmaker.R;

/**
 * The page that LoadActivity opens; its button opens the image picker.
 */
public class SplashPage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No isEditMode extra is sent, so the picker reads false.
                startActivity(new Intent(SplashPage.this, ImagePickerClass.class));
            }
        });
    }
}
