/*
 * Robolectric tests for the output screen. Each test writes two pictures into the Camera folder,
 * loads them into the application singleton and selects both. It then builds the activity and
 * clicks row thumbnails in its theme and frame lists. The checks cover the image-processing
 * service intent, the saved theme, the frame overlay file and the theme frames written once the
 * service runs.
 */
package music.video.photoslideshowmaker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;
import music.video.photoslideshowmaker.Services.ImageProAsync;
import music.video.photoslideshowmaker.TestFiles;
import themes.Theme;
import utils.FileUtils;

/**
 * Native graphics mode gives decoded bitmaps real widths and heights, so the overlay and frame
 * sizes can be compared with the video size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainOutPutClassTest {

    private MyGlobalApplication app;

    @Before
    public void setUp() throws Exception {
        app = MyGlobalApplication.getInstance();
        TestFiles.picture("DCIM/Camera/a.png");
        TestFiles.picture("DCIM/Camera/b.png");
        app.load(null, new MyGlobalApplication.LoadCompleteListener() {
            @Override
            public void onLoadComplete() {
            }
        });
        // Both selections read the Camera folder right after the load, so the two pictures written
        // above must already be listed by then.
        app.addSelectedImage(app.getImagesByFolder("Camera").get(0));
        app.addSelectedImage(app.getImagesByFolder("Camera").get(1));
    }

    private static View row(MainOutPutClass activity, int listId, int position) {
        // Idling the main looper lets pending layout run, so the view holder exists. Without it
        // the lookup could return null and reading itemView would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(MainOutPutClass activity, int listId, int position) {
        return ((CheckBox) row(activity, listId, position).findViewById(R.id.cbSelect)).isChecked();
    }

    @Test
    public void openingStartsTheImageProcessingOfTheCurrentThemeAndEditOpensThePicker() {
        // The stale entry shows that opening the screen clears themeImages.
        app.themeImages.add("stale.jpg");
        MainOutPutClass activity = Robolectric.buildActivity(MainOutPutClass.class).setup().get();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ImageProAsync.class.getName(), service.getComponent().getClassName());
        // With no theme_no saved, processing starts for the "Fade" theme.
        assertEquals("Fade", service.getStringExtra("selected_theme"));
        assertTrue(app.themeImages.isEmpty());

        activity.findViewById(R.id.btnEdit).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isEditMode", false));
    }

    @Test
    public void choosingAFrameWritesItsOverlayAndNoFrameRemovesIt() {
        MainOutPutClass activity = Robolectric.buildActivity(MainOutPutClass.class).setup().get();
        // At start no frame is chosen, which reads as the no_theme drawable.
        assertEquals(R.drawable.no_theme, activity.getFrame());

        // Picking row 2 checks only that row and selects frame_2. It also writes
        // FileUtils.frameFile at the video size.
        row(activity, R.id.rvFrames, 2).findViewById(R.id.ivThumb).performClick();
        assertTrue(checked(activity, R.id.rvFrames, 2));
        assertFalse(checked(activity, R.id.rvFrames, 0));
        assertEquals(R.drawable.frame_2, activity.getFrame());
        Bitmap overlay = BitmapFactory.decodeFile(FileUtils.frameFile.getPath());
        assertEquals(MyGlobalApplication.videoWidth, overlay.getWidth());
        assertEquals(MyGlobalApplication.videoHeight, overlay.getHeight());

        // Row 0 is the no-frame entry, and picking it deletes the overlay file.
        row(activity, R.id.rvFrames, 0).findViewById(R.id.ivThumb).performClick();
        assertTrue(checked(activity, R.id.rvFrames, 0));
        assertFalse(checked(activity, R.id.rvFrames, 2));
        assertFalse(FileUtils.frameFile.exists());
    }

    @Test
    public void choosingAThemeSavesItAndMakesItsFrames() throws Exception {
        MainOutPutClass activity = Robolectric.buildActivity(MainOutPutClass.class).setup().get();
        // This drains the service started on opening, so the next intent read is the one the theme
        // click starts.
        shadowOf(app).getNextStartedService();
        final File newFolder = FileUtils.getThemeFolder("Slide");

        // Row 1 is saved as theme_no 1 and maps to Theme.Slide.
        row(activity, R.id.rvThemes, 1).findViewById(R.id.ivThumb).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme_no", 0));
        assertEquals(Theme.Slide, app.selectedTheme);
        assertEquals("Slide", app.getCurrentTheme());
        assertTrue(checked(activity, R.id.rvThemes, 1));
        assertFalse(checked(activity, R.id.rvThemes, 0));
        // The folder appears from other work, so waitUntil polls up to 100 times, 100 ms apart,
        // about ten seconds, before failing.
        TestFiles.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newFolder.exists();
            }
        });

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("Slide", service.getStringExtra("selected_theme"));
        // Robolectric only records started services, so the recorded intent is run here by hand.
        Robolectric.buildService(ImageProAsync.class, service).create().startCommand(0, 1);
        // Two selected pictures should give two theme images.
        TestFiles.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.themeImages.size() == 2;
            }
        });
        assertEquals(2, newFolder.list().length);
        Bitmap frame = BitmapFactory.decodeFile(app.themeImages.get(0));
        // Each frame lands in the Slide theme folder at the video size.
        assertEquals(newFolder, new File(app.themeImages.get(0)).getParentFile());
        assertEquals(MyGlobalApplication.videoWidth, frame.getWidth());
        assertEquals(MyGlobalApplication.videoHeight, frame.getHeight());
    }
}
