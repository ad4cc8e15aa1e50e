/*
 * Six-cell verification code entry that keeps the typed characters in inputCode and draws them
 * either as plaintext cells or as dots. The constructor picks the mode once from a styled
 * attribute, inflates the matching layout and fills only that mode's view array. setText and
 * DeleteKeyListener both change inputCode and then call refreshViews. refreshViews repaints every
 * cell and calls the completion listener whenever the length is exactly six.
 */
package com.ixbevo.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.h;

import com.beeasy.renreren.R;

public class VerifyCodeEditText extends RelativeLayout {

    /**
     * Stays null until setOnCompleteInputListener is called; while it is null, refreshViews skips
     * the completion callback.
     */
    public OnCompleteInputListener onCompleteInputListener = null;
    /**
     * 记录输入的内容
     */
    public StringBuilder inputCode = new StringBuilder();
    /**
     * 验证码用点的模式，还是用明文的模式
     * 1: 明文模式
     * 2：点的模式
     */
    public int inputMode = 1;

    /**
     * The constructor creates only one of these arrays, chosen by inputMode, and the other stays
     * null; refreshViews reads whichever one matches inputMode.
     */
    public ImageView[] dotViews;
    public TextView[] textViews;

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // load attr part
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeEditText, 0, 0);
        // getIndexCount counts only attributes that carry a value, so leaving the flag unset keeps
        // inputMode at 1.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = typedArray.getIndex(i);
            // Index 0 of the styleable is the dot-mode flag; a true value switches the mode before
            // any layout is inflated.
            if (attr == 0) {
                if (typedArray.getBoolean(attr, false)) {
                    inputMode = 2;
                }
            }
        }
        if (inputMode != 2) {
            View.inflate(context, R.layout.view_verify_code_plaintext, this);
            textViews = new TextView[6];
            textViews[0] = (TextView) findViewById(R.id.tv_verfiycode_0);
            textViews[1] = (TextView) findViewById(R.id.tv_verfiycode_1);
            textViews[2] = (TextView) findViewById(R.id.tv_verfiycode_2);
            textViews[3] = (TextView) findViewById(R.id.tv_verfiycode_3);
            textViews[4] = (TextView) findViewById(R.id.tv_verfiycode_4);
            textViews[5] = (TextView) findViewById(R.id.tv_verfiycode_5);
            // The first cell starts highlighted, which is the state refreshViews gives an empty
            // code, since the highlight marks the next cell to fill.
            textViews[0].setBackgroundResource(R.drawable.et_light_gray_border_orange);
        } else {
            View.inflate(context, R.layout.view_verify_code, this);
            dotViews = new ImageView[6];
            dotViews[0] = (ImageView) findViewById(R.id.iv_verfiycode_0);
            dotViews[1] = (ImageView) findViewById(R.id.iv_verfiycode_1);
            dotViews[2] = (ImageView) findViewById(R.id.iv_verfiycode_2);
            dotViews[3] = (ImageView) findViewById(R.id.iv_verfiycode_3);
            dotViews[4] = (ImageView) findViewById(R.id.iv_verfiycode_4);
            dotViews[5] = (ImageView) findViewById(R.id.iv_verfiycode_5);
            // Every dot starts inactive with a transparent background, matching an empty
            // inputCode.
            for (ImageView imageView : dotViews) {
                applyDotDrawable(imageView,
                        getResources().getDrawable(R.drawable.ic_verify_dot_unactive));
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public static void applyDotDrawable(ImageView imageView, Drawable drawable) {
        if (h.e(drawable, imageView)) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * Repaints all six cells from inputCode. In dot mode, cells below the length show the active
     * dot. In plaintext mode each filled cell shows its character, and only the cell at index
     * length gets the highlighted border. For "12", cells 0 and 1 show 1 and 2 and cell 2 is
     * highlighted; at length 6 no cell is highlighted.
     */
    public final void refreshViews() {
        int len = inputCode.length();
        for (int i = 0; i < 6; i++) {
            if (inputMode == 2) {
                if (i < len) {
                    applyDotDrawable(dotViews[i],
                            getResources().getDrawable(R.drawable.ic_verify_dot_active));
                } else {
                    applyDotDrawable(dotViews[i],
                            getResources().getDrawable(R.drawable.ic_verify_dot_unactive));
                }
            } else {
                if (i < len) {
                    textViews[i].setText(String.valueOf(inputCode.charAt(i)));
                } else {
                    textViews[i].setText("");
                }
                if (i == len) {
                    textViews[i].setBackgroundResource(R.drawable.et_light_gray_border_orange);
                } else {
                    textViews[i].setBackgroundResource(R.drawable.et_light_gray_no_border);
                }
            }
        }
        // Fires on every refresh at length six, not only when the length first reaches six, so
        // calling setText twice with a full code calls onComplete twice.
        if (onCompleteInputListener != null && inputCode.length() == 6) {
            onCompleteInputListener.onComplete(this);
        }
    }

    /**
     * Replaces the whole code. Null or empty text clears it, and longer text keeps only its first
     * six characters, so "1234567" becomes "123456" and, after the redraw, triggers the completion
     * listener.
     */
    public void setText(String text) {
        inputCode.setLength(0);
        if (!TextUtils.isEmpty(text)) {
            if (6 < text.length()) {
                inputCode.append(text.substring(0, 6));
            } else {
                inputCode.append(text);
            }
        }
        refreshViews();
    }

    /**
     * Get the entered code.
     *
     * @return the entered code.
     */
    public String getText() {
        return inputCode.toString();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置输入完成的监听器
     */
    public void setOnCompleteInputListener(OnCompleteInputListener onCompleteInputListener) {
        this.onCompleteInputListener = onCompleteInputListener;
    }

    public static interface OnCompleteInputListener {
        /**
         * 输入完成的回调函数
         *
         * @param v VerifyCodeEditText
         */
        void onComplete(VerifyCodeEditText v);
    }
}
