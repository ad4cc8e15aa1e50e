/*
 * Shows a dialog whose content is a fixed sheet layout with an optional title bar, subtitle, close
 * icon and action button, plus a body filled by a pluggable BottomSheetAdapter. Text, the
 * outside-touch flag, the animation and the height travel in the argument bundle and are read back
 * in onCreate. The adapter, listeners and lifecycle observer live only in public fields set by the
 * Builder or the caller. The lifecycle drives the adapter in a fixed order: onCreateDialog gives
 * it the host, onCreateView lets it fill the body container, onViewCreated hands it a
 * BottomSheetViews, and onActivityCreated pins the sheet to the bottom and sizes it.
 */
package com.dalveren.ui.component.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;

import com.renreren.login.ui.activity.ClickDispatcher;
import com.beeasy.renreren.R;
import com.dalveren.app.ui.auth2.login.MultiClickListener;
import com.dalveren.app.ui.home.CloseClickListener;
import com.dalveren.ui.component.bottomsheet.adapter.BottomSheetAdapter;
import com.dalveren.ui.component.button.PFilledButton;

@Deprecated
public class BottomSheetDialogFragment
  extends DialogFragment {
  /**
   * Three quarters of the screen height in pixels, read once when the class loads; a screen 2000px
   * tall gives 1500.
   */
  public static final int MAX_HEIGHT =
    (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.75f);

  /* click */
  public DialogInterface.OnClickListener actionClickListener;
  public boolean cancelableOnTouchOutside;
  @Nullable
  public DialogInterface.OnCancelListener onCancelListener;
  @Nullable
  public DialogInterface.OnDismissListener onDismissListener;
  @Nullable
  public DialogInterface.OnShowListener onShowListener;
  /* content */
  public String titleText;
  @StringRes
  public int titleResId;
  public String subTitleText;
  @StringRes
  public int subTitleResId;
  public String actionText;
  @StringRes
  public int actionResId;
  /* view */
  @StyleRes
  public int animationRes;
  public int maxHeight;
  /* view */
  public ViewHolder viewHolder;
  /* adapter */
  public BottomSheetAdapter adapter;

  public LifecycleObserver lifecycleObserver;

  public BottomSheetDialogFragment() {
    super();
    setStyle(DialogFragment.STYLE_NORMAL, R.style.p_ShopeeBottomSheetStyle);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    final ConstraintLayout rootLayout = this.viewHolder.rootLayout;
    if (rootLayout == null) {
      return;
    }

    // The cast assumes the sheet's parent hands out FrameLayout params; any other parent type
    // would throw ClassCastException here.
    FrameLayout.LayoutParams params =
      (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
    params.gravity = Gravity.BOTTOM;

    // A preset height strictly between 0 and MAX_HEIGHT is used as is; otherwise the layout is
    // measured unconstrained (spec 0 is UNSPECIFIED) and capped at maxHeight. The Builder passes
    // MAX_HEIGHT itself, so it takes the second branch: on a 2000px screen, content measuring 900
    // gets 900 and content measuring 1800 gets 1500.
    if (this.maxHeight > 0 && this.maxHeight < MAX_HEIGHT) {
      params.height = this.maxHeight;
    } else {
      rootLayout.measure(0, 0);
      params.height =
        Math.min(
          rootLayout.getMeasuredHeight(),
          this.maxHeight);
    }

    // Without a new layout pass the changed gravity and height would not take effect.
    rootLayout.requestLayout();

    final ViewParent parent = rootLayout.getParent();
    if (parent instanceof View) {
      // The parent's click handler is installed only when outside touches may cancel the sheet.
      if (this.cancelableOnTouchOutside) {
        ((View) parent).setOnClickListener(new MultiClickListener(this, 2));
      }
    }
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The observer follows the fragment's lifecycle from attach until onDetach removes it, so it
    // has to be assigned before the fragment is attached.
    if (this.lifecycleObserver != null) {
      this.getLifecycle().addObserver(this.lifecycleObserver);
    }
  }

  @Override
  public final void onCancel(@NonNull DialogInterface dialog) {
    // Cancellation is only forwarded to the caller's listener, if one is set.
    if (this.onCancelListener != null) {
      this.onCancelListener.onCancel(dialog);
    }
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // After a restore, the adapter and listeners, which are held only in fields and not in the
    // bundle, are gone, so a recreated sheet closes itself at once.
    if (savedInstanceState != null) {
      this.dismissAllowingStateLoss();
      return;
    }

    Bundle args = this.getArguments();

    if (args != null) {
      // Missing keys read as null or 0, which later hides the matching view.
      this.titleText = args.getString("key_tv_title");
      this.titleResId = args.getInt("key_title_res_id");

      this.subTitleText = args.getString("key_sub_title");
      this.subTitleResId = args.getInt("key_sub_title_res_id");

      this.actionText = args.getString("key_action_text");
      this.actionResId = args.getInt("key_action_res_id");

      this.cancelableOnTouchOutside = args.getBoolean("key_canceled_on_touch_outside");
      this.animationRes = args.getInt("key_animation");
      this.maxHeight = args.getInt("key_max_height");
    }
  }

  @NonNull
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(this.cancelableOnTouchOutside);
    // The same flag also controls cancelling with back, so a sheet that ignores outside touches
    // cannot be cancelled with back either.
    this.setCancelable(this.cancelableOnTouchOutside);
    dialog.setOnShowListener(this.onShowListener);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setWindowAnimations(this.animationRes);
    }

    if (this.adapter != null) {
      // onCreateDialog runs before onCreateView, so the adapter knows its host before it builds
      // any views.
      this.adapter.setHostFragment(this);
    }

    return dialog;
  }

  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView =
      inflater.inflate(R.layout.p_layout_bottom_sheet_container, container, false);

    this.viewHolder = new ViewHolder(rootView);

    // Literal title text takes precedence over the resource id; with neither, the whole title bar
    // group is hidden.
    if (!TextUtils.isEmpty(this.titleText)) {
      this.viewHolder.titleView.setText(this.titleText);
      this.viewHolder.barGroup.setVisibility(View.VISIBLE);
    } else if (this.titleResId != 0) {
      this.viewHolder.titleView.setText(this.titleResId);
      this.viewHolder.barGroup.setVisibility(View.VISIBLE);
    } else {
      this.viewHolder.barGroup.setVisibility(View.GONE);
    }

    this.viewHolder.setSubTitle(this.subTitleText, this.subTitleResId);
    this.viewHolder.closeView.setOnClickListener(new CloseClickListener(this, 1));

    this.viewHolder.setAction(
        this.actionText,
        this.actionResId,
        new ClickDispatcher(this, 3));
    if (this.adapter != null) {
      // The adapter's return value is ignored, so the adapter must attach its views to the
      // container itself.
      this.adapter.createView(inflater, this.viewHolder.containerView);
    }

    return rootView;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    if (this.adapter != null) {
      this.adapter.onDestroyView();
    }
  }

  @Override
  public final void onDetach() {
    if (this.lifecycleObserver != null) {
      this.getLifecycle().removeObserver(this.lifecycleObserver);
    }
    super.onDetach();
  }

  @Override
  public final void onDismiss(@NonNull final DialogInterface dialog) {
    super.onDismiss(dialog);

    if (this.onDismissListener != null) {
      this.onDismissListener.onDismiss(dialog);
    }
  }

  @Override
  public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    if (this.adapter != null) {
      // The wrapper searches the adapter's container first, then the whole sheet, so the adapter
      // can reach both its own views and the sheet's views.
      this.adapter.onViewCreated(new BottomSheetViews(view, this.viewHolder.containerView, this));
    }
  }

  @Override
  public final void show(@NonNull FragmentManager fragmentManager, String tag) {

    if (fragmentManager == null) {
      return;
    }

    // Committing the show transaction on a destroyed manager or after state is saved would throw
    // IllegalStateException, so the call is dropped silently instead.
    boolean stateChanged =
      fragmentManager.isDestroyed() || fragmentManager.isStateSaved();
    if (stateChanged) {
      return;
    }

    super.show(fragmentManager, tag);
  }

  public static final class Builder {
    public BottomSheetAdapter adapter;
    public boolean cancelableOnTouchOutside = true;

    /**
     * Every text key is null or 0, so onCreateView hides the title bar group, the subtitle and the
     * action button. Outside-touch cancel follows the builder flag (true by default), the height
     * cap is MAX_HEIGHT and every listener starts null.
     */
    public final BottomSheetDialogFragment build() {
      int maxHeight = BottomSheetDialogFragment.MAX_HEIGHT;
      BottomSheetDialogFragment fragment = new BottomSheetDialogFragment();
      Bundle bundle = new Bundle();

      bundle.putString("key_tv_title", null);
      bundle.putInt("key_title_res_id", 0);
      bundle.putString("key_sub_title", null);
      bundle.putInt("key_sub_title_res_id", 0);
      bundle.putString("key_action_text", null);
      bundle.putInt("key_action_res_id", 0);
      bundle.putBoolean("key_canceled_on_touch_outside", this.cancelableOnTouchOutside);
      /* view */
      bundle.putInt("key_animation", R.style.p_BottomSheetAnimation);
      bundle.putInt("key_max_height", maxHeight);
      /* click */
      fragment.actionClickListener = null;
      fragment.onCancelListener = null;
      fragment.onDismissListener = null;
      fragment.onShowListener = null;
      /* adapter */
      fragment.adapter = this.adapter;
      fragment.lifecycleObserver = null;
      fragment.setArguments(bundle);
      return fragment;
    }
  }

  public static final class ViewHolder {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subTitleView;
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final FrameLayout containerView;
    @NonNull
    public final PFilledButton actionButton;
    @NonNull
    public final Group barGroup;

    /**
     * The inflated root must itself be the ConstraintLayout, and the layout must contain every id
     * looked up, since each result is cast straight to its widget type.
     */
    public ViewHolder(@NonNull View view) {
      this.rootLayout = (ConstraintLayout) view;
      this.titleView = (TextView) view.findViewById(R.id.title_tv);
      this.subTitleView = (TextView) view.findViewById(R.id.sub_title_tv);
      this.closeView = (ImageView) view.findViewById(R.id.close_iv);
      this.barGroup = (Group) view.findViewById(R.id.group_bar);
      this.containerView = (FrameLayout) view.findViewById(R.id.container_root);
      this.actionButton = (PFilledButton) view.findViewById(R.id.action_button);
    }

    /**
     * Non-empty text takes precedence, then a non-zero resource id; with neither, the subtitle is
     * GONE.
     */
    private void setSubTitle(String text, @StringRes int textId) {
      if (!TextUtils.isEmpty(text)) {
        this.subTitleView.setText(text);
        this.subTitleView.setVisibility(View.VISIBLE);
      } else if (textId != 0) {
        this.subTitleView.setText(textId);
        this.subTitleView.setVisibility(View.VISIBLE);
      } else {
        this.subTitleView.setVisibility(View.GONE);
      }
    }

    private void setAction(
        String text,
        @StringRes int textId,
        View.OnClickListener listener) {
      // The listener is attached even when the button ends up hidden.
      this.actionButton.setOnClickListener(listener);
      if (!TextUtils.isEmpty(text)) {
        this.actionButton.setText(text);
        this.actionButton.setVisibility(View.VISIBLE);
      } else if (textId != 0) {
        this.actionButton.setText(textId);
        this.actionButton.setVisibility(View.VISIBLE);
      } else {
        this.actionButton.setVisibility(View.GONE);
      }
    }
  }
}
