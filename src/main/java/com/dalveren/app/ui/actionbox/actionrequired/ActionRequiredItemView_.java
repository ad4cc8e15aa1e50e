/*
 * Inflates the action-required item layout into this view the first time onFinishInflate runs,
 * then binds its children to the fields of ActionRequiredItemView. The constructor registers the
 * view on its own viewNotifier. That way the notifyViewChanged call after inflation calls back
 * onViewChanged, which looks up each child by id through internalFindViewById. Until that happens
 * the bound fields are unset.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.ui.ar.ProductDiscountTagView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ActionRequiredItemView_ extends ActionRequiredItemView implements HasViews, OnViewChangedListener {

  /**
   * Guards inflation so that repeated onFinishInflate calls neither inflate the layout a second
   * time nor rebind the fields.
   */
  public boolean injected = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ActionRequiredItemView_(Context context) {
    super(context);
    // The current notifier is swapped for viewNotifier only around the registration call and then
    // put back, so the static value is the same once the constructor returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when the id is absent from the inflated layout, and the cast throws
    // ClassCastException if the view found has another type.
    container = (ViewGroup) hasViews.internalFindViewById(R.id.container_layout);
    thumbnail = (ImageView) hasViews.internalFindViewById(R.id.order_images);
    ImageView extImage = (ImageView) hasViews.internalFindViewById(R.id.image_ext);
    titleText = (TextView) hasViews.internalFindViewById(R.id.order_label);
    timeText = (TextView) hasViews.internalFindViewById(R.id.order_time);
    contentText = (TextView) hasViews.internalFindViewById(R.id.order_content);
    ratingPanel = (RatingPanel) hasViews.internalFindViewById(R.id.rating_panel);
    footerView = (View) hasViews.internalFindViewById(R.id.divider);
    groupIcon = (ImageView) hasViews.internalFindViewById(R.id.image_arrow);
    groupDivider = (View) hasViews.internalFindViewById(R.id.right_container);
    productTag1 = (ProductDiscountTagView) hasViews.internalFindViewById(R.id.productImageDiscountTagView1);
    productTag2 = (ProductDiscountTagView) hasViews.internalFindViewById(R.id.productImageDiscountTagView2);
    productTag3 = (ProductDiscountTagView) hasViews.internalFindViewById(R.id.productImageDiscountTagView3);
    bigBannerImage = (ImageView) hasViews.internalFindViewById(R.id.bigBannerImageView);
    originalPrice1 = (TextView) hasViews.internalFindViewById(R.id.originalPriceImage1TextView);
    originalPrice2 = (TextView) hasViews.internalFindViewById(R.id.originalPriceImage2TextView);
    originalPrice3 = (TextView) hasViews.internalFindViewById(R.id.originalPriceImage3TextView);
    promoPrice1 = (TextView) hasViews.internalFindViewById(R.id.promoPriceImage1TextView);
    promoPrice2 = (TextView) hasViews.internalFindViewById(R.id.promoPriceImage2TextView);
    promoPrice3 = (TextView) hasViews.internalFindViewById(R.id.promoPriceImage3TextView);
    barrier = (Barrier) hasViews.internalFindViewById(R.id.barrier2);
  }

  @Override
  public final void onFinishInflate() {
    if (!injected) {
      injected = true;
      // Passing this as root attaches the layout's children directly to this view, so findViewById
      // on this view can reach them.
      inflate(getContext(), R.layout.action_required_item_layout, this);
      // Must follow inflate, because notifying earlier would run onViewChanged before the children
      // exist and leave every field null.
      viewNotifier.notifyViewChanged(this);
    }
    // The superclass hook runs on every call, and on the first call it runs after the fields are
    // bound.
    super.onFinishInflate();
  }

  @SuppressWarnings({"unchecked", "hiding"})
  @Override
  public final <T extends View> T internalFindViewById(int id) {
    // The unchecked cast lets callers assign the result to any View subtype; a mismatch fails at
    // the caller's assignment.
    return (T) findViewById(id);
  }
}
