/*
 * Abstract base for on-screen keyboards drawn into a FrameLayout container. The constructor
 * installs the listeners, builds the container and measures the screen width. It then calls the
 * subclass's fillKeys and layoutKeys, which fill the keys list and place one view per entry;
 * setImeOptions repeats that rebuild. Press-and-hold delete works through shared state:
 * TouchListener schedules message 1000 on staticHandler, and the handler deletes one character
 * through keyClickCallback and reposts itself every 100 ms until the touch ends. keyRepeating
 * records whether any repeat has run during the current press.
 */
package com.ixbevo.widget.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renreren.login.ui.activity.TargetClickListener;
import com.beeasy.renreren.R;
import com.google.android.exoplayer2.z;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;
import com.ixbevo.widget.edittext.DeleteKeyListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class KeyboardBaseView extends FrameLayout {

    public String idPrefix = "view_keyboard_";
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static class BaseOptions {

    }

    public static final class KeyboardOptions extends BaseOptions {

        public int keyboardType = 21;
    }

    /**
     * Rebuilds from scratch. keys is cleared first because fillKeys only appends; without the
     * clear, every key would be laid out twice.
     */
    public void setImeOptions(String text) {
        if (keys != null) {
            keys.clear();
        }
        if (container != null) {
            container.removeAllViews();
        }
        fillKeys();
        layoutKeys();
    }
    /**
     * The clear, refill and relayout below run for every action value, including values outside 0
     * to 4.
     */
    public void setImeOptions(int action) {
        switch (action) {
            case 0:
                context.getString(R.string.bt_keyboard_confirm);
                break;
            case 1:
                context.getString(R.string.bt_keyboard_next);
                break;
            case 2:
                context.getString(R.string.bt_keyboard_done);
                break;
            case 3:
                context.getString(R.string.bt_keyboard_send);
                break;
            case 4:
                context.getString(R.string.bt_keyboard_search);
                break;
        }
        if (keys != null) {
            keys.clear();
        }
        if (container != null) {
            container.removeAllViews();
        }
        fillKeys();
        layoutKeys();
    }

    public void setOnClickListenerForTrack(OnKeyClickListener ls) {
        this.trackClickListener = ls;
    }

    public int screenWidth = 0;
    public int keyWidth = 0;
    public int keyHeight = 0;
    public int paddingTop;
    public int paddingBottom;
    public RegulationInterface regulation;
    /**
     * 按键的点击监听
     */
    public TargetClickListener clickListener;
    public TouchListener touchListener;
    public OnKeyClickListener trackClickListener;
    public SecurityCryptoInterface securityCryptoInterface;
    /**
     * TouchListener sets this to false on each new press, and the handler sets it to true once it
     * has deleted by repetition, so a release after a repeat does not delete again.
     */
    public boolean keyRepeating = false;
    /**
     * 长按delete时重复删除
     */
    public StaticKeyHandler staticHandler = new StaticKeyHandler(this);

    @SuppressLint("HandlerLeak")
    public final class StaticKeyHandler extends Handler {

        public WeakReference<KeyboardBaseView> viewRef;

        public StaticKeyHandler(KeyboardBaseView keyboardView) {
            viewRef = new WeakReference<KeyboardBaseView>(keyboardView);
        }

        @Override
        public final void handleMessage(@NonNull Message message) {
            TraceLogger.begin("handleMessage",
                    "com/ixbevo/widget/keyboard/KeyboardBaseView$StaticKeyHandler", "message");
            super.handleMessage(message);
            if (viewRef != null && viewRef.get() != null) {
                KeyboardBaseView keyboardView = viewRef.get();
                // Message 1000 is the repeat-delete tick. It requires keyClickCallback to be a
                // DeleteKeyListener, because the callback is cast to one.
                if (message.what == 1000 && keyboardView != null) {
                    KeyClickCallback callback = keyboardView.keyClickCallback;
                    if (null != callback) {
                        KeyboardBaseView.this.keyRepeating = true;
                        ((DeleteKeyListener) callback).onDelete();
                        // Reposting keeps deleting every 100 ms until TouchListener removes the
                        // pending 1000 messages on release or cancel. With no callback set,
                        // nothing is reposted and the chain stops.
                        sendEmptyMessageDelayed(1000, 100);
                    }
                }
            }
            TraceLogger.end("handleMessage",
                    "com/ixbevo/widget/keyboard/KeyboardBaseView$StaticKeyHandler", "message");
        }
    }

    public interface KeyClickCallback {

    }

    public interface SecurityCryptoInterface {

        boolean isCryptoEnabled();

        String getCryptoData();
    }

    public static interface OnKeyClickListener {

        void onClick();
    }

    public static interface RegulationInterface {

    }

    public FrameLayout container;
    public ArrayList keys;
    public ArrayList delKeys;
    public Context context;
    public KeyClickCallback keyClickCallback;

    public KeyboardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initListeners can be overridden and runs before this.context is assigned, so an override
        // must not read context.
        initListeners();
        this.context = context;
        context.getString(R.string.bt_keyboard_confirm);

        container = new FrameLayout(this.context);
        container.setBackgroundResource(R.color.grey_background_keyboard);
        // getBizPreKey dispatches to the subclass here. The container therefore gets an id such as
        // view_keyboard_dignum_container only when a subclass returns a non-empty prefix.
        if (!TextUtils.isEmpty(getBizPreKey())) {
            setKeyId(container, "container");
        }
        keys = new ArrayList();
        delKeys = new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        // Screen width in pixels, which subclasses divide among their keys in layoutKeys.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // These calls reach subclass code before the subclass constructor body and its field
        // initializers have run.
        fillKeys();
        layoutKeys();
        regulation = new z(this, 13);
    }

    /**
     * 初始化按键的监听
     */
    public void initListeners() {
        clickListener = new TargetClickListener(this, 6);
        touchListener = new TouchListener(this);
    }

    /**
     * Subclasses call this first; it reads the top and bottom padding and empties the container
     * before new key views are added.
     */
    public void layoutKeys() {
        paddingTop = (int) this.context.getResources()
                .getDimension(R.dimen.bc_keyboard_padding_top_padding);
        paddingBottom = (int) this.context.getResources()
                .getDimension(R.dimen.bc_keyboard_padding_bottom_padding);
        container.removeAllViews();
    }

    /**
     * 不同键盘fill数字，符号等内容。
     */
    public abstract void fillKeys();

    /**
     * 添加key的时候生成独一无二的id
     */
    public final void setKeyId(View view, String key) {
        // With prefix view_keyboard_, biz key dignum and key 5, the name is
        // view_keyboard_dignum_5. If no id resource by that name exists, getIdentifier returns 0
        // and the view gets id 0.
        final String id = this.idPrefix + getBizPreKey() + "_" + key;
        final int resId = context.getResources()
                .getIdentifier(id, "id", context.getPackageName());
        view.setId(resId);
    }

    /**
     * 为每一个view设置唯一的id prefix
     */
    public String getBizPreKey() {
        return "";
    }

    /**
     * The tag holds the same label string as the text, so the key's label can also be read from
     * the view's tag.
     */
    public final TextView createKeyView(String text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextColor(this.getResources().getColor(R.color.black));
        key.setTypeface(Typeface.SANS_SERIF);
        key.setTag(text);
        key.setPadding(0, 0, 0, PicUploadUtils.dpToPx(key.getContext(), 3.0F));
        return key;
    }


    public void setKeyBoardType(int mode) {
    }

    /**
     * 是否要进行自动点击消失的处理
     */
    public void setAutoHide(boolean autoMode) {
    }

    /**
     * 设置按键的回调
     */
    public void setKeyClickCallBack(KeyClickCallback listener) {
        // Both StaticKeyHandler and TouchListener cast this callback to DeleteKeyListener, so any
        // other implementation fails at the cast.
        this.keyClickCallback = listener;
    }

    public void setDefaultRegulationInterface(RegulationInterface fun) {
        regulation = fun;
    }

    public void setSecurityCryptoInterface(SecurityCryptoInterface functor) {
        this.securityCryptoInterface = functor;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
