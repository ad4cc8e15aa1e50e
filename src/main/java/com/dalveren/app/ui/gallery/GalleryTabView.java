/*
 * Hosts a photo picker and a video picker as tabs, and drives the action bar and the final result
 * for the hosting activity. pickMode sets the layout: 2 gives two tabs (photos, then videos), 0
 * and 3 give a single photo tab, and any other value gives a single video tab. The adapter builds
 * the picker views and wires their add buttons to system-picker launches. Picked URIs come back
 * through onActivityResult, where they are saved and merged into the matching picker's albums.
 * updateActionBar switches between capture actions and a submit action as the selection count
 * changes.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.beeasy.renreren.R;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.ixtefen.android.uikit.tab.cell.BaseTabHeader;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.MaterialTabHeader;
import com.dalveren.app.ui.common.MaterialTabIndicator;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.gallery.helper.PhotoPickerHelper;
import com.dalveren.app.ui.gallery.helper.UriToString;
import com.dalveren.app.ui.gallery.video.VideoGalleryLayout;
import com.dalveren.app.ui.gallery.video.VideoGalleryPresenter;
import com.dalveren.app.ui.gallery.video.VideoGalleryView;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.sdk.util.SdkUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * this view is used for choosing image or video simultaneously
 */
public final class GalleryTabView extends MaterialTabView implements ActivityResultCallback<Object> {

    /**
     * Log tag, also used by GalleryTabChangeListener.
     */
    public static final String TAG = "GalleryTabView";
    public final int pickMode;
    public final int maxVideoCount;
    public final int maxPhotoCount;

    public final String sessionKey;

    /**
     * Header titles indexed by tab position: 0 is photos, 1 is videos.
     */
    public int[] tabTitles = new int[]{
            R.string.sp_label_photos,
            R.string.sp_label_videos
    };
    /**
     * Set by the adapter when it creates a cell. Null until then, and it stays null for a picker
     * the current pickMode has no tab for.
     */
    public GalleryPickerView photoPickerView;
    public VideoGalleryView videoPickerView;

    /**
     * Target of setResult and finish on submit, and the context for pick results; onActivityResult
     * only logs when it is null.
     */
    public Activity activity;

    public ActionBar actionBar;

    public GalleryItemSubscriber lifecycleDelegate;

    /**
     * In pickMode 2, index 0 sends picked media to the photo album list and any other index to the
     * video list.
     */
    public int selectedTabIndex = 0;

    public ActionBar.Action videoAction = new ActionBar.Action("VIDEO", R.drawable.ic_images_video) {
        @Override
        public void onClick() {
            // When maxVideoCount is 0, the camera opens only after the user confirms the dialog;
            // cancel changes nothing.
            if (maxVideoCount == 0) {
                DialogHelper.showConfirmDialog(getContext(), 0, R.string.sp_video_gallery_replace_text, R.string.sp_label_cancel, R.string.sp_label_replace, new DialogHelper.DialogCallback() {
                    @Override
                    public void onNegative() {
                        // Cancel do nothing
                    }

                    @Override
                    public void onPositive() {
                        openCamera(GalleryTabView.this);
                    }

                }, false);

            } else {
                openCamera(GalleryTabView.this);
            }
        }
    };

    public @Nullable ActionBar.Action currentAction;
    public ActionBar.Action cameraAction = new ActionBar.Action("CAMERA", R.drawable.com_ixtefen_shopee_ic_camera) {
        @Override
        public void onClick() {
            // Camera mode 2 for the mixed photo/video mode and 0 for every other mode; openCamera
            // uses 3 and 1 for the same split.
            int mode = pickMode == 2 ? 2 : 0;
            Context context = getContext();
            Intent intent = new Intent(context, PhotoProxyActivity_.class);
            intent.putExtra("cameraMode", mode);
            intent.putExtra("maxVideoCount", maxVideoCount);
            intent.putExtra("useCamera", true);
            // Only an Activity context can receive a result for request code 4; any other context
            // starts the proxy and gets no result back.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, 4, null);
            } else {
                context.startActivity(intent, null);
            }
        }
    };

    public ActionBar.Action submitAction = new ActionBar.Action("SUBMIT_PHOTO", R.drawable.com_ixtefen_shopee_ic_done) {
        @Override
        public void onClick() {
            Intent i = new Intent();

            ArrayList<String> photoList = new ArrayList<>();
            if (photoPickerView != null) {
                for (String path : photoPickerView.getSelected()) {
                    photoList.add(Uri.fromFile(new File(path)).toString());
                }
            }
            i.putStringArrayListExtra("imageList", photoList);

            ArrayList<String> videoList = new ArrayList<>();
            if (videoPickerView != null) {
                for (String path : videoPickerView.getSelected()) {
                    videoList.add(Uri.fromFile(new File(path)).toString());
                }
            }
            i.putStringArrayListExtra("videoList", videoList);

            // activity is used without a null check here, so it must be set before submit is
            // clicked.
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();

        }
    };

    /**
     * Selection snapshot held until the photo tab is next shown: each item's selected flag, and
     * whether to finish with that selection straight away.
     */
    public static final class GalleryResultState {
        public ArrayList<SelectableImage> items;
        public boolean shouldSubmit;

        public GalleryResultState(ArrayList<SelectableImage> items, boolean shouldSubmit) {
            this.items = items;
            this.shouldSubmit = shouldSubmit;
        }
    }

    public GalleryResultState pendingResult;

    /**
     * Replaces the photo presenter's selection map with the pending items (path to selected flag)
     * and redraws. It then reselects the album whose id matches selectedAlbumId so its contents
     * show the new marks. Callers must ensure pendingResult is non-null. Without a photo picker
     * nothing runs, and the pending result is kept for a later call.
     */
    public final void applyPendingResult() {
        if (photoPickerView != null) {
            List<SelectableImage> items = pendingResult.items;
            GalleryPresenter presenter = photoPickerView.state;
            presenter.selectedPaths.clear();
            // A null item list leaves the selection empty.
            if (items != null) {
                for (SelectableImage item : items) {
                    presenter.selectedPaths.put(item.path, item.selected);
                }
            }
            presenter.mView.adapter.notifyDataSetChanged();
            // reselect the album that is currently shown
            for (GalleryAlbumInfo info : presenter.albumList) {
                if (info.getId() == presenter.selectedAlbumId) {
                    presenter.onAlbumSelected(info);
                }
            }
            // Submitting from here sets only imageList; no videoList extra is added, unlike in
            // submitAction.
            if (pendingResult.shouldSubmit) {
                Intent i = new Intent();
                ArrayList<String> photoList = new ArrayList<>();
                for (String path : photoPickerView.state.getSelectedPaths()) {
                    photoList.add(Uri.fromFile(new File(path)).toString());
                }
                i.putStringArrayListExtra("imageList", photoList);
                photoPickerView.activity.setResult(Activity.RESULT_OK, i);
                photoPickerView.activity.finish();
            }
            // Cleared so the next tab show does not apply it again.
            pendingResult = null;
        }
    }

    public Boolean multiSelect = true;
    public GalleryTabView(Context context, int pickMode, int maxPhotoCount,
                          int maxVideoCount, String sessionKey, Boolean multiSelect) {
        super(context);
        this.pickMode = pickMode;
        this.maxPhotoCount = maxPhotoCount;
        this.maxVideoCount = maxVideoCount;
        this.sessionKey = sessionKey;
        this.multiSelect = multiSelect;
        // The context must implement ComponentProvider and supply a GalleryComponent; otherwise
        // these casts throw ClassCastException.
        GalleryComponent component = (GalleryComponent) ((ComponentProvider) context).getComponent();
        component.injectDataSource(this);

        // Subscribed in onShow and unsubscribed in onHide.
        lifecycleDelegate = new GalleryItemSubscriber(this);
        GalleryTabAdapter adapter = new GalleryTabAdapter();
        setTabChangeListener(new GalleryTabChangeListener(this));
        int tabCount = adapter.getCount();
        // A single tab gets no indicator and a zero shadow offset. For example, pickMode 0 gives a
        // count of 1 here, while pickMode 2 gives 2 and an indicator for two tabs.
        if (tabCount <= 1) {
            setShadowOffset(0);
        } else {
            setTabIndicator(new MaterialTabIndicator(tabCount));
        }
        setAdapter(adapter);
        loadTabs();
        // Runs after the tabs are loaded and counts only the picker views that exist at that
        // point. actionBar must already be non-null.
        updateActionBar();
    }

    @Override
    public void onHide() {
        super.onHide();
        lifecycleDelegate.unsubscribe();
    }

    public static void openCamera(GalleryTabView tabView) {
        // Mode 3 for the mixed mode and 1 otherwise, the counterpart of cameraAction's 2 and 0.
        // Unlike cameraAction, no maxVideoCount extra is sent.
        int mode = tabView.pickMode == 2 ? 3 : 1;
        Context context = tabView.getContext();
        Intent intent = new Intent(context, PhotoProxyActivity_.class);
        intent.putExtra("useCamera", true);
        intent.putExtra("cameraMode", mode);
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, 4, null);
        } else {
            context.startActivity(intent, null);
        }
    }

    /**
     * Sums checked items across both pickers. It shows the submit action once anything is
     * selected; otherwise it shows the capture actions for the pick mode. currentAction records
     * which set is on screen, so the bar is cleared and rebuilt only when the set changes.
     * Example: pickMode 2 with nothing checked shows video and then camera. Checking one photo
     * replaces them with submit, and unchecking it rebuilds video and camera.
     */
    public final void updateActionBar() {
        int count = 0;
        if (photoPickerView != null) {
            count += photoPickerView.getCheckedCount();
        }
        if (videoPickerView != null) {
            count += videoPickerView.getCheckedCount();
        }

        if(count >= 1) {
            if(currentAction != submitAction) {
                actionBar.clearActions();
                actionBar.addAction(submitAction);
                currentAction = submitAction;
            }
        } else {
            // 直接重建, submit不复用
            if(currentAction != cameraAction) {
                actionBar.clearActions();
                switch (pickMode) {
                    case 2:
                        actionBar.addAction(videoAction);
                        actionBar.addAction(cameraAction);
                        break;
                    case 1:
                        actionBar.addAction(videoAction);
                        break;
                    case 0:
                        actionBar.addAction(cameraAction);
                        break;
                    default:
                        // other modes show no action
                        break;
                }

                // Recorded as cameraAction even when only videoAction or no action was added,
                // because it marks the capture set rather than a single button.
                currentAction = cameraAction;
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        updateActionBar();
        lifecycleDelegate.subscribe();
    }

    @Override
    public void onActivityResult(@NonNull Object result) {

        // The result must be a List of Uri; the cast is unchecked.
        List<Uri> intentUriList = (List<Uri>) result;
        SdkUtil.logDebugService(TAG, "onActivityResult, result: "+intentUriList);
        PhotoPickerHelper pickerHelper = PhotoPickerHelper.INSTANCE;
        // Worked values for the flag below: pickMode 2 on tab 1 gives true and on tab 0 gives
        // false; pickMode 1 gives true; pickMode 0 or 3 gives false.
        Context context = activity;
        // picked items go to the video list unless an image-only mode or the photo tab is active
        boolean isVideo = !(pickMode == 0 || pickMode == 3 || pickMode == 2 && selectedTabIndex == 0);
        SdkUtil.logDebugService("PhotoPickerHelper", "onPickResult, result:" + intentUriList);
        if (context == null) {
            SdkUtil.logWarn("PhotoPickerHelper", "onPickResult, activity is null ");
        } else {
            // A persistable read grant is taken for each URI. If any one fails, the method logs
            // and returns before anything is saved or merged, though grants already taken for
            // earlier URIs remain.
            try {
                for (Uri uri : intentUriList) {
                    context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (Exception e) {
                SdkUtil.logError("PhotoPickerHelper", "onPickResult, takePersistableUriPermission error", e);
                return;
            }
            // Merges new URIs into a mutable copy of the saved list and skips duplicates, so the
            // saved order is kept and new entries are appended.
            List<Uri> saveUriList = kotlin.collections.CollectionsKt.toMutableList(pickerHelper.getSaveUriList());
            for (Uri uri : intentUriList) {
                if (saveUriList.contains(uri)) {
                    continue;
                }
                saveUriList.add(uri);
            }
            SdkUtil.logDebugService("PhotoPickerHelper", "onPickResult, freshSaveUriList:" + saveUriList);
            // The whole list is stored under key_uri_list as one string joined with ';', with each
            // URI converted by UriToString.
            PhotoPickerHelper.INSTANCE.getMmkvStore()
                    .encode("key_uri_list",
                    kotlin.collections.CollectionsKt.joinToString(saveUriList, ";", "", "", -1, "...", UriToString.INSTANCE));
            // Media info is queried for the full saved list, not just the new picks, then mixed
            // into the chosen presenter's albums. If that picker view does not exist, the query
            // result is dropped.
            List<GalleryAlbumInfo> albumInfoList = pickerHelper.queryMediaInfos(context, saveUriList, isVideo);
            if (isVideo) {
                if (videoPickerView != null) {
                    VideoGalleryPresenter videoPresenter = videoPickerView.presenter;
                    videoPresenter.albums = PhotoPickerHelper.INSTANCE.mixAlbumInfos(videoPresenter.albums, albumInfoList);
                    videoPresenter.reloadAlbums();
                }
            } else {
                if (photoPickerView != null) {
                    GalleryPresenter photoPresenter = photoPickerView.state;
                    photoPresenter.albumList = PhotoPickerHelper.INSTANCE.mixAlbumInfos(photoPresenter.albumList, albumInfoList);
                    photoPresenter.refreshAlbum();
                }
            }
        }
    }

    /**
     * Tab source for the view: the tab count follows pickMode, and createCell both builds the
     * picker view for a position and stores it in the outer fields.
     */
    public final class GalleryTabAdapter extends TabAdapter {
        @Override
        public int getCount() {
            int tabCount;
            if (pickMode == 2) {
                tabCount = 2;
            } else {
                //单独选图的时候，不需要tab进行选择，所以就一个界面
                tabCount = 1;
            }
            return tabCount;
        }

        @Override
        public void onRelease() {
            // do nothing
        }

        /**
         * Returns null for any position the mode has no picker for, e.g. position 1 in mode 0.
         * After every call, add-item listeners are set on each picker that exists, so a picker
         * built by an earlier call is wired again.
         */
        @Override
        public BaseTabCell createCell(Context context, int position) {
            GalleryTabCell cell = null;
            switch (pickMode) {
                case 0:
                case 3:
                    if (position == 0) {
                        photoPickerView = new GalleryView(context, maxPhotoCount, sessionKey, multiSelect);
                        ((GalleryView) photoPickerView).onFinishInflate();
                        cell = new GalleryTabCell(context, photoPickerView);
                    }
                    break;
                case 2:
                    if (position == 0) {
                        photoPickerView = new GalleryView(context, maxPhotoCount, sessionKey, multiSelect);
                        ((GalleryView) photoPickerView).onFinishInflate();
                        cell = new GalleryTabCell(context, photoPickerView);
                    } else {
                        videoPickerView = new VideoGalleryLayout(context, maxVideoCount);
                        ((VideoGalleryLayout) videoPickerView).onFinishInflate();
                        cell = new GalleryTabCell(context, videoPickerView);
                    }
                    break;
                default:
                    if (position == 0) {
                        videoPickerView = new VideoGalleryLayout(context, maxVideoCount);
                        ((VideoGalleryLayout) videoPickerView).onFinishInflate();
                        cell = new GalleryTabCell(context, videoPickerView);
                    }
                    break;
            }

            if (photoPickerView != null) {
                photoPickerView.setOnAddItemClickListener(new ImageAddClickRunnable(GalleryTabView.this));
            }

            if (videoPickerView != null) {
                videoPickerView.setOnAddItemClickListener(new VideoAddClickRunnable(GalleryTabView.this));
            }

            return cell;
        }

        @Override
        public BaseTabHeader createHeader(Context context, int position) {
            MaterialTabHeader cell = new MaterialTabHeader(context);
            cell.setBackgroundColor(androidx.appcompat.g.j(R.color.secondary_dark));
            cell.setDeselectedColor(androidx.appcompat.g.j(R.color.white54));
            cell.setTitle(tabTitles[position]);
            // Headers are hidden when there is only one tab, so in single-video modes the photos
            // title at position 0 is never shown.
            if (getCount() <= 1) {
                cell.setVisibility(GONE);
            }
            return cell;
        }
    }

    /**
     * Wraps a picker view at full size and applies any pending selection result when its tab is
     * shown.
     */
    public final class GalleryTabCell extends BaseTabCell {
        public GalleryTabCell(Context context, View view) {
            super(context);
            addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onTabShow() {
            if (pendingResult != null) {
                applyPendingResult();
            }
        }
    }
}
