/*
 * Preset filter toolbar that inflates preset_toolbar_layout once in onFinishInflate. Through its
 * own notifier, it then binds container, fills it with a NONE entry plus thirteen named PresetType
 * entries, and activates the first entry.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.ixtefen.imageeditor.filter.preset.PresetType;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.ArrayList;

public final class PresetToolbar_ extends PresetToolbarBase implements HasViews, OnViewChangedListener {
   /**
    * Set before inflating, so a repeated onFinishInflate adds neither a second layout nor a second
    * run of onViewChanged.
    */
   public boolean inflated = false;
   public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

   public PresetToolbar_(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Register this view with its own notifier, then restore the previous one
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public final void onViewChanged(HasViews hasViews) {
      this.container = (LinearLayout)hasViews.internalFindViewById(R.id.container);
      // Both lists are replaced rather than cleared, so they start empty before the fourteen
      // addPreset calls below.
      this.presets = new ArrayList<>();
      this.presetViews = new ArrayList<>();
      // The NONE entry takes its label from g.S on a string resource, while the other labels are
      // fixed strings. The order of the calls sets the order of the lists.
      this.addPreset(g.S(R.string.sp_label_original), PresetType.NONE);
      this.addPreset("Cantata", PresetType.CANTATA);
      this.addPreset("Homophony", PresetType.HOMOPHONY);
      this.addPreset("Chorale", PresetType.CHORALE);
      this.addPreset("Etude", PresetType.ETUDE);
      this.addPreset("Fugue", PresetType.FUGUE);
      this.addPreset("March", PresetType.MARCH);
      this.addPreset("Nocturne", PresetType.NOCTURNE);
      this.addPreset("Opera", PresetType.OPERA);
      this.addPreset("Overture", PresetType.OVERTURE);
      this.addPreset("Serenade", PresetType.SERENADE);
      this.addPreset("Symphony", PresetType.SYMPHONY);
      this.addPreset("Rhapsody", PresetType.RHAPSODY);
      this.addPreset("Prelude", PresetType.PRELUDE);
      this.setHorizontalScrollBarEnabled(false);
      // Activates the first preset view as the initial selection; get(0) throws
      // IndexOutOfBoundsException if the addPreset calls left presetViews empty.
      this.presetViews.get(0).setActivated(true);
   }

   @Override
   public final void onFinishInflate() {
      if (!this.inflated) {
         this.inflated = true;
         View.inflate(this.getContext(), R.layout.preset_toolbar_layout, this);
         this.viewHelper.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }
}
