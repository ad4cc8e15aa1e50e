/*
 * Builds a labelled text-input widget by inflating one of two layouts into itself, then setting up
 * the title, the leading and trailing icons, the character counter, the assistive text and the
 * border from styled attributes. The constructor first reads every attribute into public fields
 * and then calls the update methods, which turn those fields into view state. Most setters work
 * the same way: they store a field and call the matching update. PInputTextWatcher feeds each edit
 * back into characterCount and re-runs the counter and trailing-icon updates. Layout type 1
 * combined with style mode 1 is a special case that drops the border, hides both icons and
 * right-aligns the text.
 */
package com.dalveren.ui.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.d;
import androidx.appcompat.h;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.renreren.login.ui.activity.ActionClickListener2;
import com.beeasy.renreren.R;
import com.dalveren.app.ui.auth2.login.spp.ClickDispatchListener;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

public class PInput extends ConstraintLayout {
    public ConstraintLayout rootLayout;
    public ConstraintLayout middleLayout;
    public TextView titleView;
    public ImageView leadingIcon;
    public ImageView trailingIcon;
    public EditText inputEt;
    public TextView characterCounterView;
    public TextView assistiveTextView;
    public TextView balanceTextView;

    public OnClickListener trailingIconListener;

    /**
     * 0 inflates the title-top layout and 1 the title-left layout; it is also tested with
     * styleMode for the special case.
     */
    public int layoutType;
    public boolean hasBorder;
    public int styleMode;
    /**
     * 0 hides the assistive text, 1 and 2 show it in two colour schemes, and 3 uses error colours
     * plus the error border when bordered.
     */
    public int assistiveType;

    public CharSequence titleText;
    public boolean titleVisible;
    public boolean characterCounterVisible;
    public boolean leadingIconVisible;
    public int inputTextType;
    /**
     * A value of 0 or less means no length filter and an open-ended counter.
     */
    public int inputTextLimit;
    public String inputTextHint;
    /**
     * Kept up to date by PInputTextWatcher; it starts at 0, so the counter reads 0 against the
     * limit before any typing.
     */
    public int characterCount;
    public boolean trailingIconVisible;
    public String assistiveText;

    /**
     * Sets the drawable unless h.e(drawable, imageView) returns true, in which case the view is
     * left unchanged.
     */
    public static void applyIconDrawable(ImageView imageView, Drawable drawable) {
        if (h.e(drawable, imageView)) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    public PInput(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setBackgroundColor(Color.WHITE);

        // Attributes are read by index into PicUploadUtils.INPUT_STYLEABLE, so each number below
        // must match a position in that array.
        TypedArray attributes = context.obtainStyledAttributes(attrs, PicUploadUtils.INPUT_STYLEABLE);
        layoutType = attributes.getInt(11, 0);
        // inflate with attachToRoot true returns the root it was given, so rootLayout is this view
        // itself and the layout's children become its children. The lookups below need one of
        // these two branches to have run.
        if (layoutType == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootLayout = (ConstraintLayout) inflater.inflate(R.layout.p_layout_input_title_top, this, true);
        } else if (layoutType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootLayout = (ConstraintLayout) inflater.inflate(R.layout.p_layout_input_title_left, this, true);
        }

        middleLayout = rootLayout.findViewById(R.id.input_layout_midden);
        titleView = rootLayout.findViewById(R.id.input_title);
        d.f(titleView, "roboto_regular.ttf");
        characterCounterView = rootLayout.findViewById(R.id.input_character_counter);
        leadingIcon = rootLayout.findViewById(R.id.input_leading_icon);
        assistiveTextView = rootLayout.findViewById(R.id.input_assistive_text);
        balanceTextView = rootLayout.findViewById(R.id.balance);
        inputEt = rootLayout.findViewById(R.id.input_text);
        // The watcher is attached before any text is set, so characterCount tracks every later
        // edit, including ones made in code.
        inputEt.addTextChangedListener(new PInputTextWatcher(this));
        middleLayout.setOnClickListener(new ActionClickListener2(this, 3));
        trailingIcon = rootLayout.findViewById(R.id.input_trailing_icon);
        trailingIcon.setOnClickListener(new ClickDispatchListener(this, 5));

        titleText = attributes.getString(10);
        titleVisible = attributes.getBoolean(12, false);
        characterCounterVisible = attributes.getBoolean(2, false);

        hasBorder = attributes.getBoolean(5, false);
        leadingIconVisible = attributes.getBoolean(4, false);
        styleMode = attributes.getInt(6, 0);
        inputTextType = attributes.getInt(9, 0);
        inputTextHint = attributes.getString(7);
        inputTextLimit = attributes.getInt(8, 0);
        // The drawable is applied now, but whether the icon is shown is decided later, after the
        // layout and style checks.
        Drawable leadingIconDrawable = attributes.getDrawable(3);
        applyIconDrawable(leadingIcon, leadingIconDrawable);
        trailingIconVisible = attributes.getBoolean(13, false);
        assistiveText = attributes.getString(0);
        assistiveType = attributes.getInt(1, 0);
        // Recycled only after the last read; the typed array may not be used after this.
        attributes.recycle();

        // At this point characterCount is 0, so a limit of 20 shows "0/20".
        updateTitle();
        updateCharacterCounter();

        // The left layout in style mode 1 never shows a border
        if (layoutType == 1 && styleMode == 1) {
            hasBorder = false;
        }

        // Bordered: 12dp side and 8dp vertical margins, 10dp by 8dp padding and the grey rounded
        // background. Unbordered: no margins, 14dp padding (16dp on the right) and no background.
        if (hasBorder) {
            int marginLeft = ReactSdkUtils.dpToPx(getContext(), 12.0F);
            int marginRight = ReactSdkUtils.dpToPx(getContext(), 12.0F);
            int marginTop = ReactSdkUtils.dpToPx(getContext(), 8.0F);
            int marginBottom = ReactSdkUtils.dpToPx(getContext(), 8.0F);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) middleLayout.getLayoutParams();
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            middleLayout.setLayoutParams(layoutParams);

            // The extra top margin goes to the assistive text in layout 0 and to the character
            // counter in layout 1.
            if (layoutType == 0) {
                ConstraintLayout.LayoutParams assistiveTextLayoutParams = (ConstraintLayout.LayoutParams) assistiveTextView.getLayoutParams();
                assistiveTextLayoutParams.setMargins(0, marginTop, 0, 0);
                assistiveTextView.setLayoutParams(assistiveTextLayoutParams);
            } else if (layoutType == 1) {
                ConstraintLayout.LayoutParams characterCounterLayoutParams = (ConstraintLayout.LayoutParams) characterCounterView.getLayoutParams();
                characterCounterLayoutParams.setMargins(0, marginTop, 0, 0);
                characterCounterView.setLayoutParams(characterCounterLayoutParams);
            }

            int middleLayoutPaddingLeft = ReactSdkUtils.dpToPx(getContext(), 10.0F);
            int middleLayoutPaddingRight = ReactSdkUtils.dpToPx(getContext(), 10.0F);
            int middleLayoutPaddingTop = ReactSdkUtils.dpToPx(getContext(), 8.0F);
            int middleLayoutPaddingBottom = ReactSdkUtils.dpToPx(getContext(), 8.0F);
            middleLayout.setPadding(middleLayoutPaddingLeft, middleLayoutPaddingTop, middleLayoutPaddingRight, middleLayoutPaddingBottom);
            middleLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_rounded_grey_border, null));
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) middleLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            middleLayout.setLayoutParams(layoutParams);

            if (layoutType == 0) {
                ConstraintLayout.LayoutParams assistiveTextLayoutParams = (ConstraintLayout.LayoutParams) assistiveTextView.getLayoutParams();
                assistiveTextLayoutParams.setMargins(0, 0, 0, 0);
                assistiveTextView.setLayoutParams(assistiveTextLayoutParams);
            } else if (layoutType == 1) {
                ConstraintLayout.LayoutParams characterCounterLayoutParams = (ConstraintLayout.LayoutParams) characterCounterView.getLayoutParams();
                characterCounterLayoutParams.setMargins(0, 0, 0, 0);
                characterCounterView.setLayoutParams(characterCounterLayoutParams);
            }

            int middleLayoutPaddingLeft = ReactSdkUtils.dpToPx(getContext(), 14.0F);
            int middleLayoutPaddingRight = ReactSdkUtils.dpToPx(getContext(), 16.0F);
            int middleLayoutPaddingTop = ReactSdkUtils.dpToPx(getContext(), 14.0F);
            int middleLayoutPaddingBottom = ReactSdkUtils.dpToPx(getContext(), 14.0F);
            middleLayout.setPadding(middleLayoutPaddingLeft, middleLayoutPaddingTop, middleLayoutPaddingRight, middleLayoutPaddingBottom);
            middleLayout.setBackground(null);
        }

        characterCounterView.setVisibility(characterCounterVisible ? View.VISIBLE : View.GONE);
        // In the special layout/style pair the leading icon is hidden whatever leadingIconVisible
        // says.
        if (layoutType == 1 && styleMode == 1) {
            leadingIcon.setVisibility(View.GONE);
        } else {
            leadingIcon.setVisibility(leadingIconVisible ? View.VISIBLE : View.GONE);
        }
        if (layoutType == 1 && styleMode == 1) {
            inputEt.setGravity(Gravity.RIGHT);
        } else {
            inputEt.setGravity(Gravity.LEFT);
        }
        // Both updates read fields filled above: inputTextType for the line count and
        // inputTextLimit for the length filter.
        updateInputLines();
        updateInputFilters();
        inputEt.setHint(inputTextHint);

        // updateAssistiveText runs last so that, with a border and assistive type 3, its error
        // border replaces the grey border set above.
        updateTrailingIconVisibility();
        updateAssistiveText();
    }

    public void setTrailingIconOnClickListener(OnClickListener listener) {
        trailingIconListener = listener;
    }

    /**
     * Only 0, 1 and 2 change the line settings (see updateInputLines).
     */
    public void setInputTextType(int inputTextType) {
        this.inputTextType = inputTextType;
        updateInputLines();
    }

    /**
     * Refreshes both the length filter and the counter text: a limit of 10 with 4 characters shows
     * "4/10", and a limit of 0 removes the filter.
     */
    public void setInputTextLimit(int inputTextLimit) {
        this.inputTextLimit = inputTextLimit;
        updateInputFilters();
        updateCharacterCounter();
    }

    public void setInputTextHint(String hint) {
        inputTextHint = hint;
        inputEt.setHint(inputTextHint);
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        updateTitle();
    }

    /**
     * Sets only the view. leadingIconVisible keeps its old value, and the constructor's
     * layout/style rule is not applied here.
     */
    public void setLeadingIconVisible(boolean visible) {
        leadingIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeadingIcon(Drawable leadingIconDrawable) {
        applyIconDrawable(leadingIcon, leadingIconDrawable);
    }

    public void setTrailingIcon(Drawable drawable) {
        applyIconDrawable(trailingIcon, drawable);
    }

    public void setTrailingIconVisible(boolean visible) {
        this.trailingIconVisible = visible;
        updateTrailingIconVisibility();
    }

    /**
     * Sets only the view; characterCounterVisible keeps its old value.
     */
    public void setCharacterCounterVisible(boolean visible) {
        characterCounterView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the value straight to the EditText without storing it in a field.
     */
    public void setInputTextInputType(int inputType) {
        inputEt.setInputType(inputType);
    }

    public void setAssistiveText(String assistiveText) {
        this.assistiveText = assistiveText;
        updateAssistiveText();
    }

    public void setAssistiveType(int assistiveType) {
        this.assistiveType = assistiveType;
        updateAssistiveText();
    }

    public void setTitle(CharSequence title) {
        this.titleText = title;
        updateTitle();
    }

    public void setTitle(String title) {
        this.titleText = title;
        updateTitle();
    }

    /**
     * findViewById returns null when the inflated layout has no view with this id; the text is
     * then dropped, and otherwise the view is also made visible.
     */
    public void setBalanceText(String text) {
        if (balanceTextView != null) {
            balanceTextView.setText(text);
            balanceTextView.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getLeadingIconView() {
        return leadingIcon;
    }

    public EditText getInputEt() {
        return inputEt;
    }

    public ConstraintLayout getInputMiddleLayout() {
        return middleLayout;
    }

    public final void updateTitle() {
        titleView.setText(titleText);
        titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The count comes from characterCount, not from the EditText, so it depends on the watcher
     * having run. For example, 5 characters with limit 20 show "5/20"; with no limit, a fixed
     * symbol replaces the limit.
     */
    public final void updateCharacterCounter() {
        if (inputTextLimit > 0) {
            characterCounterView.setText(String.format("%d/%d", characterCount, inputTextLimit));
        } else {
            characterCounterView.setText(String.format("%d/\u221e", characterCount, inputTextLimit));
        }
    }

    /**
     * The checks run in order: the special layout/style pair always hides the icon, empty text
     * hides it, and otherwise trailingIconVisible decides. So text "ab" with trailingIconVisible
     * true shows the icon.
     */
    public final void updateTrailingIconVisibility() {
        if (layoutType == 1 && styleMode == 1) {
            trailingIcon.setVisibility(View.GONE);
        } else if (inputEt.getText().toString().isEmpty()) {
            trailingIcon.setVisibility(View.GONE);
        } else {
            trailingIcon.setVisibility(trailingIconVisible ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateAssistiveText() {
        // With a border, types 0 to 2 set the grey background again, which removes an error border
        // left by an earlier type 3. Values outside 0 to 3 change neither the visibility nor the
        // colours, but the text below is still set.
        if (hasBorder && assistiveType >= 0 && assistiveType <= 2) {
            middleLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_rounded_grey_border, null));
        }
        switch (assistiveType) {
            case 0: {
                assistiveTextView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                assistiveTextView.setVisibility(View.VISIBLE);
                // Type 1 clears any highlight background left by types 2 or 3.
                assistiveTextView.setBackground(null);
                assistiveTextView.setTextColor(getContext().getResources().getColor(R.color.p_base_color_8A000000));
                break;
            }
            case 2: {
                assistiveTextView.setVisibility(View.VISIBLE);
                assistiveTextView.setBackgroundColor(getContext().getResources().getColor(R.color.p_base_color_FFF8E4));
                assistiveTextView.setTextColor(getContext().getResources().getColor(R.color.p_base_color_DE000000));
                break;
            }
            case 3: {
                assistiveTextView.setVisibility(View.VISIBLE);
                assistiveTextView.setBackgroundColor(getContext().getResources().getColor(R.color.p_base_color_FFF4F4));
                assistiveTextView.setTextColor(getContext().getResources().getColor(R.color.p_base_color_EE2C4A));
                if (hasBorder) {
                    middleLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_input_error_border, null));
                }
                break;
            }
        }
        assistiveTextView.setText(assistiveText);
    }

    /**
     * setFilters replaces the whole filter array, so the limit branch also drops any other filter,
     * and the else branch leaves the EditText with none.
     */
    public final void updateInputFilters() {
        if (inputTextLimit > 0) {
            inputEt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(inputTextLimit)
            });
        } else {
            inputEt.setFilters(new InputFilter[]{});
        }
    }

    public final void updateInputLines() {
        // Type 0 is a single line, 1 allows up to 3 lines and 2 up to 9; any other value leaves
        // the current settings untouched.
        switch (inputTextType) {
            case 0: {
                inputEt.setSingleLine(true);
                break;
            }
            case 1: {
                inputEt.setSingleLine(false);
                inputEt.setMaxLines(3);
                break;
            }
            case 2: {
                inputEt.setSingleLine(false);
                inputEt.setMaxLines(9);
                break;
            }
        }
    }

}
