/*
 * Exposes a React Native module, registered as SPPNumKeyboard, that swaps the system IME for a
 * native numeric keyboard attached to the bottom of the activity's content view. JavaScript calls
 * show() with a view tag and JSON options, and a ShowKeyboardTask then resolves the input on the
 * UI thread and wires its key and focus callbacks back into showKbd, hideKbd, addChar, deleteChar
 * and keyPress here. Per-tag shown state lives in flagNoHiding, and notNeedAnimation lets a hide
 * that finds another keyboard shown cut the animations short. Events return to JavaScript through
 * sendEventToRN, and getKeyboardHeightByKeyboardType reports an estimated keyboard height in dp.
 */
package com.dalveren.dalnezo.keyboard.bridge;

import shared.util.MessageFormatter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.views.textinput.ReactEditText;
import com.google.gson.JsonObject;
import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.keyboard.keyboard.KeyboardBaseView;
import com.dalveren.dalnezo.util.ResultCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = "SPPNumKeyboard")
public class SPPNumKeyboardModule extends ReactContextBaseJavaModule {
    private static final Integer EDIT_VIEW_MAX_INPUT_LENGTH = 1024;
    private static final String TAG = "SPPNumKeyboardModule";
    /**
     * Set in hideKbd's animation start when another tag is still flagged as shown. A show
     * animation that then starts cancels itself, makes its view visible at once and clears the
     * flag, and every hide animation end clears it as well.
     */
    public boolean notNeedAnimation = false;
    /**
     * Keyed by the tag as a string. showKbd sets the entry to true, and hideKbd acts only while it
     * is true and sets it false first, so a second hide for the same tag does nothing until the
     * next show; a missing entry counts as not shown.
     */
    public HashMap<String, Boolean> flagNoHiding = new HashMap<>();
    /**
     * Bound to the main looper, so posted view removals run on the UI thread after the current
     * animation callback has returned.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One entry per tag, replaced on each show; the weak reference lets a detached keyboard view
     * be garbage collected while the key stays in the map.
     */
    public HashMap<Integer, WeakReference<KeyboardBaseView>> kbdViewMap = new HashMap<>();
    public ReactApplicationContext reactApplicationContext;

    public SPPNumKeyboardModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
    }

    /**
     * Returns the limit of the first LengthFilter on the input, or -1 when it has none; any later
     * LengthFilter is not consulted.
     */
    public int getEditTextMaxLength(ReactEditText editText) {
        int maxLength = -1;

        InputFilter[] filters = editText.getFilters();
        for (InputFilter filter : filters) {
            if (filter instanceof InputFilter.LengthFilter) {
                maxLength = ((InputFilter.LengthFilter) filter).getMax();
                break;
            }
        }

        return maxLength;
    }

    /**
     * Inserts a key's text at the selection start and moves the caret past it, trimming the text
     * so the length limit is not exceeded. An empty key or a null input does nothing.
     */
    public void addChar(ReactEditText editText, String keyChar) {
        int maxLength = getEditTextMaxLength(editText);
        if (editText == null || TextUtils.isEmpty(keyChar)) {
            return;
        }

        // A full input rejects the key outright; without a LengthFilter maxLength is -1 and this
        // check never applies.
        if (maxLength > 0 && (editText.getText() != null && editText.getText().length() >= maxLength)) {
            return;
        }

        int startSelect = editText.getSelectionStart();
        int endSelect = editText.getSelectionEnd();
        if (editText.getText() == null) {
            return;
        }

        String replaceTmpText = keyChar;
        if (maxLength != -1) {
            int currentLen = replaceTmpText.length();
            // Trim to the room left: with a limit of 6, 5 characters present and key "000", 5 + 3
            // > 6, so currentLen becomes 1 and only "0" is inserted.
            if (editText.getText().length() + currentLen > maxLength) {
                currentLen = maxLength - editText.getText().length();
                replaceTmpText = replaceTmpText.substring(0, currentLen);
            }
        }

        Editable text = editText.getEditableText();

        // A negative selection start skips the insert, and the caret is moved only when the new
        // position lies inside the text.
        if (startSelect >= 0 && text != null) {
            text.insert(startSelect, replaceTmpText);
            int newSelect = startSelect + replaceTmpText.length();
            if (newSelect <= text.length()) {
                editText.setSelection(newSelect);
            } else {
                SdkUtil.logInfoPrefixedSecond(TAG, "newSelect " + newSelect + " exceed " + text.length());
            }
        } else {
            SdkUtil.logInfoPrefixedSecond(TAG, "--addChar-- skip for startSelect: " + startSelect + ", sequence: " + replaceTmpText);
        }
    }

    /**
     * Works like backspace: a selected range is removed and the caret placed at its start,
     * otherwise the one character before the caret is deleted, and a caret at 0 leaves the text
     * unchanged.
     */
    public void deleteChar(ReactEditText editText) {
        if (editText == null) {
            return;
        }

        int startSelect = editText.getSelectionStart();
        int endSelect = editText.getSelectionEnd();

        if (editText.getText() == null) {
            return;
        }
        if (endSelect > startSelect) {
            // Example: "1234" with selection 1 to 3 becomes "14" with the caret at 1.
            editText.setText(editText.getText().subSequence(0, startSelect).toString() + editText.getText().subSequence(endSelect, editText.getText().length()));
            editText.setSelection(startSelect);
        } else if (startSelect > 0) {
            Editable text = editText.getText();
            text.delete(startSelect - 1, startSelect);
            editText.setSelection(startSelect - 1);
        }
    }

    /**
     * Resolves the native ReactEditText for a React view tag. It reaches the UI manager's view
     * operation queue and hierarchy manager through reflection. A failure is logged and null is
     * returned. Callers here run it on the UI thread.
     */
    public ReactEditText getEditById(int tag) {
        ReactEditText editText = null;
        // The loop ends only when a view is resolved or an exception is caught; a view that is not
        // a ReactEditText makes the cast throw, which also leads to null.
        while (editText == null) {
            UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
            UIImplementation uiImplementation = uiManager.getUIImplementation();
            Class<?> uiImplementationClazz = uiImplementation.getClass();
            try {
                Method opMethod = uiImplementationClazz.getDeclaredMethod("getUIViewOperationQueue");
                opMethod.setAccessible(true);
                UIViewOperationQueue operationQueue = (UIViewOperationQueue) opMethod.invoke(uiImplementation);
                Method hierarchyMethod = operationQueue.getClass().getDeclaredMethod("getNativeViewHierarchyManager");
                hierarchyMethod.setAccessible(true);
                NativeViewHierarchyManager viewHierarchyManager = (NativeViewHierarchyManager) hierarchyMethod.invoke(operationQueue);
                editText = (ReactEditText) viewHierarchyManager.resolveView(tag);
            } catch (Exception e) {
                SdkUtil.logErrorPrefixedThrowable(TAG, "getEditById is throw: ", e);
                break;
            }
        }
        return editText;
    }

    /**
     * Every event sent to JavaScript goes through here: PARAM carries the event name and message
     * plus the numeric tag, and the JSON string is emitted as DID_RECEIVE_APP_EVENT. keyPress
     * sends "char" and the focus listener sends "focus".
     */
    public void sendEventToRN(int tag, String eventType, String eventMsg) {
        JsonObject schemaRoot = MessageFormatter.create("TYPE", "TYPE_INPUT");
        JsonObject param = MessageFormatter.create(eventType, eventMsg);
        param.addProperty("tag", tag);
        schemaRoot.add("PARAM", param);
        String debugMsg = schemaRoot.toString();
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("DID_RECEIVE_APP_EVENT", schemaRoot.toString());
    }

    /**
     * Entry point from JavaScript. The options must be a JSON object with keyboardType,
     * returnKeyType, inPopup and keyboard_done_button, and an empty string, a missing key or an
     * unconvertible value resolves the promise with an error result and false. Otherwise the work
     * runs in a ShowKeyboardTask on the UI thread, which resolves the promise itself.
     */
    @ReactMethod
    public void show(final int tag, final String keyboardJsonInfo, @NonNull final Promise promise) {
        SdkUtil.logDebugPrefixed(TAG, "---show---tag is %s keyboardInfo is %s " + tag + keyboardJsonInfo);
        int keyboardType = 0;
        String keyboardDoneText = "";
        int returnKeyType = 0;
        boolean inPopup = false;
        final ResultCallback callback = new ResultCallback<>(promise);

        if (TextUtils.isEmpty(keyboardJsonInfo)) {
            callback.resolve(new BridgeResult2<>(BridgeResult2.ERROR, new BooleanResult(false), ""));
            return;
        }

        JSONObject jsonInfo;
        try {
            jsonInfo = new JSONObject(keyboardJsonInfo);
            keyboardType = jsonInfo.getInt("keyboardType");
            returnKeyType = jsonInfo.getInt("returnKeyType");
            inPopup = jsonInfo.getBoolean("inPopup");
            keyboardDoneText = jsonInfo.getString("keyboard_done_button");
        } catch (JSONException e) {
            SdkUtil.logErrorPrefixedThrowable(TAG, "parse json object error: ", e);
            callback.resolve(new BridgeResult2<>(BridgeResult2.ERROR, new BooleanResult(false), ""));
            return;
        }

        UiThreadUtil.runOnUiThread(new ShowKeyboardTask(this, tag, callback, keyboardDoneText, returnKeyType, keyboardType, inPopup));
    }

    /**
     * Hides the system IME for whichever view has focus in the current activity; with no activity
     * or no focused view nothing happens.
     */
    public void hideSoftInput() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            SdkUtil.logInfoPrefixed(TAG, "---hideSoftInput---");

            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
        }
    }

    public void keyPress(int tag, String keyChar) {
        sendEventToRN(tag, "char", keyChar);
    }

    /**
     * Marks the tag as shown, then moves the keyboard view into the activity's content FrameLayout
     * at full width and wrapped height at the bottom, optionally sliding it up. Returns false only
     * when there is no current activity, and in that case the tag stays marked as shown.
     */
    public Boolean showKbd(final int tag, final KeyboardBaseView kbdView, final boolean shouldJustShowSoftInput, final boolean needAnimation) {
        flagNoHiding.put(String.valueOf(tag), true);
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return false;
        }

        ViewGroup contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        // A view can have only one parent and addView throws if it already has one, so the
        // keyboard is first detached from any earlier container.
        if (kbdView.getParent() != null) {
            ((ViewGroup) kbdView.getParent()).removeView(kbdView);
        }
        contentView.addView(kbdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        SdkUtil.logDebugPrefixed(TAG, "---showKbd visibile %s---" + kbdView.getVisibility());

        if (needAnimation) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ssp_down_to_up);
            kbdView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // When a hide of another keyboard found a keyboard still flagged shown, the
                    // slide-up is skipped: the animation is cancelled, the view made visible
                    // directly, and the flag cleared so later shows animate again.
                    if (notNeedAnimation) {
                        animation.cancel();
                        if (kbdView != null) {
                            kbdView.setVisibility(View.VISIBLE);
                        }
                        notNeedAnimation = false;
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    SdkUtil.logDebugPrefixed(TAG, "---show onAnimationEnd---");
                    if (kbdView != null) {
                        kbdView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return true;
    }

    /**
     * Hides only a keyboard that is visible and whose tag is flagged shown, clearing the flag
     * before the slide-down starts; afterwards the view is set GONE and removed from its parent.
     */
    public void hideKbd(final int tag, final KeyboardBaseView kbdView) {
        Activity activity = getCurrentActivity();
        if (kbdView != null && activity != null && kbdView.getVisibility() == View.VISIBLE &&
            flagNoHiding.get(String.valueOf(tag)) != null && flagNoHiding.get(String.valueOf(tag))) {

            flagNoHiding.put(String.valueOf(tag), false);
            Animation hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.ssp_up_to_hide);
            kbdView.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // This tag's flag was already cleared, so any true entry means another tag's
                    // keyboard has been shown. In that case the slide-down is abandoned, the view
                    // hidden at once with its removal posted, and notNeedAnimation tells the
                    // pending show to skip its slide-up.
                    Set<String> tagSet = flagNoHiding.keySet();
                    for (String key : tagSet) {
                        if (flagNoHiding.get(key) != null && flagNoHiding.get(key)) { // has new tag show
                            notNeedAnimation = true;
                            if (kbdView != null) {
                                kbdView.setVisibility(View.GONE);
                                if (kbdView.getParent() != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                            if (onMainThread) {
                                                TraceLogger.beginTrace("run",
                                                        "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$3$1",
                                                        "runnable");
                                            }
                                            ((ViewGroup) kbdView.getParent()).removeView(kbdView);
                                            if (onMainThread) {
                                                TraceLogger.endTrace("run",
                                                        "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$3$1",
                                                        "runnable");
                                            }
                                        }
                                    });
                                }
                            }
                            animation.cancel();
                            break;
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (kbdView != null) {
                        kbdView.setVisibility(View.GONE);
                        if (kbdView.getParent() != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                    if (onMainThread) {
                                        TraceLogger.beginTrace("run",
                                                "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$3$2",
                                                "runnable");
                                    }
                                    // The parent is read again because the view may have been
                                    // removed or moved between posting and running.
                                    ViewParent parent = kbdView.getParent();
                                    if (parent != null) {
                                        ((ViewGroup) parent).removeView(kbdView);
                                    }
                                    if (onMainThread) {
                                        TraceLogger.endTrace("run",
                                                "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$3$2",
                                                "runnable");
                                    }
                                }
                            });
                        }
                    }
                    // Cleared at each hide animation end so a leftover flag does not make a later
                    // show skip its animation.
                    notNeedAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Resolves keyboardHeight in dp, computed on the UI thread from the screen width and the
     * keyboard dimension resources; with no current activity the fallback 255 is returned.
     */
    @ReactMethod
    public void getKeyboardHeightByKeyboardType(int keyboardType, Promise promise) {
        //动态获取键盘高度
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceLogger.beginTrace("run",
                            "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$4", "runnable");
                }
                int keyboardHeight = 255;
                Map<String, Object> resultMap = new HashMap<>();

                if (getCurrentActivity() != null) {
                    Context context = getCurrentActivity();

                    int normalItemSpacing = (int) context.getResources()
                            .getDimension(R.dimen.ssp_bc_keyboard_normal_item_spacing);
                    int verticalMargin = (int) context.getResources()
                            .getDimension(R.dimen.ssp_bc_keyboard_toolbar_item_vertical_margin);
                    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    int screenWidth = manager.getDefaultDisplay().getWidth();
                    int paddingTop = (int) context.getResources()
                            .getDimension(R.dimen.ssp_bc_keyboard_padding_top_padding);
                    int paddingBottom = (int) context.getResources()
                            .getDimension(R.dimen.ssp_bc_keyboard_padding_bottom_padding);
                    // The 4 key columns share the width left after 5 spacings, and key height is
                    // 51/86 of key width, in integer steps. Example: width 1080 and spacing 10
                    // give (1080 - 50) / 4 = 257, then 257 * 51 / 86 = 152.
                    int itemHeight = (screenWidth + 0 - 5 * normalItemSpacing) / 4 * 51 / 86;
                    int numItemVerticalSpacing = (int) context.getResources()
                            .getDimension(R.dimen.ssp_bc_keyboard_num_item_vertical_spacing);
                    //数字区域按键 + 上下间距 + 上下Padding
                    float dp = (itemHeight * 4 + 3 * numItemVerticalSpacing + paddingTop + paddingBottom);
                    // The pixel sum of 4 key rows, 3 row gaps and top and bottom padding is
                    // converted to dp and rounded. Example: rows of 152, gaps of 10, paddings of
                    // 20 and density 3 give 678 / 3 + 0.5 = 226.5, so 226.
                    keyboardHeight = (int) ((dp / context.getResources().getDisplayMetrics().density) + 0.5f);
                }

                resultMap.put("keyboardHeight", keyboardHeight);
                promise.resolve(JsonSerializer.ResultMapper.toWritableMap(resultMap));
                if (onMainThread) {
                    TraceLogger.endTrace("run",
                            "com/dalveren/dalnezo/keyboard/bridge/SPPNumKeyboardModule$4", "runnable");
                }
            }
        });
    }

    @NonNull
    @Override
    public String getName() {
        // Must match the @ReactModule name, since JavaScript looks the module up as
        // SPPNumKeyboard.
        return "SPPNumKeyboard";
    }
}
