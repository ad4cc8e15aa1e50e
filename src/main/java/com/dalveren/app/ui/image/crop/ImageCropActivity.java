package com.dalveren.app.ui.image.crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.util.ComponentProvider;

import java.io.IOException;

/**
 * The crop screen, on ImageCropComponent: it shows the image at "imageUri" cropped to the
 * "aspectRatio" extra (width / height, 1 when absent, 0 free) and hands the saved crop back as "imageUri"
 * with RESULT_OK when done is tapped. An image that can't be read closes it.
 */
public class ImageCropActivity extends BaseActivity implements ComponentProvider {
    public ImageCropComponent component;
    public ImageCropPresenter presenter;
    public ImageCropView cropView;

    /** The screen's presenter gets its parts from the component; the page's renderer and track logger are its. */
    @Override
    public void injectComponent(AppUserComponent appUserComponent) {
        component = new ImageCropComponent(new ActivityModule(this), appUserComponent);
        presenter = new ImageCropPresenter();
        component.injectCropPresenter(presenter);
        host = presenter.pageRenderer;
        trackLogger = presenter.trackLogger;
    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        cropView = new ImageCropView(this);
        String imageUri = getIntent().getStringExtra("imageUri");
        if (imageUri == null || !cropView.show(Uri.parse(imageUri), getIntent().getFloatExtra("aspectRatio", 1f))) {
            finish();
            return;
        }
        setPageContent(cropView);
    }

    @Override
    public void onSetupActionBar(ActionBar.ActionBarConfig config) {
        config.actions.add(new ActionBar.Action("DONE", R.drawable.com_ixtefen_shopee_ic_done) {
            @Override
            public void onClick() {
                try {
                    setResult(RESULT_OK, new Intent().putExtra("imageUri", cropView.save().toString()));
                } catch (IOException e) {
                    AppLogger.logException(e);
                }
                finish();
            }
        });
    }
}
