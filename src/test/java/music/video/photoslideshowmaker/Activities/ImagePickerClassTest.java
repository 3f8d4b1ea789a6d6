/*
 * Drives ImagePickerClass under Robolectric over real picture files that TestFiles places under
 * DCIM, read through MyGlobalApplication.load before the screen opens. The helpers idle the main
 * looper first so that RecyclerView has laid out its rows. They then find a picture's row by the
 * end of its path, tap it, read its count text, or find a chosen row's remove button. The tests
 * cover folder order and switching, choosing and counting (including an undecodable file),
 * removal, the edit-mode floor of three pictures, and drag reordering. Results are checked against
 * the shared getSelectedImages and minPos as well as the views.
 */
package music.video.photoslideshowmaker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileWriter;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.adapters.FolderImagesAdapter;
import models.ImageData;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;
import music.video.photoslideshowmaker.TestFiles;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerClassTest {

    private MyGlobalApplication app;

    @Before
    public void setUp() {
        // Robolectric makes a new application for each test, so the chosen list starts empty every
        // time.
        app = MyGlobalApplication.getInstance();
    }

    /** Opens the picker on the pictures a.png and b.png, and taps those named. */
    private ImagePickerClass choose(boolean isEditMode, String... names) throws Exception {
        // Both files go into Camera, the only folder, so the picker shows it at start.
        TestFiles.picture("DCIM/Camera/a.png");
        TestFiles.picture("DCIM/Camera/b.png");
        // The files must exist before open because load reads the folders only at that point.
        ImagePickerClass activity = open(isEditMode);
        for (String name : names) {
            tapPicture(activity, name);
        }
        return activity;
    }

    private ImagePickerClass open(boolean isEditMode) {
        // The activity argument is null here. load reads the files and calls the empty listener
        // before returning, so the folders are ready before the activity is built.
        app.load(null, new MyGlobalApplication.LoadCompleteListener() {
            @Override
            public void onLoadComplete() {
            }
        });
        Intent intent = new Intent().putExtra("isEditMode", isEditMode);
        // setup drives the activity through create, start, resume and visible, so its views are
        // attached and its adapters set.
        return Robolectric.buildActivity(ImagePickerClass.class, intent).setup().get();
    }

    private static void layout() {
        // Idling the looper for a second runs pending layout passes and animations, so view
        // holders exist for the positions the tests ask for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(ImagePickerClass activity, int listId, int position) {
        layout();
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would fail the test here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the shown folder's picture whose file has that name. */
    private static View pictureRow(ImagePickerClass activity, String name) {
        RecyclerView pictures = activity.findViewById(R.id.rvImages);
        FolderImagesAdapter adapter = (FolderImagesAdapter) pictures.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Matching on "/" plus the name keeps a.png from also matching a longer name with the
            // same ending, such as ba.png.
            if (adapter.getItem(i).imagePath.endsWith("/" + name)) {
                return row(activity, R.id.rvImages, i);
            }
        }
        // A name that is not found fails the test, with the name as the message.
        throw new AssertionError(name);
    }

    private static void tapPicture(ImagePickerClass activity, String name) {
        pictureRow(activity, name).findViewById(R.id.clickableView).performClick();
    }

    /** The count over the picture of the shown folder whose file has that name. */
    private static String countOf(ImagePickerClass activity, String name) {
        // The tests expect two digits here, such as "01", or an empty string for a picture never
        // chosen.
        return ((TextView) pictureRow(activity, name).findViewById(R.id.textView1)).getText().toString();
    }

    private static View removeButton(ImagePickerClass activity, int position) {
        return row(activity, R.id.rvSelected, position).findViewById(R.id.ivRemove);
    }

    @Test
    public void foldersAreListedByNameAndTappingOneShowsItsPictures() throws Exception {
        TestFiles.picture("DCIM/beta/x.png");
        TestFiles.picture("DCIM/Alpha/y.png");
        TestFiles.picture("DCIM/gamma/z.png");
        TestFiles.picture("DCIM/gamma/w.png");
        ImagePickerClass activity = open(false);

        // The strip must list the folders in the order Alpha, beta, gamma, and only the first row
        // is checked at start.
        String[] names = {"Alpha", "beta", "gamma"};
        for (int i = 0; i < names.length; i++) {
            View row = row(activity, R.id.rvFolders, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textView1)).getText().toString());
            assertEquals(i == 0, ((CheckBox) row.findViewById(R.id.cbSelect)).isChecked());
        }
        // Alpha holds one picture, so the grid shows one row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvImages)).getChildCount());

        // Tapping gamma moves the check from Alpha to gamma, and the grid then shows gamma's two
        // pictures.
        row(activity, R.id.rvFolders, 2).findViewById(R.id.clickableView).performClick();
        assertFalse(((CheckBox) row(activity, R.id.rvFolders, 0).findViewById(R.id.cbSelect)).isChecked());
        assertTrue(((CheckBox) row(activity, R.id.rvFolders, 2).findViewById(R.id.cbSelect)).isChecked());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvImages)).getChildCount());
    }

    @Test
    public void tappingAPictureChoosesItAndCountsIt() throws Exception {
        // A text file with a .jpg name passes load's extension check but cannot be decoded.
        FileWriter broken = new FileWriter(TestFiles.picture("DCIM/Camera/broken.jpg"));
        broken.write("not a picture");
        broken.close();
        ImagePickerClass activity = choose(false);
        RecyclerView chosen = activity.findViewById(R.id.rvSelected);

        tapPicture(activity, "a.png");
        // Each tap on the same picture raises its count and adds another entry to the chosen grid:
        // 01 with one row, then 02 with two.
        assertEquals("01", countOf(activity, "a.png"));
        assertEquals(1, chosen.getChildCount());
        tapPicture(activity, "a.png");
        assertEquals("02", countOf(activity, "a.png"));
        assertEquals(2, chosen.getChildCount());

        tapPicture(activity, "broken.jpg");
        // The undecodable picture is refused with a toast. Its count stays empty and the chosen
        // list keeps its two entries.
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertEquals("", countOf(activity, "broken.jpg"));
        assertEquals(2, app.getSelectedImages().size());

        activity.findViewById(R.id.btnDone).performClick();
        // Done must start the output screen with FLAG_ACTIVITY_CLEAR_TOP set.
        Intent output = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainOutPutClass.class.getName(), output.getComponent().getClassName());
        assertTrue((output.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void removingAPictureTakesItOutAndLowersItsCount() throws Exception {
        // The chosen list is a, b, b, so b's count starts at 02 and position 1 holds the first b.
        ImagePickerClass activity = choose(false, "a.png", "b.png", "b.png");

        // Removing position 1 leaves two rows and lowers b's count to 01. minPos keeps its unset
        // value outside edit mode.
        removeButton(activity, 1).performClick();
        layout();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvSelected)).getChildCount());
        assertEquals("01", countOf(activity, "b.png"));
        // The entry that moved up to position 1 still shows its remove button.
        assertEquals(View.VISIBLE, removeButton(activity, 1).getVisibility());
        assertEquals(Integer.MAX_VALUE, app.minPos);
    }

    @Test
    public void inEditModeTheLastThreePicturesStay() throws Exception {
        // Four chosen pictures, a, a, b, b, one removal above the floor of three.
        ImagePickerClass activity = choose(true, "a.png", "a.png", "b.png", "b.png");
        // With four chosen pictures, the remove button is still shown.
        assertEquals(View.VISIBLE, removeButton(activity, 2).getVisibility());

        // The removal goes through and leaves three pictures. minPos becomes 1, a toast says at
        // least three are needed, and every remaining remove button is hidden.
        removeButton(activity, 2).performClick();
        assertEquals(1, app.minPos);
        assertEquals(3, app.getSelectedImages().size());
        assertEquals("01", countOf(activity, "b.png"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images require"));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, removeButton(activity, i).getVisibility());
        }
    }

    @Test
    public void draggingAChosenPictureOntoAnotherSwapsThem() throws Exception {
        ImagePickerClass activity = choose(false, "a.png", "b.png");
        ImageData first = app.getSelectedImages().get(0);
        RecyclerView chosen = activity.findViewById(R.id.rvSelected);
        View from = row(activity, R.id.rvSelected, 0);
        View to = row(activity, R.id.rvSelected, 1);

        // The drag is made of raw touch events on the chosen grid: a down at the first row's
        // centre, moves, then an up. ItemTouchHelper starts a drag on long press by default, so
        // the looper is idled after the down to let that press fire.
        long downTime = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        chosen.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        layout();
        // Past the other picture's centre, as a finger drops it there
        float toX = to.getLeft() + to.getWidth() / 2f + 10;
        // The first move, at the down point, gives the helper its start. The jump then carries the
        // row over the target so that onMove runs.
        for (float moveX : new float[] {x, toX}) {
            chosen.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, moveX, y, 0));
        }
        chosen.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));

        // onMove swapped the two entries, so the first picture is now at index 1.
        assertEquals(first, app.getSelectedImages().get(1));

        // The moved row is not bound again; its remove button still takes out its own picture
        removeButton(activity, 1).performClick();
        // Removing at position 1 takes out the moved first picture and leaves one entry.
        assertEquals(1, app.getSelectedImages().size());
        assertFalse(app.getSelectedImages().contains(first));
    }
}
