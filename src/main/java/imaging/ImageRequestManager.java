package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes a picture file or a drawable resource, sampled down to at most MAX_SIZE pixels a side,
 * into an ImageView. A picture that doesn't decode leaves the view with no drawable.
 */
public class ImageRequestManager {

    /**
     * The longest side after sampling is at most this; e.g. a 3000x2000 picture decodes at sample
     * 8, as 375x250.
     */
    private static final int MAX_SIZE = 512;

    private Context context;
    private String path;
    /**
     * Used only while path is null; load() leaves it as it was, but a path always takes precedence
     * in decode().
     */
    private int resId;

    ImageRequestManager(Context context) {
        this.context = context;
    }

    public ImageRequestManager load(String path) {
        this.path = path;
        return this;
    }

    public ImageRequestManager loadResource(int resId) {
        this.path = null;
        this.resId = resId;
        return this;
    }

    public void into(ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and allocates no pixels, so the sample
        // size is known before any memory is spent.
        options.inJustDecodeBounds = true;
        decode(options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Sample sizes stay powers of two. If the bounds didn't decode, both sides are -1 and the
        // loop stops at 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(options);
        // Clearing the drawable keeps an older picture from staying in the view.
        if (bitmap == null) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private Bitmap decode(BitmapFactory.Options options) {
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
