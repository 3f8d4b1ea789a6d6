/*
 * Starts LoadActivity under Robolectric over picture files placed under DCIM and Pictures, and
 * checks the order of screens. First only a loading text shows and nothing is started. After the
 * main looper idles, the folders are read into MyGlobalApplication, SplashPage is started and
 * LoadActivity is finishing. The splash page's start button must then open the picker. The second
 * test recreates the activity mid-load, as turning the phone does, and checks that exactly one
 * SplashPage start reaches the application.
 */
package music.video.photoslideshowmaker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import music.video.photoslideshowmaker.FirstPackage.SplashPage;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;
import music.video.photoslideshowmaker.TestFiles;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadActivityTest {

    @Test
    public void startLoadsPicturesThenOpensSplashPageAndPicker() throws Exception {
        // a.jpg sits directly in Camera and Trip is a folder inside Camera. notes.txt is not a
        // picture and must be skipped.
        TestFiles.picture("DCIM/Camera/a.jpg");
        TestFiles.picture("DCIM/Camera/Trip/b.PNG");
        TestFiles.picture("DCIM/Camera/notes.txt");
        TestFiles.picture("Pictures/Screens/c.jpeg");

        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        ArrayList<View> loading = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(loading, activity.getString(R.string.loading),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, loading.size());
        // Right after setup no screen has been started; the next screen comes only once the looper
        // is idled.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        MyGlobalApplication app = MyGlobalApplication.getInstance();
        // Folders are keyed by their direct parent's name, so Trip is its own key and Camera holds
        // only a.jpg. b.PNG counts despite its upper-case extension.
        assertEquals(new HashSet<>(Arrays.asList("Camera", "Trip", "Screens")), app.getAllFolders().keySet());
        assertEquals(1, app.getImagesByFolder("Camera").size());
        assertEquals("Trip", app.getImagesByFolder("Trip").get(0).folderName);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashPage.class.getName(), splash.getComponent().getClassName());
        // LoadActivity finishes itself after starting the splash page.
        assertTrue(activity.isFinishing());

        // The splash page is built from the very intent that LoadActivity sent.
        SplashPage splashPage = Robolectric.buildActivity(SplashPage.class, splash).setup().get();
        splashPage.findViewById(R.id.btnStart).performClick();
        assertEquals(ImagePickerClass.class.getName(),
                shadowOf(splashPage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningThePhoneWhileLoadingOpensTheSplashPageOnce() {
        ActivityController<LoadActivity> controller = Robolectric.buildActivity(LoadActivity.class).setup();
        // Five seconds in, before the ten-second idle below, the activity is recreated while
        // loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.recreate();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        MyGlobalApplication app = MyGlobalApplication.getInstance();
        // Starts are read from the application so that those made by either activity instance are
        // seen. A second read that finds null proves there was exactly one SplashPage start.
        assertEquals(SplashPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
