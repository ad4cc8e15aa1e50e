package androidx.appcompat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image-view setters' guards: each answers whether the view already shows what the caller is about
 * to set, so callers set it only when it would change something.
 */
public final class h {
    private h() {
    }

    /** True when the view already shows this drawable (or shows none and none is given). */
    public static boolean e(Drawable drawable, ImageView view) {
        return view.getDrawable() == drawable;
    }

    /** True when the view already shows this bitmap (or shows none and none is given). */
    public static boolean d(Bitmap bitmap, ImageView view) {
        Drawable current = view.getDrawable();
        if (bitmap == null) {
            return current == null;
        }
        return current instanceof BitmapDrawable && ((BitmapDrawable) current).getBitmap() == bitmap;
    }
}
