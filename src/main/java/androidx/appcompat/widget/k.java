package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own base for edit texts that draw themselves, on top of the library's
 * AppCompatEditText (tinting, text appearance).
 */
public class k extends AppCompatEditText {
    public k(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
