/*
 * A BitmapPoolAdapter subclass that holds no state of its own and exposes one shared INSTANCE.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

public final class NullBitmapPool extends BitmapPoolAdapter
{
    public static final NullBitmapPool INSTANCE = new NullBitmapPool();

    public NullBitmapPool() {
    }
}
