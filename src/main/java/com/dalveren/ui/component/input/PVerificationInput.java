/*
 * A numeric one-time-code field that draws its own digits over a row of underline bars, one bar
 * per allowed digit. onTextChanged keeps lastText, the latest input of 1 to digitCount characters,
 * and splits it into characters. onDraw reads that array to place each digit and to light the next
 * bar to fill. Input longer than digitCount is rolled back to lastText, and the listener hook
 * enables or disables a submit button on ForgetPpPage as the code fills up.
 */
package com.dalveren.ui.component.input;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.biometric.a0;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPpPage;
import com.dalveren.ui.component.utils.ThemeColorUtils;

public class PVerificationInput extends AppCompatEditText {

    /**
     * One single-character string per character of lastText; null when there is nothing to draw.
     */
    public String[] characters;

    public int viewWidth;
    public int viewHeight;

    public int digitCount;
    public int textColor;
    public int textSize;
    public int inactiveColor;
    public int underlineHeight;
    public int cornerRadius;
    public int boxGap;
    /**
     * -1 makes onDraw split the width evenly. The constructor replaces it with the attribute value
     * or 56dp.
     */
    public int boxWidth = -1;
    public int accentColor;

    public Paint textPaint;
    public Paint boxPaint;

    public String lastText;

    /** The error shown for the typed code; null when there is none. */
    public CharSequence currentError;

    /**
     * Left x of the first bar. It is set only in onDraw's fixed-width branch and stays 0
     * otherwise.
     */
    public int startOffset;

    public OTPInputListener otpListener;

    /**
     * Declares no methods. onTextChanged casts the listener to ForgetPpPage, so any other
     * implementation throws ClassCastException once the text changes.
     */
    public interface OTPInputListener {

    }

    public void setOTPInputListener(OTPInputListener listener) {
        this.otpListener = listener;
    }


    public PVerificationInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each number below is an index into a0.l; the second argument is used when the attribute
        // is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, a0.l);
        digitCount = typedArray.getInt(0, 6);

        textColor = typedArray.getColor(8, getContext().getResources().getColor(R.color.p_base_color_DE000000));

        // Converts 28sp to pixels and rounds: at scaledDensity 3 this gives (int)(84 + 0.5) = 84.
        textSize = typedArray.getDimensionPixelSize(1, (int) (28
                        * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f));

        inactiveColor = typedArray.getColor(2, getContext().getResources().getColor(R.color.p_base_color_42000000));
        accentColor = typedArray.getColor(6, getContext().getResources().getColor(R.color.p_base_color_FF6230));

        underlineHeight = typedArray.getDimensionPixelSize(4, ReactSdkUtils.dpToPx(getContext(), 2.0F));
        cornerRadius = typedArray.getDimensionPixelSize(5, ReactSdkUtils.dpToPx(getContext(), 0.0F));
        boxGap = typedArray.getDimensionPixelSize(3, ReactSdkUtils.dpToPx(getContext(), 20.0F));
        boxWidth = typedArray.getDimensionPixelSize(7, ReactSdkUtils.dpToPx(getContext(), 56.0F));

        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        boxPaint = new Paint();
        boxPaint.setStrokeWidth(2);
        boxPaint.setColor(inactiveColor);
        boxPaint.setAntiAlias(true);

        // Numeric keyboard, no cursor and no long-press; tapping runs PVerificationClickListener.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        setOnClickListener(new PVerificationClickListener(this));
        setBackgroundTintList(getContext().getResources().getColorStateList(R.color.p_transparent));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();

        // Each bar is boxWidth - boxGap wide, so the row spans digitCount*boxWidth - boxGap, and
        // adding boxGap centres that span. For example, with width 1000, 6 digits, boxWidth 168
        // and gap 60: 1008 > 1000, so boxWidth becomes 166 and startOffset = (1000 - 996 + 60) / 2
        // = 32.
        if (boxWidth == -1) {
            boxWidth = viewWidth / digitCount;
        } else {
            if (boxWidth * digitCount > viewWidth) {
                boxWidth = viewWidth / digitCount;
            }
            startOffset = (viewWidth - (boxWidth * digitCount)+boxGap) / 2;
        }

        if (characters != null && characters.length > 0) {
            // The baseline sits textSize/3 below the vertical middle; height 150 and textSize 84
            // give 75 + 28 = 103.
            int lineY = viewHeight / 2 + (textSize / 3);
            int length = characters.length;
            for (int i = 0; i < length; i++) {
                String c = characters[i];
                // left = startOffset + i * boxWidth
                // center = left + (boxWidth - gap) / 2, shifted left by textSize / 4
                canvas.drawText(c, (startOffset + boxWidth * i) + boxWidth / 2 - boxGap / 2 - textSize / 4, lineY, textPaint);
            }
        }

        int lineY = viewHeight - underlineHeight;
        // The bar after the last typed digit gets the theme primary colour. It is capped at
        // digitCount - 1, so a full code keeps the last bar lit: 3 of 6 digits lights bar 3 (the
        // fourth), and 6 of 6 lights bar 5.
        int highIndex = 0;
        if (characters != null) {
            highIndex = characters.length;
        }
        if (highIndex >= digitCount) {
            highIndex = digitCount - 1;
        }
        for (int i = 0; i < digitCount; i++) {
            if (i == highIndex) {
                boxPaint.setColor(ThemeColorUtils.getPrimaryColor(getContext()));
            } else {
                boxPaint.setColor(inactiveColor);
            }

            // Bars fill the bottom underlineHeight pixels, and the right-hand gap of each slot is
            // left empty.
            RectF rect = new RectF(startOffset + i * boxWidth, lineY, startOffset + i * boxWidth + boxWidth - boxGap, viewHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, boxPaint);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

         // 超出位数时取最后一次有效输入的结果，否则为空
        if (text != null && text.length() > 0 && text.length() <= digitCount) {
            // Input of this length becomes lastText. Exactly digitCount characters enable submit;
            // fewer hide the error view and disable submit.
            lastText = text.toString();

            if (text.length() == digitCount) {
                if (otpListener != null) {
                    ForgetPpPage page = (ForgetPpPage) otpListener;
                    page.binding.submitButton.setEnabled(true);
                }
            } else {
                if (otpListener != null) {
                    ForgetPpPage page = (ForgetPpPage) otpListener;
                    page.binding.errorView.setVisibility(View.GONE);
                    page.binding.submitButton.setEnabled(false);
                }
            }
        } else if (text != null && text.length() > digitCount) {
            // setText re-enters onTextChanged with the accepted text, so typing a seventh digit
            // after 123456 restores 123456.
            setText(lastText);
        } else {
            // Empty text clears lastText, so characters becomes null below and onDraw draws only
            // the bars.
            lastText = null;
        }

        // Rebuilt on every change; for example, "42" gives {"4", "2"}.
        if (TextUtils.isEmpty(lastText)) {
            characters = null;
        } else {
            characters = new String[lastText.length()];
            int index = 0;
            for(char c : lastText.toCharArray()) {
                characters[index] = String.valueOf(c);
                index++;
            }
        }
    }
}
