package music.video.photoslideshowmaker.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import bitmaps.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import models.ImageData;
import music.video.photoslideshowmaker.MyGlobalApplication;
import utils.FileUtils;

/**
 * A plain stand-in for the renderer of theme transitions, which is not rebuilt here. For the theme
 * named in "selected_theme" it writes each chosen picture in order, scaled to the video size, as a
 * JPEG frame into that theme's folder and adds its path to themeImages; it works off the main
 * thread, gives up when the theme changes, and stops when done.
 */
public class ImageProAsync extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String theme = intent.getStringExtra("selected_theme");
        final MyGlobalApplication app = MyGlobalApplication.getInstance();
        // A copy, so changes to the chosen list after this start don't alter this run; the
        // ImageData objects are shared.
        final ArrayList<ImageData> images = new ArrayList<>(app.getSelectedImages());
        new Thread() {
            public void run() {
                File folder = FileUtils.getThemeFolder(theme);
                folder.mkdirs();
                // Checked before each picture, so a theme change ends the run and stopSelf still
                // runs.
                for (int i = 0; i < images.size() && theme.equals(app.getCurrentTheme()); i++) {
                    Bitmap image = BitmapFactory.decodeFile(images.get(i).imagePath);
                    // A picture that doesn't decode is skipped, leaving a gap in the frame
                    // numbers.
                    if (image == null) {
                        continue;
                    }
                    Bitmap frame = BitmapUtils.scale(image, MyGlobalApplication.videoWidth, MyGlobalApplication.videoHeight);
                    // Named by position in the list; e.g. the fourth picture is frame_003.jpg, and
                    // past 999 the number just grows.
                    File frameFile = new File(folder, String.format("frame_%03d.jpg", i));
                    try {
                        FileOutputStream out = new FileOutputStream(frameFile);
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        // Added only after the stream is closed, so every listed path names a
                        // whole frame.
                        app.themeImages.add(frameFile.getAbsolutePath());
                    } catch (Exception e) {
                    }
                    image.recycle();
                    frame.recycle();
                }
                // stopSelf(startId) stops the service only if no later start has come in, so a
                // newer run keeps it alive.
                stopSelf(startId);
            }
        }.start();
        // If the process is killed, the service is not restarted with this intent.
        return START_NOT_STICKY;
    }
}
