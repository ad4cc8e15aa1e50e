/*
 * Abstract keyboard view that subclasses fill in through buildKeyboard, while this base holds the
 * shared state: the key container, the row and key lists, the confirm key and its label, and the
 * callback that receives input, confirm and delete. The constructor builds the touch listener,
 * picks the confirm label, creates the container and reads the screen width, then calls
 * buildKeyboard and resetLayout; both setImeOptions methods repeat that rebuild after changing the
 * label. A held press makes the touch listener start a handler loop that calls onDelete every 100
 * ms until release. The confirm key's enabled state follows the regulation object on each
 * visibility change.
 */
package com.dalveren.dalnezo.keyboard.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;
import com.google.android.exoplayer2.q0;
import com.dalveren.app.ui.auth2.login.spp.ClickDispatchListener;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.dalnezo.keyboard.interfaces.CryptoCallback;
import com.dalveren.dalnezo.keyboard.interfaces.KeyClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class KeyboardBaseView extends FrameLayout {
  public static final int DEFAULT_FLAG;

  /**
   * When true, a confirm through KeyClickForwarder and a click on AutoHideClickListener hide the
   * keyboard; HideClickListener hides it regardless.
   */
  public boolean autoHide = true;
  /**
   * Built in initTouchListeners; turns a tap into one delete and a held press into repeated
   * deletes.
   */
  public View.OnTouchListener touchListener;
  public ConfirmKeyTextWatcher textWatcher;
  public FrameLayout container;
  /**
   * Both row lists are cleared by setImeOptions before buildKeyboard runs again, so each rebuild
   * starts from empty lists.
   */
  public ArrayList keyRows;
  public ArrayList rowViews;
  /**
   * Read from dimension resources in resetLayout, which runs after each buildKeyboard.
   */
  public int paddingTop;
  public int paddingBottom;
  public Context context;
  public ArrayList keyList;
  /**
   * Consulted by the text watcher and setVisibility for the confirm key's enabled state;
   * setConfirmKeyEnable sets it to null, which stops both updates.
   */
  public RegulationInterface regulationInterface;
  /**
   * Written only by setConfirmKeyEnable, and only while a confirm key exists.
   */
  public boolean confirmKeyEnabled = false;
  /**
   * Never assigned in this class; each confirm-key setter does nothing while it is null.
   */
  public TextView confirmKey;
  /**
   * Only tested for null here: setVisibility refreshes the confirm key only once it is set.
   */
  public View inputView;
  /**
   * The touch listener, the handler and KeyClickForwarder all skip their calls while this is null.
   */
  public KeyClickListener keyClickCallback;
  public KeyboardController keyboardController;
  public SecurityCryptoInterface securityCrypto;
  public KeyboardDefaults defaults;
  /**
   * Set in the constructor before buildKeyboard runs, so it already holds the display width during
   * the first build.
   */
  public int screenWidth = 0;
  public int keyWidth = 0;
  public int keyHeight = 0;
  /**
   * Confirm-key label; the setImeOptions methods change it and rebuild, setConfirmKey changes it
   * without rebuilding.
   */
  public String confirmKeyText;
  public ClickDispatchListener delayedTask;
  /**
   * Cleared on each new press and set by the handler on its first repeat delete, so the release
   * branch knows whether a long press already deleted.
   */
  public boolean touchHeld = false;
  /**
   * First part of the resource id names that setViewId looks up.
   */
  public String idPrefix = "view_keyboard_";
  /**
   * Created with the fields, before the constructor body calls initTouchListeners, so the touch
   * listener always finds it.
   */
  public KeyboardBaseView.StaticKeyHandler keyHandler = new KeyboardBaseView.StaticKeyHandler(this);
  /** Slides the keyboard down by its own height in 200 ms. */
  public final Animation hideAnimation = createHideAnimation();

  static {
    DEFAULT_FLAG = 0;
  }

  /**
   * Passes no confirm label to the three-argument constructor, so the label falls back to the
   * default confirm string.
   */
  public KeyboardBaseView(Context context, AttributeSet attrs) {
    this(context, (AttributeSet) null, (String) null);
  }

  /**
   * Runs first in the constructor, before context is assigned, so nothing here may read that
   * field.
   */
  public void initTouchListeners() {
    this.keyboardController = new KeyboardController(this);
    this.delayedTask = new ClickDispatchListener(this, 4);
    // Press starts a repeating delete after 200 ms; a short tap fires it once on release.
    this.touchListener =
        new OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // MotionEvent action codes: 0 down, 1 up, 3 cancel; moves and other actions fall
            // through untouched.
            switch (event.getAction()) {
              case 0:
                KeyboardBaseView.this.touchHeld = false;
                // Drops any loop left from an earlier press before scheduling the first repeat 200
                // ms out.
                KeyboardBaseView.this.keyHandler.removeMessages(1000);
                KeyboardBaseView.this.keyHandler.sendEmptyMessageDelayed(1000, 200L);
                break;
              case 1:
              case 3:
                // touchHeld is true once the handler has deleted at least once, so releasing after
                // a long press adds no extra delete. A cancelled touch deletes nothing.
                if (event.getAction() == 1 && !KeyboardBaseView.this.touchHeld
                    && KeyboardBaseView.this.keyClickCallback != null) {
                  KeyboardBaseView.this.keyClickCallback.onDelete();
                }

                // Stops the repeat loop on release or cancel, whether or not it had started.
                KeyboardBaseView.this.keyHandler.removeMessages(1000);
            }

            // Returning false leaves the event unconsumed, so the view's own press and click
            // handling still runs.
            return false;
          }
        };
  }

  /**
   * The tag equals the text, so the label can be read back from the view. Bottom padding is 3 dp
   * rounded down after adding 0.5: at density 2.0, 3 × 2 + 0.5 = 6.5 becomes 6 px; with no context
   * it is 0.
   */
  public final TextView createKeyView(String text) {
    TextView v = new TextView(this.context);
    v.setText(text);
    v.setTextColor(this.getResources().getColor(R.color.ssp_black));
    v.setTypeface(Typeface.SANS_SERIF);
    v.setTag(text);
    v.setPadding(0, 0, 0, (int)(3.0F * (v.getContext() == null ? 0.0F : v.getContext().getResources().getDisplayMetrics().density) + 0.5F));
    return v;
  }

  /**
   * Called right after each buildKeyboard, by the constructor and both setImeOptions methods;
   * rereads both paddings and removes every child of the container.
   */
  public void resetLayout() {
    this.paddingTop = (int)this.context.getResources().getDimension(R.dimen.ssp_bc_keyboard_padding_top_padding);
    this.paddingBottom =
        (int)this.context.getResources().getDimension(R.dimen.ssp_bc_keyboard_padding_bottom_padding);
    this.container.removeAllViews();
  }

  public final void setViewId(View v, String innerId) {
    // With biz key "num" and innerId "container" the name is view_keyboard_num_container;
    // getIdentifier returns 0 when no such id resource exists, and that 0 becomes the view's id.
    int viewId = this.context.getResources().getIdentifier(this.idPrefix + this.getBizPreKey() + "_" + innerId, "id", this.context.getPackageName());
    v.setId(viewId);
  }

  /**
   * Empty here, so the constructor skips setViewId; a subclass returning a non-empty key gets
   * resource-named ids.
   */
  public String getBizPreKey() {
    return "";
  }

  /**
   * buildKeyboard runs before textWatcher, defaults and the regulation object are assigned, so
   * during the first build all three are still null.
   */
  public KeyboardBaseView(Context context, AttributeSet attrs, String preKey) {
    super(context, attrs);
    this.initTouchListeners();
    this.context = context;
    // A null or empty preKey falls back to the default confirm string.
    if (!TextUtils.isEmpty(preKey)) {
      this.confirmKeyText = preKey;
    } else {
      this.confirmKeyText = context.getString(R.string.ssp_bt_keyboard_confirm);
    }

    this.container = new FrameLayout(this.context);
    this.container.setBackgroundResource(R.color.ssp_grey_background_keyboard);
    if (!TextUtils.isEmpty(this.getBizPreKey())) {
      this.setViewId(this.container, "container");
    }

    this.keyRows = new ArrayList();
    this.rowViews = new ArrayList();
    this.keyList = new ArrayList();
    new ArrayList();
    new ArrayList();
    new ArrayList();
    // The default display's width in pixels, read only here, once per construction.
    WindowManager wm = (WindowManager)context.getSystemService("window");
    this.screenWidth = wm.getDefaultDisplay().getWidth();
    this.buildKeyboard();
    this.resetLayout();
    this.textWatcher = new ConfirmKeyTextWatcher(this);
    this.defaults = new KeyboardDefaults();
    this.regulationInterface = new q0(this, 6);
  }

  /**
   * Clearing the regulation object first means neither the text watcher nor setVisibility changes
   * the key's enabled state afterwards; the flag is stored and the key redrawn only when a confirm
   * key exists.
   */
  public void setConfirmKeyEnable(boolean isEnable) {
    this.regulationInterface = null;
    if (this.confirmKey != null) {
      this.confirmKeyEnabled = isEnable;
      this.confirmKey.invalidate();
    }
  }

  public void setConfirmKeyTextColor(ColorStateList color) {
    if (this.confirmKey != null) {
      this.confirmKey.setTextColor(color);
    }
  }

  public void setConfirmKeyBackground(int resId) {
    if (this.confirmKey != null) {
      this.confirmKey.setBackgroundResource(resId);
    }
  }

  /**
   * Stores the label without rebuilding; a later setImeOptions call overwrites it.
   */
  public void setConfirmKey(String confirmKey) {
    this.confirmKeyText = confirmKey;
  }

  public void setConfirmKeyTypeface(Typeface typeface) {
    if (this.confirmKey != null) {
      this.confirmKey.setTypeface(typeface);
    }
  }

  /**
   * Uses the given string as the confirm label, then clears the rows and container and rebuilds.
   */
  public void setImeOptions(String imeAction) {
    this.confirmKeyText = imeAction;
    if (this.keyRows != null) {
      this.keyRows.clear();
    }

    if (this.rowViews != null) {
      this.rowViews.clear();
    }

    if (this.container != null) {
      this.container.removeAllViews();
    }

    this.buildKeyboard();
    this.resetLayout();
  }

  public void setImeOptions(int imeAction) {
    // Maps 0 to confirm, 1 to next, 2 to done, 3 to send and 4 to search; any other value keeps
    // the current label but still rebuilds.
    switch (imeAction) {
      case 0:
        this.confirmKeyText = this.context.getString(R.string.ssp_bt_keyboard_confirm);
        break;
      case 1:
        this.confirmKeyText = this.context.getString(R.string.ssp_bt_keyboard_next);
        break;
      case 2:
        this.confirmKeyText = this.context.getString(R.string.ssp_bt_keyboard_done);
        break;
      case 3:
        this.confirmKeyText = this.context.getString(R.string.ssp_bt_keyboard_send);
        break;
      case 4:
        this.confirmKeyText = this.context.getString(R.string.ssp_bt_keyboard_search);
    }

    if (this.keyRows != null) {
      this.keyRows.clear();
    }

    if (this.rowViews != null) {
      this.rowViews.clear();
    }

    if (this.container != null) {
      this.container.removeAllViews();
    }

    this.buildKeyboard();
    this.resetLayout();
  }

  /**
   * Installs the object that setVisibility and the text watcher consult, undoing the null set by
   * setConfirmKeyEnable.
   */
  public void setDefaultRegulationInterface(RegulationInterface regulation) {
    this.regulationInterface = regulation;
  }

  public void setKeyBoardType(int type) {
  }

  /**
   * Subclasses add their keys here; it runs from the constructor and from each setImeOptions,
   * after the lists are cleared.
   */
  public abstract void buildKeyboard();

  private static Animation createHideAnimation() {
    Animation animation = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
    animation.setDuration(200L);
    return animation;
  }

  public void setKeyClickCallBack(KeyClickListener onKeyClickCallBack) {
    this.keyClickCallback = onKeyClickCallBack;
  }

  /**
   * Hides the keyboard the way its hide key does: it slides down out of view and is left
   * invisible.
   */
  public void hide() {
    this.startAnimation(this.hideAnimation);
    this.setVisibility(View.INVISIBLE);
  }

  public void setAutoHide(boolean flag) {
    this.autoHide = flag;
  }

  public void setSecurityCryptoInterface(SecurityCryptoInterface securityCryptoInterface) {
    this.securityCrypto = securityCryptoInterface;
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (this.inputView != null && this.confirmKey != null && this.regulationInterface != null) {
      this.confirmKey.setEnabled(((q0) this.regulationInterface).hasText());
    }

  }

  public interface SecurityCryptoInterface extends CryptoCallback {
    boolean isEncryptEnabled();

    String getCipherText();
  }

  /** Decides whether the confirm key is enabled, from what the input view holds. */
  public interface RegulationInterface {
    boolean hasText();
  }

  /**
   * Runs the repeat-delete loop on message 1000; only the touch listener starts it and removes it.
   */
  @SuppressLint({"HandlerLeak"})
  public final class StaticKeyHandler extends Handler {
    // When the reference has been cleared, handleMessage returns without deleting.
    public WeakReference<KeyboardBaseView> keyboardRef;

    public StaticKeyHandler(KeyboardBaseView keyboard) {
      this.keyboardRef = new WeakReference<>(keyboard);
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
      TraceLogger.methodEnter("handleMessage", "com/dalveren/dalnezo/keyboard/keyboard/KeyboardBaseView$StaticKeyHandler", "message");
      super.handleMessage(message);
      if (keyboardRef == null || keyboardRef.get() == null) {
        TraceLogger.methodExit("handleMessage", "com/dalveren/dalnezo/keyboard/keyboard/KeyboardBaseView$StaticKeyHandler", "message");
        return;
      }

      KeyboardBaseView keyboard = keyboardRef.get();
      // Each run deletes once and schedules the next in 100 ms: a press held for 650 ms deletes at
      // 200, 300, 400, 500 and 600 ms, then release removes the pending message.
      if (message.what == 1000 && keyboard != null) {
        KeyClickListener callback = keyboard.keyClickCallback;
        // With no callback no next message is sent, so the loop ends here.
        if (callback != null) {
          // Marks the press as long, so the release branch adds no extra delete.
          KeyboardBaseView.this.touchHeld = true;
          if (callback != null) {
            callback.onDelete();
          }

          this.sendEmptyMessageDelayed(1000, 100L);
        }
      }

      TraceLogger.methodExit("handleMessage", "com/dalveren/dalnezo/keyboard/keyboard/KeyboardBaseView$StaticKeyHandler", "message");
    }
  }

  public static class BaseKeyStyle {
    public BaseKeyStyle() {
    }
  }

  public static final class BackgroundStyle extends KeyboardBaseView.BaseKeyStyle {
    public ColorStateList textColor = null;
    public Drawable normalBackground = null;
    public Drawable pressedBackground = null;
    public Drawable focusedBackground = null;
    public Drawable disabledBackground = null;
    public Drawable iconDrawable = null;

    public BackgroundStyle() {
    }
  }

  public static final class SpecialKeyStyle extends KeyboardBaseView.BaseKeyStyle {
    public int keyCode = 21;
    public ColorStateList textColor = null;
    public Drawable backgroundDrawable = null;
    public Drawable pressedDrawable = null;
    public boolean enabled = false;

    public SpecialKeyStyle() {
    }
  }

  public static final class KeyStyle extends KeyboardBaseView.BaseKeyStyle {
    public int backgroundResId = -1;
    public int textResId = -1;
    public Drawable backgroundDrawable = null;
    public Drawable pressedDrawable = null;
    public String label = null;
    public ColorStateList textColor = null;
    public int iconResId = -1;
    public boolean enabled = false;
    public ColorStateList iconTintColor = null;
    public Drawable iconDrawable = null;
    public String tag = null;
    public ColorStateList labelColor = null;
    public int widthOverride = -1;

    public KeyStyle() {
    }
  }
}
