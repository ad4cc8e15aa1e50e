/*
 * Turns a piece of text into an immutable spanned string whose whole length is one clickable
 * region that runs a stored click listener. The listener is held both strongly and through a soft
 * reference, and on click the soft one is tried first. clear() drops both references so the owner
 * can release the listener when it is torn down.
 */
package com.dalveren.app.util;

import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.apm.LuBanMgr;

import java.lang.ref.SoftReference;

public final class ClickableSpanFormatter implements com.amulyakhare.textie.a_2 {
    public View.OnClickListener listener;
    public SoftReference<View.OnClickListener> listenerRef;

    public ClickableSpanFormatter(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
        this.listenerRef = new SoftReference<>(onClickListener);
    }

    @Override
    public final SpannedString a(Object obj) {
        CharSequence text = (CharSequence) obj;
        // Null or empty input yields an empty spanned string that carries no click span.
        if (TextUtils.isEmpty(text)) {
            return new SpannedString("");
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public final void onClick(View view) {
                // If the soft reference was cleared, get() returns null and the strong listener is
                // used instead. An exception from the listener is reported and not repeated.
                View.OnClickListener onClickListener = ClickableSpanFormatter.this.listenerRef.get();
                if (onClickListener == null) {
                    onClickListener = ClickableSpanFormatter.this.listener;
                }
                try {
                    onClickListener.onClick(view);
                } catch (Exception e) {
                    LuBanMgr.getNonFatalTracker().reportException(e);
                }
            }
        }, 0, spannableString.length(), 33);
        return new SpannedString(spannableString);
    }

    public final void clear() {
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.listenerRef != null) {
            this.listenerRef = null;
        }
    }
}
