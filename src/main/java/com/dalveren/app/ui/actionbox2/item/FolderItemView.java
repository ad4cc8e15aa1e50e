/*
 * Holds the state and setters shared by folder rows. Fields such as the title, icon resource,
 * padding and visibility flags keep values that a subclass applies to child views once they are
 * bound. Several setters write both the field and the view, so the child views must already be
 * bound when those setters are called.
 */
package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;
import com.dalveren.app.util.ImageGridLoader;
import com.dalveren.app.util.ImageLoaderProvider;
import com.dalveren.app.util.StringUtil;
import com.dalveren.core.imageloader.ImageLoaderRequest;
import com.dalveren.design.badgeview.BadgeView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FolderItemView extends FrameLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public BadgeView badgeView;
    public ImageView arrowView;
    public View dividerView;
    public View parentContainer;
    public int horizontalPadding;
    public int verticalPadding;
    public String title;
    public int folderIconRes;
    public boolean badgeVisible = true;
    public boolean showDivider = true;
    public boolean arrowVisible = false;
    public int unreadCount = 0;

    public FolderItemView(Context context) {
        super(context);
    }

    /**
     * True picks the background drawable with a top border and false the plain one. The flag is
     * kept so that a subclass's onViewChanged can reapply it.
     */
    public void setDivider(boolean z) {
        this.showDivider = z;
        if (this.showDivider) {
            setBackgroundResource(R.drawable.top_border_white_background_highlight);
        } else {
            setBackgroundResource(R.drawable.white_background_highlight);
        }
    }

    public void setFolderIcon(int i) {
        this.folderIconRes = i;
        this.iconView.setImageResource(i);
    }

    /**
     * An empty id falls back to the default icon without making a request. Otherwise the image is
     * loaded from a fixed remote path with the id appended, and the default icon shows until it
     * arrives.
     */
    public void setFolderImageById(@NonNull String folderImageId) {
        if (folderImageId.isEmpty()) {
            setFolderIcon(R.drawable.ic_activitynull);
            return;
        }
        ImageLoaderRequest<Drawable> request = ImageLoaderProvider.getImageLoader().with(getContext()).load("https://cdn.example/file/" + folderImageId);
        request.placeholder(R.drawable.ic_activitynull);
        request.into(this.iconView);
    }

    public void setFolderImageByUrl(@NotNull String folderImageUrl) {
        ImageLoaderRequest<Drawable> request = ImageLoaderProvider.getImageLoader().with(getContext()).load(folderImageUrl);
        // The placeholder is whatever folderIconRes holds, so setting an icon first controls what
        // shows while the image loads.
        request.placeholder(this.folderIconRes);
        request.into(this.iconView);
    }

    public void setFolderImageByUrlList(@NotNull List<String> folderImageList) {
        new ImageGridLoader(getContext()).load(folderImageList, this.iconView);
    }

    public void setTitle(String str) {
        this.title = str;
        this.titleView.setText(str);
    }

    /**
     * Null or empty text leaves the subtitle as it was rather than clearing or hiding it.
     */
    public final void setSubTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.subTitleView.setVisibility(0);
            this.subTitleView.setText(StringUtil.toDisplayText(str));
        }
    }

    public void setUnreadCount(int i) {
        this.unreadCount = i;
        this.badgeView.setNumber(i);
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }
}
