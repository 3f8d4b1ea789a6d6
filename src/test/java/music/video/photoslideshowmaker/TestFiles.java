package music.video.photoslideshowmaker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Test helper: pictures on the phone, and waiting for the work of other threads.
 */
public class TestFiles {

    /**
     * Writes a small PNG at a path under a public folder, e.g. "DCIM/Camera/a.png", and returns it.
     */
    public static File picture(String path) throws Exception {
        // The first segment names the public folder. The rest keeps its leading '/', e.g. "DCIM"
        // and "/Camera/a.png".
        String publicFolder = path.substring(0, path.indexOf('/'));
        File file = new File(Environment.getExternalStoragePublicDirectory(publicFolder), path.substring(publicFolder.length()));
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * This polls up to 100 times at 100 ms, about ten seconds. A last check after the loop catches
     * a condition that turns true during the final sleep.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}
