/*
 * Full-screen browser over a list of SelectableImage items that counts selections against maxCount
 * and returns the choice to the hosting activity. The constructor injects dependencies and wraps
 * the given list. setImageList rebuilds that list from an album and keeps earlier selections by
 * path. The inner adapter feeds the browser widget and draws the selected/max counter.
 * SaveImagesTask stores an image under a local path, loading and writing it when needed, and then
 * finishes with that path as the result. selectedCount survives instance-state saves.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.uikit.image.browser.GImageBrowserAdapter;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.loading.ImageLoadingTask;
import com.ixtefen.android.uikit.image.touch.TouchImageView;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.helper.FileNameHelper;
import com.dalveren.app.manager.ManagerFactory;
import com.dalveren.app.manager.PathManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageErrorRegistry;
import com.dalveren.app.util.ImageLoaderProvider;
import com.dalveren.core.imageloader.ImageLoaderRequest;
import com.dalveren.core.imageloader.target.ImageTarget;
import common.util.text.StringBuilderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryBrowserView extends FrameLayout
{

    public static CharSequence[] toastMessages;
    static
    {
        toastMessages = new CharSequence[1];
        toastMessages[0] = androidx.appcompat.g.S(R.string.sp_saved_to_photo);
    }

    public GImageBrowserView browserView;

    public ImageButton doneButton;
    public Activity activity;

    public GalleryAlbumPresenter albumPresenter;
    public AlbumInfoHolder helper;

    /**
     * This field is replaced as a whole by setImageList. The adapter's getItems returns it, so the
     * browser is reloaded after each replacement.
     */
    public ArrayList images;
    public final int maxCount;
    public final long albumId;
    public SelectableImage focusedImage;
    /**
     * ItemCheckListener raises and lowers this count, maxCount caps it, and onSaveInstanceState
     * keeps it.
     */
    public int selectedCount = 0;
    public final String path;

    public LoadingController loadingDialog;

    /**
     * context must implement ComponentProvider and return a GalleryComponent from getComponent, or
     * the cast fails. Injection runs before the fields below are assigned.
     */
    public GalleryBrowserView(Context context, List<SelectableImage> imageList, long data1, int data2, SelectableImage focused, int selected, String data3)
    {
        super(context);
        ((GalleryComponent) ((ComponentProvider) context).getComponent()).injectGalleryView(this);
        // The result of wrap is cast to ArrayList, so wrap must return one or the constructor
        // throws ClassCastException.
        this.images = (ArrayList) ImageErrorRegistry.wrap(imageList);
        this.maxCount = data2;
        this.albumId = data1;
        this.focusedImage = focused;
        this.selectedCount = selected;
        this.path = data3;
    }

    public ArrayList<SelectableImage> getImageList()
    {
        // The new list holds only the items whose selected flag is set, in browsing order. The
        // items are shared, not copied, so later changes to them show in the result.
        ArrayList result = new ArrayList();
        for (Object image : images)
        {
            SelectableImage i = (SelectableImage) image;
            if (i.selected)
            {
                ((ArrayList<SelectableImage>)result).add(i);
            }
        }

        return result;
    }


    @Override
    public final void onRestoreInstanceState(Parcelable state)
    {
        // Only a Bundle is unpacked, as written by onSaveInstanceState. Any other state goes
        // straight to the superclass.
        if (state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;
            this.selectedCount = bundle.getInt("selectedCount");
            // The superclass gets back the state it saved under superState, not the wrapping
            // Bundle.
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("selectedCount", this.selectedCount);
        return bundle;
    }

    /**
     * An item stays selected when an old item with the same path was selected. For example, if
     * /a.jpg was selected and the album lists /a.jpg and /b.jpg, the new list has /a.jpg selected
     * and /b.jpg unselected. selectedCount is left unchanged.
     */
    public void setImageList(List<GalleryItemInfo> list)
    {
        ArrayList imageList = new ArrayList();

        for (GalleryItemInfo image : list)
        {
            boolean selected = false;
            for (Object item : images)
            {
                SelectableImage i = (SelectableImage) item;
                if (i.path.equals(image.getPath()) && i.selected)
                {
                    selected = true;
                }
            }
            // The disabled flag is the negation of ImageErrorRegistry.isValidImage for this item and
            // path.
            imageList.add(SelectableImage.fromItemInfo(image, selected, !ImageErrorRegistry.isValidImage(image, path)));
        }

        this.images = (ArrayList) ImageErrorRegistry.wrap(imageList);

        // After the swap the browser is reloaded. focusedImage is then found by path alone,
        // because SelectableImage.equals compares only paths, and focus is restored only if that
        // path is still present.
        browserView.reload();
        if ((focusedImage != null) && (images.indexOf(focusedImage) != -1))
        {
            browserView.setSelectedIndex(images.indexOf(focusedImage));
        }
    }

    public final class ImageBrowserAdapter extends GImageBrowserAdapter<SelectableImage>
    {
        /** Outer gallery view, read by {@link ItemCheckListener}. */
        public final GalleryBrowserView galleryView = GalleryBrowserView.this;

        /** The browser pages through images, each shown from its path. */
        @Override
        public final List<SelectableImage> getItems()
        {
            return images;
        }

        @Override
        public final String getImagePath(SelectableImage item)
        {
            return item.path;
        }

        @Override
        public final void recycleView(View parent, View view, int index)
        {
            // The page is cast to TouchImageView. The method cancels the loading task held in the
            // inner image view's tag and the loader target held in the page's tag, clears the
            // bitmap and resets the page tag.
            TouchImageView zoomableView = (TouchImageView) parent;
            ImageLoadingTask loadingTask = (ImageLoadingTask) zoomableView.imageView.getTag();

            if (loadingTask != null)
            {
                loadingTask.cancel();
            }

            zoomableView.setImageBitmap(null);
            ImageTarget target = (ImageTarget) parent.getTag();

            if (target != null)
            {
                ImageLoaderProvider.INSTANCE.getImageLoader().with(GalleryBrowserView.this.getContext()).cancel(target);
            }

            parent.setTag("");
        }

        @Override
        public final void bindView(View root, View view, int pos)
        {
            TextView counterView = (TextView) view.findViewById(R.id.label_view);

            // The counter label shows only when maxCount is not 1. For maxCount 1, GalleryViewImpl
            // shows the done button instead.
            if (maxCount != 1)
            {
                counterView.setVisibility(View.VISIBLE);
                updateCounter(counterView);
            } else {
                counterView.setVisibility(View.GONE);
            }
        }

        public final void updateCounter(TextView counterView)
        {
            // Formats the counter as (selected/max). With selectedCount 2 and maxCount 9 it reads
            // (2/9).
            counterView.setText(StringBuilderFactory.create("(").append(GalleryBrowserView.this.selectedCount).append("/").append(GalleryBrowserView.this.maxCount).append(")").toString());
        }
    }

    public final class SaveImagesTask extends AsyncTask
    {
        @Override
        public final void onPreExecute()
        {
            loadingDialog.show();
        }

        @Override
        public final void onPostExecute(Object result)
        {
            List resList = (List) result;
            loadingDialog.hide();
            // An empty result means no path was stored. The user sees an error toast and the
            // screen stays open.
            if (resList.isEmpty())
            {
                ToastManager.INSTANCE.show(R.string.sp_unable_to_load_image);
                return;
            }
            // The result carries the selected images, submit set to true and the browser's current
            // index, and then the activity finishes.
            Intent data = new Intent();
            ((SelectableImage) images.get(0)).selected = true;
            ((SelectableImage) images.get(0)).path = (String) resList.get(0);
            data.putParcelableArrayListExtra("imageList", getImageList());
            data.putExtra("submit", true);
            data.putExtra("index", browserView.getSelectedIndex());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }

        @Override
        public final Object doInBackground(Object[] params)
        {
            // The params are cast to String[], so execute must receive a String array, as the done
            // button's call does.
            String[] param = (String[]) params;
            ArrayList<String> list = new ArrayList<>();
            for (String imagePath : param)
            {
                // Each input path maps to a local target path through FileNameHelper and
                // PathManager. When the c.e check passes, that path is used as it is. Otherwise
                // the image is loaded synchronously through the image loader, compressed by
                // ManagerFactory and written to that path.
                String dirPath = PathManager.INSTANCE.getImagePath(FileNameHelper.toFileName(imagePath));
                if (androidx.appcompat.c.e(dirPath)) {
                    list.add(dirPath);
                } else {
                    try {
                        ImageLoaderRequest request = ImageLoaderProvider.INSTANCE.getImageLoader().with(getContext()).load();
                        request.url = imagePath;
                        request.setSynchronous(true);
                        Bitmap bitmap = (Bitmap) request.get();
                        FileOutputStream out = null;
                        try {
                            byte[] bytes = ManagerFactory.getInstance().compressBitmap(bitmap, 100);
                            // An encode or write failure is logged and the path is left out, so
                            // the result can be shorter than the input. The stream is closed in
                            // finally in every case.
                            out = new FileOutputStream(new File(dirPath));
                            out.write(bytes);
                            list.add(dirPath);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    AppLogger.logException(e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failed load is logged and skipped, so the remaining paths are still
                        // processed.
                        AppLogger.logException(e);
                    }
                }
            }
            return list;
        }
    }
}
