/*
 * Stand-in (Robolectric shadow) for android-gif-drawable's pl.droidsonroids.gif.GifViewUtils: the
 * library's native decoder libpl_droidsonroids_gif.so cannot load on the JVM, and GifImageView tries a
 * GifDrawable for every drawable/mipmap/raw source, even a PNG. Returning false makes GifImageView
 * fall back to plain ImageView loading. Registered for all tests in robolectric.properties (shadows=).
 */
package pl.droidsonroids.gif;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView view, Uri uri) {
        return false;
    }
}
