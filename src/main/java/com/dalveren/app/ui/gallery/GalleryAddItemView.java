/*
 * Renders the square header cell of the gallery grid. It inflates its layout once and tints its
 * background when the inflated views are reported. Its notifier is registered in the constructor
 * and fired from onFinishInflate, so onViewChanged runs only after the layout is in place.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.ui.base.Bindable;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class GalleryAddItemView extends FrameLayout implements HasViews, OnViewChangedListener, Bindable {
   public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
   public boolean inflated = false;

   public GalleryAddItemView(Context context) {
      super(context);
      // Register with this view's own notifier, then restore the previous one
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public final void onFinishInflate() {
      // The inflated flag stops a second onFinishInflate call from inflating the layout again.
      if (this.inflated ^ true) {
         this.inflated = true;
         inflate(this.getContext(), R.layout.gallery_add_item_view_layout, this);
         this.injector.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public final void bind(Object obj) {
      // Casting makes a non-SelectableImage argument throw ClassCastException. Nothing from the
      // image is shown in this cell.
      SelectableImage image = (SelectableImage) obj;
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      // Runs once, from the notifyViewChanged call in onFinishInflate.
      setBackgroundColor(Color.parseColor("#FEF6F5"));
   }

   // Square cell: the width spec is used for both dimensions
   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
   }
}
