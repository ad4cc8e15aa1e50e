/*
 * Builds and shows a modal dialog from a Builder's title, message and up to two text buttons. The
 * Builder collects text and listeners into a ButtonParams. show creates a CustomDialog only for an
 * Activity that is neither finishing nor destroyed. The constructor runs setupViews, which
 * inflates the layout, reveals the column or row button group, wires a listener object per button
 * and sets the content view last. Each button listener holds the same ButtonParams and calls the
 * DialogInterface listener with this dialog and the button's view id.
 */
package com.dalveren.ui.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.beeasy.renreren.R;

/**
 * A dialog, non-cancelable unless the builder says so, built wholly from a Builder. layoutType 0 stacks the buttons in a
 * column. Any other value lays them out in a row.
 */
public final class CustomDialog extends Dialog {

    /**
     * Read only during setupViews; the ButtonParams it holds is the same object every button
     * listener keeps.
     */
    public final Builder builder;

    public CustomDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
        setupViews(context);
    }

    public final void setupViews(Context context) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String title = this.builder.title;
        CharSequence message = this.builder.message;
        boolean messageCentered = this.builder.messageCentered;
        ButtonParams params = this.builder.params;
        int layoutType = this.builder.layoutType;

        // Clears the dismiss, cancel and show listeners; a caller that needs one must set it after
        // construction.
        setOnDismissListener(null);
        setOnCancelListener(null);
        setOnShowListener(null);

        // Inflated with no parent; the dialog window takes it in setContentView at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.p_layout_dialog, null);
        getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.p_bg_dialog_shape, null));

        EditText edit = view.findViewById(R.id.input_edit);
        CheckBox check = view.findViewById(com.facebook.R.id.checkbox);

        // 0, the Builder's default, picks the column group; any other value picks the row group.
        if (layoutType == 0) {
            View columnView = view.findViewById(R.id.column_btn);
            columnView.setVisibility(View.VISIBLE);

            TextView positiveButton = columnView.findViewById(R.id.positive);
            androidx.appcompat.d.f(positiveButton, "roboto_regular.ttf");
            // The text is set even when empty, but the button becomes visible only for non-empty
            // text, and a listener is wired only when one was given.
            positiveButton.setText(params.positiveText);
            if (!TextUtils.isEmpty(params.positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
            }
            if (params.positiveListener != null) {
                // Unlike the other buttons, this one goes through DialogButtonClickListener, with
                // a null second argument and a trailing 0.
                positiveButton.setOnClickListener(new DialogButtonClickListener(this, null, edit, params, 0));
            }

            // With no negative text, the divider and button keep the layout's visibility and any
            // negative listener is left unwired.
            if (!TextUtils.isEmpty(params.negativeText)) {
                View negativeLine = columnView.findViewById(R.id.line2);
                TextView negativeButton = columnView.findViewById(R.id.negative);
                androidx.appcompat.d.f(negativeButton, "roboto_regular.ttf");
                negativeLine.setVisibility(View.VISIBLE);
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(params.negativeText);
                if (params.negativeListener != null) {
                    negativeButton.setOnClickListener(new ColumnNegativeClickListener(this, edit, params));
                }
            }

            CharSequence neutralText = null;
            if (!TextUtils.isEmpty(neutralText)) {
                View neturalLine = columnView.findViewById(com.facebook.R.id.line3);
                TextView neutralButton = columnView.findViewById(R.id.neutral);
                androidx.appcompat.d.f(neutralButton, "roboto_regular.ttf");
                neturalLine.setVisibility(View.VISIBLE);
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(neutralText);
            }
        } else {
            View rowView = view.findViewById(R.id.row_btn);
            rowView.setVisibility(View.VISIBLE);

            TextView positiveButton = rowView.findViewById(R.id.positive);
            androidx.appcompat.d.f(positiveButton, "roboto_regular.ttf");
            TextView negativeButton = rowView.findViewById(R.id.negative);
            androidx.appcompat.d.f(negativeButton, "roboto_regular.ttf");
            // In the row group the buttons' visibility comes from the group, but text and listener
            // are set only for non-empty text, so a listener given with empty text is never
            // attached.
            if (!TextUtils.isEmpty(params.positiveText)) {
                positiveButton.setText(params.positiveText);
                if (params.positiveListener != null) {
                    positiveButton.setOnClickListener(new RowPositiveClickListener(this, edit, params));
                }
            }

            if (!TextUtils.isEmpty(params.negativeText)) {
                negativeButton.setText(params.negativeText);
                if (params.negativeListener != null) {
                    negativeButton.setOnClickListener(new RowNegativeClickListener(this, edit, params));
                }
            }
        }

        ImageView image = view.findViewById(com.facebook.R.id.image);
        TextView titleView = view.findViewById(com.facebook.R.id.title);
        androidx.appcompat.d.f(titleView, "roboto_medium.ttf");
        TextView messageView = view.findViewById(com.facebook.R.id.message);

        View columnView = view.findViewById(R.id.column_btn);
        View rowView = view.findViewById(R.id.row_btn);
        if (layoutType == 0) {
            columnView.setVisibility(View.VISIBLE);
        } else {
            rowView.setVisibility(View.VISIBLE);
        }

        // Title and message appear only for non-empty text; centring applies only to a message
        // that is shown.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            if (messageCentered) {
                messageView.setGravity(Gravity.CENTER);
            }
            messageView.setVisibility(View.VISIBLE);
        }

        // The last step, so the content already holds every text, visibility and listener.
        setContentView(view);
    }

    /**
     * Empty text hides a column button and leaves a button unwired in both layouts; a null
     * listener leaves the button with no click handler.
     */
    public static final class ButtonParams {
        public CharSequence positiveText;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
    }

    public interface ActionCallback {
        void onAction();
    }

    /**
     * Setters return this for chaining and overwrite earlier calls. Each show builds a new dialog
     * that shares this builder's ButtonParams.
     */
    public static final class Builder {
        public final Context context;
        public String title;
        public CharSequence message;
        public boolean messageCentered;
        public ButtonParams params;
        public int layoutType;
        /**
         * Whether back presses and outside touches close the dialog; false unless the caller sets it.
         */
        public boolean cancelable;

        /**
         * layoutType and cancelable stay at their defaults, 0 and false, until the caller sets
         * them.
         */
        public Builder(Context context) {
            messageCentered = false;
            this.context = context;
            this.params = new ButtonParams();
        }

        /**
         * The resource text is looked up at call time through the builder's context.
         */
        public final Builder setNegativeButton(int resId, @NonNull DialogInterface.OnClickListener listener) {
            this.params.negativeText = this.context.getText(resId);
            this.params.negativeListener = listener;
            return this;
        }

        public final Builder setNegativeButton(CharSequence text, @NonNull DialogInterface.OnClickListener listener) {
            this.params.negativeText = text;
            this.params.negativeListener = listener;
            return this;
        }

        public final Builder setPositiveButton(int resId, @NonNull DialogInterface.OnClickListener listener) {
            this.params.positiveText = this.context.getText(resId);
            this.params.positiveListener = listener;
            return this;
        }

        public final Builder setPositiveButton(CharSequence text, @NonNull DialogInterface.OnClickListener listener) {
            this.params.positiveText = text;
            this.params.positiveListener = listener;
            return this;
        }

        public final void show() {
            Context context1 = this.context;
            // Only show on an Activity that is still alive
            boolean isAvailable = context1 != null && (context1 instanceof Activity);
            // A null or non-Activity context fails the first check, so nothing is shown and the
            // caller gets no sign of it.
            if (isAvailable) {
                Activity activity = (Activity) this.context;
                boolean isDestroyed = activity.isDestroyed();
                boolean isFinishing = activity.isFinishing();
                if (isDestroyed || isFinishing) {
                    isAvailable = false;
                }
            }
            // The constructor runs setupViews, so the whole view is built before show.
            if (isAvailable) {
                CustomDialog dialog = new CustomDialog(this.context, this);
                // Unless the builder is cancelable, back presses and outside touches do not close
                // the dialog, so a button listener has to dismiss it.
                dialog.setCancelable(cancelable);
                dialog.show();
            }
        }
    }
}
