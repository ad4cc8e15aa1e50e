/*
 * Hosts the gallery tab screen as an activity. It builds its dependency component, creates a
 * GalleryTabView with the pick settings and forwards pause, resume and destroy to it. The activity
 * result launcher is stored in LauncherRegistry under this object's hash code and removed again in
 * onDestroy.
 */
package com.dalveren.app.ui.gallery;

import android.os.Bundle;

import com.beeasy.renreren.R;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.gallery.helper.GalleryResultContract;
import com.dalveren.app.ui.gallery.helper.LauncherRegistry;
import com.dalveren.app.util.ComponentProvider;

public class GalleryFragment extends BaseActivity implements ComponentProvider {
   public GalleryActivityComponent galleryComponent;
   public GalleryTabView presenter;
   /**
    * Default pick settings, read only when initPage creates the presenter, so any change must
    * happen before then.
    */
   public int pickMode = 0;
   public int maxPhotoCount = 1;
   public int maxVideoCount = 1;
   public String sessionKey = "";
   public Boolean multiSelect = true;

   @Override
   public final void injectComponent(AppUserComponent component) {
      ActivityModule module = new ActivityModule(this);
      // The component is kept so getComponent can hand it to code that looks it up through
      // ComponentProvider.
      this.galleryComponent = new GalleryActivityComponent(module, component);
      this.galleryComponent.injectGalleryFragment(this);
   }

   @Override
   public final void initPage(Bundle savedInstanceState) {
      this.presenter = new GalleryTabView(this, this.pickMode, this.maxPhotoCount, this.maxVideoCount, this.sessionKey, this.multiSelect);
      int hash = this.hashCode();
      // The presenter receives the results of the registered launcher. The registry entry is keyed
      // by hashCode, which is why onDestroy removes the same key.
      LauncherRegistry.launchersByActivity.put(hash, this.registerForActivityResult(new GalleryResultContract(), this.presenter));
      this.setPageContent(this.presenter);
      this.findActionBar().setBackgroundColor(androidx.appcompat.g.j(R.color.secondary_dark));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.presenter.onDestroy();
      int hash = this.hashCode();
      LauncherRegistry.launchersByActivity.remove(hash);
   }

   @Override
   public final void onPause() {
      super.onPause();
      this.presenter.onHide();
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.presenter.onShow();
   }

   @Override
   public final void onSetupActionBar(ActionBar.ActionBarConfig config) {
      // Mode is set both through setMode and directly on the field, and flags are cleared.
      config.setMode(1);
      config.mode = 1;
      config.flags = 0;
      config.title = androidx.appcompat.g.S(R.string.sp_label_gallery);
   }

   @Override
   public final Object getComponent() {
      return this.galleryComponent;
   }
}
