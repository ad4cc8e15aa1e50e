/*
 * Base view for map location pickers. The constructor inflates the layout named by the subclass
 * and makes it fill this view. The activity is held through a weak reference, so this view does
 * not keep it reachable. Subclasses override the hook methods, which do nothing here except
 * onLocationSelected, which marks that the user picked a spot. setLocation turns an area name into
 * coordinates through the platform geocoder and passes them to onLocationSelected.
 */
package com.dalveren.app.ui.maps;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beeasy.renreren.R;
import com.dalveren.app.ui.base.BaseLifecycleView;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseMapLocationView extends BaseLifecycleView {
  public WeakReference<FragmentActivity> activityRef;
  public View contentView;
  public boolean userSelectedLocation = false;

  public BaseMapLocationView(Context context) {
    super(context);
    // The cast means the context must be a FragmentActivity, or construction throws
    // ClassCastException.
    this.activityRef = new WeakReference<>((FragmentActivity) context);
    // getLayoutId runs inside this constructor, before subclass field initialisers, so overrides
    // must return a constant; zero means nothing is inflated and contentView stays null.
    int layoutId = this.getLayoutId();
    View view = null;
    if (layoutId != 0) {
      view = LayoutInflater.from(context).inflate(layoutId, null);
    }

    if (view != null) {
      // -1 is MATCH_PARENT for both width and height, so the content fills this view.
      this.addView(view, new LinearLayout.LayoutParams(-1, -1));
      this.contentView = view;
    }
  }

  public abstract int getLayoutId();

  /** Tells the user when there is no network to search the map with; the base has no map. */
  public void checkNetworkConnection() {
  }

  /** The page was stopped; the base holds nothing to release. */
  public void onStopped() {
  }

  @Override
  public void onDestroy() {
  }

  public final void finishActivity() {
    this.getFragmentActivity().finish();
  }

  public Activity getActivity() {
    return this.getFragmentActivity();
  }

  public LayoutInflater getInflater() {
    return LayoutInflater.from(this.getFragmentActivity());
  }

  public void onAddressChanged(
          float latitude, float longitude, String address, String abbreviationAddress) {
  }

  public void onLocationSelected(float latitude, float longitude) {
    this.userSelectedLocation = true;
  }

  public void setHomeAction(int iconResId) {
    // -1 keeps the layout's default close icon.
    if (iconResId != -1) {
      ImageButton btn = this.findViewById(R.id.location_close_window);
      Drawable drawable = androidx.appcompat.g.o(iconResId);
      if (!androidx.appcompat.h.e(drawable, btn)) {
        btn.setImageDrawable(drawable);
      }
    }
  }

  public void setSendAction(boolean hidden) {
    // Only hides the send button; passing false does not make it visible again.
    if (hidden) {
      this.findViewById(R.id.send_location).setVisibility(GONE);
    }
  }

  public void setTitle(String title) {
    TextView titleTextView = (TextView) this.findViewById(R.id.map_view_title);
    titleTextView.setText(title);
  }

  public void setLocation(String areaName) {
    // Empty or null names, and devices without a geocoder backend, leave the location unchanged.
    if (!TextUtils.isEmpty(areaName)) {
      if (Geocoder.isPresent()) {
        Geocoder coder = new Geocoder(this.getContext());

        try {
          // Asks for at most one match, and only that first result's coordinates are used,
          // narrowed to float.
          List<Address> addressList = coder.getFromLocationName(areaName, 1);
          if (addressList != null && addressList.size() > 0) {
            Address address = addressList.get(0);
            onLocationSelected((float) address.getLatitude(), (float) address.getLongitude());
          }
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Returns null once the activity has been garbage collected.
   */
  public FragmentActivity getFragmentActivity() {
    return this.activityRef.get();
  }
}
