/*
 * Two static factories, each of which starts a new ImageRequestManager from any Context or from an
 * Activity; no state is shared between calls.
 */
package imaging;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point of the image loading: ImageLoader.with(context).load(path).into(imageView).
 */
public class ImageLoader {

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context);
    }

    public static ImageRequestManager withActivity(Activity activity) {
        return new ImageRequestManager(activity);
    }
}
