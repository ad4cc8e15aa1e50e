/*
 * Carries one show() request from the JavaScript thread to the UI thread and carries it out there,
 * building the keyboard view and binding it to the edit text and to the module. The same instance
 * is handed as owner to KeyboardKeyCallback and FocusChangeListener, which read its tag and module
 * on every later key and focus event, so its fields are fixed at construction. Each return from
 * run() resolves the callback once.
 */
package com.dalveren.dalnezo.keyboard.bridge;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.facebook.react.views.textinput.ReactEditText;
import com.google.android.exoplayer2.q0;
import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.keyboard.interfaces.KeyboardAnchorAware;
import com.dalveren.dalnezo.keyboard.keyboard.KeyboardBaseView;
import com.dalveren.dalnezo.keyboard.keyboard.KeyboardNumView;
import com.dalveren.dalnezo.util.ResultCallback;

import java.lang.ref.WeakReference;

/**
 * UI-thread task behind show(). It builds a numeric keyboard for the input and wires keys and
 * focus to it. It then hides the system IME and attaches the keyboard. The callback gets
 * error(false) when the input is not found or the activity is gone, and success with showKbd's
 * result otherwise.
 */
public final class ShowKeyboardTask implements Runnable {

    public final int tag;
    public final SPPNumKeyboardModule module;
    public final ResultCallback callback;
    public final String doneButtonText;
    public final int returnKeyType;
    public final int keyboardType;
    public final boolean inPopup;

    public ShowKeyboardTask(SPPNumKeyboardModule module,
                     int tag,
                     ResultCallback callback,
                     String doneButtonText,
                     int returnKeyType,
                     int keyboardType,
                     boolean inPopup) {
        this.module = module;
        this.tag = tag;
        this.callback = callback;
        this.doneButtonText = doneButtonText;
        this.returnKeyType = returnKeyType;
        this.keyboardType = keyboardType;
        this.inPopup = inPopup;
    }

    @Override
    public final void run() {
        // Trace markers are emitted only on the main looper, and the same flag guards the matching
        // end call on both exits.
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.beginTrace("run", "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$1",
                    "runnable");
        }
        ReactEditText editText = module.getEditById(tag);
        Activity activity = module.reactApplicationContext.getCurrentActivity();

        // A missing input, no activity or a finishing activity ends the request with an error
        // result and false before any view is built.
        if (editText == null || activity == null || activity.isFinishing()) {
            SdkUtil.logErrorPrefixed("SPPNumKeyboardModule", "keyboard show, but input or activity is null or finishing");
            callback.resolve(new BridgeResult2<>(BridgeResult2.ERROR, new BooleanResult(false), ""));
            if (onMainThread) {
                TraceLogger.endTrace("run", "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$1",
                        "runnable");
            }
            return;
        }

        // Focusing the input must not raise the system IME, because the numeric keyboard takes its
        // place.
        editText.setShowSoftInputOnFocus(false);
        KeyboardNumView numKeyboardView;
        // A non-empty done text becomes the confirm key's label; otherwise the confirm key follows
        // returnKeyType, passed as IME options.
        if (!TextUtils.isEmpty(doneButtonText)) {
            numKeyboardView = new KeyboardNumView(activity, doneButtonText);
            numKeyboardView.setConfirmKey(doneButtonText);
        } else {
            numKeyboardView = new KeyboardNumView(activity, (AttributeSet)null);
            numKeyboardView.setImeOptions(returnKeyType);
        }

        /* Anchor view */
        numKeyboardView.inputView = editText;
        // The keyboard's text watcher sees every later change to the input, and an input that
        // implements KeyboardAnchorAware is told it has been anchored.
        editText.addTextChangedListener(numKeyboardView.textWatcher);
        View inputView = numKeyboardView.inputView;
        if (inputView instanceof KeyboardAnchorAware) {
            ((KeyboardAnchorAware) inputView).onAnchored();
        }
        TextView confirmView = numKeyboardView.confirmKey;
        if (confirmView != null) {
            KeyboardBaseView.RegulationInterface confirmStateProvider = numKeyboardView.regulationInterface;
            if (confirmStateProvider != null) {
                // The confirm key starts enabled or disabled according to the provider's
                // hasText().
                confirmView.setEnabled(((q0) confirmStateProvider).hasText());
            }
        }
        /* Prepare contents */
        if (keyboardType == 2) { // 无小数点
            // keyboardType 2 adds a "000" key and hides the last row's first item; 1 adds "000"
            // and shows that item as a decimal point; 3 adds a comma key; any other value adds a
            // decimal point key.
            numKeyboardView.addKey("000");
            numKeyboardView.setLastRowFirstItemVisibility(View.GONE);
        } else if(keyboardType == 1){ // 有小数点
            numKeyboardView.addKey("000");
            numKeyboardView.setLastRowFirstItemVisibility(View.VISIBLE);
            ViewGroup container = numKeyboardView.keyContainer;
            if (container != null) {
                // The decimal point is the third child from the end of the key container; with 12
                // children that is index 9. It is relabelled "." and given the left last-row id.
                TextView dotTv = (TextView) container.getChildAt(container.getChildCount() - 3);
                if (dotTv != null) {
                    dotTv.setVisibility(View.VISIBLE);
                    dotTv.setText(".");
                    dotTv.setId(R.id.dalnezo_keyboard_num_last_row_left);
                }
            }
        }else if(keyboardType == 3){
            numKeyboardView.addKey(",");
            numKeyboardView.setLastRowFirstItemVisibility(View.GONE);
        }else{
            numKeyboardView.addKey(".");
            numKeyboardView.setLastRowFirstItemVisibility(View.GONE);
        }
        /* don't hide initially */
        numKeyboardView.setAutoHide(false);
        /* consume clicks on the keyboard */
        numKeyboardView.setOnClickListener(new NoopClickListener());
        /* keep */
        module.kbdViewMap.put(tag, new WeakReference<>(numKeyboardView));
        /* hook */
        numKeyboardView.setKeyClickCallBack(new KeyboardKeyCallback(this, editText, numKeyboardView));
        // Gaining focus shows this keyboard again and losing it hides it, each also reporting a
        // focus event for the tag.
        editText.setOnFocusChangeListener(new FocusChangeListener(this, numKeyboardView));

        /* hide the system soft input first */
        module.hideSoftInput();

        /* show new */
        Boolean result = module.showKbd(tag, numKeyboardView, true, !inPopup);
        // Success carries showKbd's result, which is false only when no activity is current; the
        // slide-up was requested only when the input is not in a popup.
        callback.resolve(BridgeResult2.success(new BooleanResult(result)));
        if (onMainThread) {
            TraceLogger.endTrace("run", "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$1",
                    "runnable");
        }
    }
}
