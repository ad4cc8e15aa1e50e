package com.dalveren.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beeasy.renreren.R;
import com.dalveren.materialdialogs.internal.MDButton;

/**
 * A dialog with a title, a message or a custom view or a list of items, and up to two buttons,
 * set up through a Builder. Button taps go to the Builder's DialogCallback, item taps to its
 * ListCallback.
 */
public class MaterialDialog extends AlertDialog {
    public final Builder builder;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.customView != null) {
            setView(builder.customView);
        } else if (builder.items != null) {
            ListView listView = new ListView(builder.context);
            listView.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.listCallback != null) {
                    builder.listCallback.onItemSelected(this, view, position, builder.items[position]);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            });
            setView(listView);
        } else if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) null);
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        // Buttons are wired once shown, so that autoDismiss decides whether a tap closes the dialog.
        setOnShowListener(d -> {
            wireButton(BUTTON_POSITIVE, true);
            wireButton(BUTTON_NEGATIVE, false);
            colorButton(BUTTON_POSITIVE, builder.positiveColor);
            colorButton(BUTTON_NEGATIVE, builder.negativeColor);
            if (builder.contentColor != 0 && builder.customView == null && builder.items == null) {
                TextView message = findViewById(android.R.id.message);
                if (message != null) {
                    message.setTextColor(builder.contentColor);
                }
            }
        });
    }

    private void colorButton(int which, int color) {
        TextView button = getButton(which);
        if (button != null && color != 0) {
            button.setTextColor(color);
        }
    }

    /** The shown dialog's button for the action (null before the dialog is first shown). */
    public MDButton getActionButton(DialogAction action) {
        int which;
        switch (action) {
            case POSITIVE:
                which = BUTTON_POSITIVE;
                break;
            case NEGATIVE:
                which = BUTTON_NEGATIVE;
                break;
            default:
                which = BUTTON_NEUTRAL;
                break;
        }
        View button = getButton(which);
        return button == null ? null : new MDButton(button);
    }

    private void wireButton(int which, boolean positive) {
        View button = getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            if (builder.callback != null) {
                if (positive) {
                    builder.callback.onPositive(this);
                } else {
                    builder.callback.onNegative(this);
                }
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
    }

    /** Receives the button taps. */
    public abstract static class DialogCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    /** Receives the tapped item of a list dialog. */
    public interface ListCallback {
        void onItemSelected(MaterialDialog dialog, View view, int which, CharSequence text);
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public int contentColor;
        public int positiveColor;
        public int negativeColor;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence[] items;
        public View customView;
        public boolean cancelable = true;
        public boolean autoDismiss = true;
        public DialogCallback callback;
        public ListCallback listCallback;
        public DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /** The app's look: dark content text, the primary colour on the confirming button. */
        public Builder applyDefaultStyle() {
            contentColor(0xDE000000);
            positiveColor(ContextCompat.getColor(context, R.color.primary));
            return negativeColor(ContextCompat.getColor(context, R.color.black54));
        }

        /** A negative button labelled with the platform's "Cancel". */
        public Builder defaultNegativeText() {
            return negativeText(android.R.string.cancel);
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder customView(View view) {
            this.customView = view;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder onPositive(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
