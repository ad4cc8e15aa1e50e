package com.amulyakhare.textie.c;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.amulyakhare.textie.d;
import com.amulyakhare.textie.e;

/**
 * Stand-in for the TextIE text-formatting library (not served): one argument of a formatted text.
 * c is what the argument's text goes through: an {@link com.amulyakhare.textie.a_2} formatter or a
 * {@link View.OnClickListener} that the text, made clickable, calls. b() gives its style, a() adds
 * it to the text.
 */
public abstract class a {
    protected final e parent;
    private final d style = new d(this);
    public Object c;

    protected a(e parent) {
        this.parent = parent;
    }

    /** The argument's own text. */
    protected abstract CharSequence text();

    public d b() {
        return style;
    }

    /** Adds the argument to its text and gives the text back. */
    public e a() {
        parent.add(this);
        return parent;
    }

    /** The argument's text with its formatter, click and style applied. */
    public CharSequence styled() {
        CharSequence value = text();
        if (value == null) {
            value = "";
        }
        SpannableStringBuilder out;
        if (c instanceof com.amulyakhare.textie.a_2) {
            out = new SpannableStringBuilder(((com.amulyakhare.textie.a_2) c).a(value));
        } else {
            out = new SpannableStringBuilder(value);
            if (c instanceof View.OnClickListener) {
                View.OnClickListener listener = (View.OnClickListener) c;
                out.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }
                }, 0, out.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (style.b != 0) {
            out.setSpan(new ForegroundColorSpan(style.b), 0, out.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.c) {
            out.setSpan(new StyleSpan(Typeface.BOLD), 0, out.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }
}
