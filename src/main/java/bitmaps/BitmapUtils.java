package bitmaps;

import android.graphics.Bitmap;

/**
 * Scales to the size asked for without keeping the aspect ratio.
 */
public class BitmapUtils {

    /**
     * The bitmap at exactly the given size.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Filtering is on, so a downscaled picture is smoothed rather than pixelated.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
