/*
 * A notification list row that binds an ActionContentInfo. It sets unread styling, text, a
 * relative or absolute time, the rating panel, the group marker and the thumbnail. It then chooses
 * one of three media layouts: a big banner, no media, or up to three product tiles showing
 * discount tags and prices. While attached to a window, a global layout listener reads the last
 * bound item. It logs an impression once per task id and create time for each tracking context,
 * and only while the row is visible on screen.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.g;
import androidx.appcompat.h;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.network.http.data.noti.model.RichContentV2;
import com.dalveren.app.tracking.trackingv3.TrackContext;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.model.ImpressionData;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.actionbox2.track.NotiBadgeTracker;
import com.dalveren.app.ui.ar.ProductDiscountTagView;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.home.HomeView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageUrls;
import com.dalveren.app.util.ImageLoaderProvider;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.app.util.ImageGridLoader;
import com.dalveren.core.imageloader.ImageLoaderRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionRequiredItemView extends ConstraintLayout implements Bindable {

    public RatingPanel ratingPanel;
    public Barrier barrier;
    public ImageView thumbnail;
    public ViewGroup container;
    public TextView timeText;
    public TextView contentText;
    public ImageView groupIcon;
    public View groupDivider;
    public View footerView;
    public ImageView bigBannerImage;
    public TextView originalPrice1;
    public TextView originalPrice2;
    public TextView originalPrice3;
    public TextView promoPrice1;
    public TextView promoPrice2;
    public TextView promoPrice3;
    public TextView titleText;
    public ProductDiscountTagView productTag1;
    public ProductDiscountTagView productTag2;
    public ProductDiscountTagView productTag3;

    /**
     * Added in onAttachedToWindow and removed in onDetachedFromWindow, so impressions are only
     * considered while the row is attached.
     */
    public final LayoutListener layoutListener = new LayoutListener();

    /**
     * True shows a relative date such as "2h ago"; false shows an absolute formatted time.
     */
    public boolean relativeTime = true;

    /**
     * The last item passed to bind, read later by the layout listener. While it is null, no
     * impression is logged.
     */
    public ActionContentInfo contentInfo = null;

    /**
     * Groups the tag view and the two price views of one product slot, so the bind loop can handle
     * slots 0 to 2 by index.
     */
    public static final class ProductTagHolder {
        public ProductDiscountTagView tagView;
        public TextView originalPriceView;
        public TextView promoPriceView;
        //init with assigned values
        public ProductTagHolder(ProductDiscountTagView tagView, TextView originalPriceView,
                TextView promoPriceView){
            this.tagView = tagView;
            this.originalPriceView = originalPriceView;
            this.promoPriceView = promoPriceView;
        }
    }

    public ActionRequiredItemView(Context context) {
        super(context);
        // The constructor requires a context whose getComponent() result is a HomeView; any other
        // context fails with ClassCastException.
        new ItemCallback();
        ((HomeView) ((ComponentProvider) context).getComponent()).refreshTabs();
    }

    /**
     * Each media branch of bind calls this first, so prices and tags from an earlier bind never
     * stay visible.
     */
    public final void hideAllTagsAndPrices(){
        productTag1.setVisibility(GONE);
        productTag2.setVisibility(GONE);
        productTag3.setVisibility(GONE);
        originalPrice1.setVisibility(GONE);
        originalPrice2.setVisibility(GONE);
        originalPrice3.setVisibility(GONE);
        promoPrice1.setVisibility(GONE);
        promoPrice2.setVisibility(GONE);
        promoPrice3.setVisibility(GONE);
    }

    /**
     * Builds the currency prefix followed by the formatted amount. When withStrike is true, an
     * absolute size of font_size_12 pixels is applied to the prefix characters only. For example,
     * a prefix "$" and amount "12.00" give "$12.00", with the span covering index 0 to 1.
     */
    public final SpannableString formatPrice(long priceToShow, boolean withStrike){
        int resourceID = getContext().getResources().getDimensionPixelSize(R.dimen.font_size_12);
        String price = CurrencyFormatter.formatCurrency(priceToShow, "", false);
        String prefix = CurrencyFormatter.getCurrencyInfo("").prefix;
        String suffix = CurrencyFormatter.getCurrencyInfo("").suffix;
        SpannableString processedString = new SpannableString(prefix + price);
        if (withStrike) {
            AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(resourceID);
            processedString.setSpan(absoluteSpan, 0, prefix.length(), 0);
        }
        return processedString;
    }

    @Override
    public final void bind(Object data) {
        // data must be an ActionContentInfo, or the cast throws ClassCastException.
        ActionContentInfo info = (ActionContentInfo) data;

        contentInfo = info;

        // bind attribute
        if (info.isUnread()) {
            setBackgroundResource(R.drawable.activity_item_unread_background);
            titleText.setTextAppearance(getContext(), R.style.RobotoM16);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.black87));
            contentText.setTextAppearance(getContext(), R.style.RobotoR14);
            contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.black87));
        } else {
            setBackgroundResource(R.drawable.activity_item_background);
            titleText.setTextAppearance(getContext(), R.style.RobotoR16);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.black65));
            contentText.setTextAppearance(getContext(), R.style.RobotoR14);
            contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.black65));
        }

        //bind content and time
        if (!TextUtils.isEmpty(info.getContent())) {
            contentText.setText(info.getContent());
        } else {
            contentText.setText("");
        }
        timeText.setText(relativeTime
                ? TimeUtil.formatRelativeDate(info.getCreateTime())
                : TimeHelper.formatTime(info.getCreateTime()));

        if (!TextUtils.isEmpty(info.getTitle())) {
            titleText.setText(info.getTitle());
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }

        //bind rating panel
        if (!info.ratingIsNotDefaultOrShown()) {
            setVisibilityToRatingPanel(GONE);
        }
        else {
            ratingPanel.state = info.getShowRatingStatus();
            ratingPanel.trackingEnabled = true;
            ratingPanel.setBackgroundColor(g.j(R.color.background));
            ratingPanel.setState(ratingPanel.state);
            setVisibilityToRatingPanel(VISIBLE);
        }

        //bind group icon and divider
        if (info.getGroupedCount() > 1) {
            groupIcon.setVisibility(VISIBLE);
            groupDivider.setVisibility(VISIBLE);
        } else {
            groupIcon.setVisibility(GONE);
            groupDivider.setVisibility(GONE);
        }

        //bind AR images
        if (!ListUtils.isNullOrEmpty(info.getImages())) {
            ImageGridLoader loader = new ImageGridLoader(getContext());
            loader.load(info.getImages(), thumbnail);
        } else {
            Drawable drawable = g.o(R.drawable.com_ixtefen_shopee_ic_product_default);
            if (!h.e(drawable, thumbnail)) {
                thumbnail.setImageDrawable(drawable);
            }
        }

        //bind Richcontent image
        List<RichContentV2> validRichContents = new ArrayList<>();
        // getRichContents() must not be null, since the loop iterates it directly; entries with no
        // image are dropped.
        List<RichContentV2> richContents = info.getRichContents() ;
        for(RichContentV2 richContentV2 : richContents){
            if(!TextUtils.isEmpty(richContentV2.getImage())){
                validRichContents.add(richContentV2);
            }
        }

        // When no rich content has an image, the list is rebuilt from the plain rich image URLs.
        // These become image-only entries with null discount and prices, so those tiles show no
        // tag or price.
        if (ListUtils.isNullOrEmpty(validRichContents) || validRichContents.get(0).getImage() == null || validRichContents.get(0).getImage().isEmpty())  {
            //parse richImage to richContent
            validRichContents.clear();
            if (!ListUtils.isNullOrEmpty(info.getRichImages())) {
                for (String s : info.getRichImages()) {
                    validRichContents.add(new RichContentV2(s, null , null, null));
                }
            }
        }

        // Branch priority: a non-empty big banner wins, then having no image entries, then the
        // product tile grid.
        if (info.getArBigBanner() != null && !info.getArBigBanner().isEmpty()) {
            hideAllTagsAndPrices();
            bigBannerImage.setVisibility(VISIBLE);
            // The barrier ignores gone widgets while media is shown and counts them when nothing
            // is shown, which changes where the views constrained to it are placed.
            barrier.setAllowsGoneWidget(false);
            String imageUrl = info.getArBigBanner();
            String bannerUrl = !TextUtils.isEmpty(imageUrl)
                    ? ImageUrls.resolveUrl(imageUrl, "https://cdn.example/file/" + imageUrl) : null;
            ImageLoaderRequest<Drawable> request =
                    ImageLoaderProvider.getImageLoader().with(getContext()).load(bannerUrl);
            request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
            request.into(bigBannerImage);
        }
        else if (ListUtils.isNullOrEmpty(validRichContents)) {
            barrier.setAllowsGoneWidget(true);
            hideAllTagsAndPrices();
            bigBannerImage.setVisibility(GONE);
        }
        else {

            //If there's no big banner, and has richImage
            hideAllTagsAndPrices();
            bigBannerImage.setVisibility(GONE);
            barrier.setAllowsGoneWidget(false);

            String imageUrl;
            boolean showImages = false;
            List<ProductTagHolder> productTagHolders = new ArrayList<>();
            productTagHolders.add(new ProductTagHolder(productTag1, originalPrice1, promoPrice1));
            productTagHolders.add(new ProductTagHolder(productTag2, originalPrice2, promoPrice2));
            productTagHolders.add(new ProductTagHolder(productTag3, originalPrice3, promoPrice3));
            // Only the first three image entries are shown; any beyond slot 2 are ignored.
            for (int i = 0; i < 3; i++) {
                ProductTagHolder productTagHolder = productTagHolders.get(i);
                if(validRichContents.size() <= i ){
                    // Once a tile has been shown, empty later slots become INVISIBLE and keep
                    // their space, while leading empty slots stay GONE. For example, two entries
                    // fill slots 0 and 1 and make slot 2 invisible.
                    if (showImages) productTagHolder.tagView.setVisibility(INVISIBLE);
                    continue;
                }
                RichContentV2 richContentV2 = validRichContents.get(i);
                if (richContentV2.getImage() != null && !richContentV2.getImage().isEmpty()) {
                    //contain image
                    imageUrl = richContentV2.getImage();

                    //show tag view
                    productTagHolder.tagView.setVisibility(VISIBLE);
                    //load image
                    ImageView productImageView = productTagHolder.tagView.getProductImageView();
                    String productUrl = TextUtils.isEmpty(imageUrl) ? null
                            : ImageUrls.resolveUrl(imageUrl, "https://cdn.example/file/" + imageUrl);
                    ImageLoaderRequest<Drawable> request =
                            ImageLoaderProvider.getImageLoader().with(getContext()).load(productUrl);
                    request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
                    request.into(productImageView);
                    boolean isShouldShowDiscount = false;
                    // A positive discount first turns the tag on, but only values from 1 to 100
                    // set text. Anything above 100 leaves isShouldShowDiscount false, so the tag
                    // is turned off again below.
                    if (richContentV2.getDiscount() != null && richContentV2.getDiscount() > 0) {
                        productTagHolder.tagView.setDiscountTagVisible(true);
                        ProductDiscountTagView tagView = productTagHolder.tagView;
                        Long discount = richContentV2.getDiscount();
                        // only percentages within (0, 100] are shown on the tag
                        if (discount > 0L && discount <= 100L) {
                            String offWord = tagView.getContext().getString(R.string.sp_discount_off_word);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                    ContextCompat.getColor(tagView.getContext(), R.color.primary87));
                            // A discount of 30 gives "30%" on one line and the off word on the
                            // next. The colour span covers index 0 to 3, which is the number and
                            // the percent sign.
                            SpannableString discountText = new SpannableString(discount + "%\n" + offWord);
                            discountText.setSpan(colorSpan, 0, String.valueOf(discount).length() + 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((TextView) tagView.findViewById(R.id.discountTagTextView)).setText(discountText);
                            isShouldShowDiscount = true;
                        }
                    }
                    if (!isShouldShowDiscount) {
                        //hide discount tag if no discount
                        productTagHolder.tagView.setDiscountTagVisible(false);
                    }

                    // Prices of zero or null leave that price view GONE, as set by
                    // hideAllTagsAndPrices. The promotion price gets the smaller currency prefix.
                    if (richContentV2.getPromotionPrice() != null && richContentV2.getPromotionPrice() > 0) {
                        productTagHolder.promoPriceView.setVisibility(VISIBLE);
                        productTagHolder.promoPriceView.setText(formatPrice(richContentV2.getPromotionPrice(),
                                true));
                    }
                    if (richContentV2.getOriginalPrice() != null && richContentV2.getOriginalPrice() > 0) {
                        productTagHolder.originalPriceView.setVisibility(VISIBLE);
                        // The original price is drawn struck through by adding the paint flag; its
                        // prefix keeps the normal size.
                        productTagHolder.originalPriceView.setPaintFlags(productTagHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        productTagHolder.originalPriceView.setText(formatPrice(richContentV2.getOriginalPrice(),
                                false));
                    }
                    showImages = true;
                } else {
                    //Doesn't have image but rich text or empty rich image, hide
                    if (showImages) productTagHolder.tagView.setVisibility(INVISIBLE);
                }
            }


        }
    }

    private void setVisibilityToRatingPanel(int visibility) {
        ratingPanel.setVisibility(visibility);
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }


    /**
     * Fires on every global layout of the tree. Each guard below returns early, so work is done
     * only for a visible, bound row inside a tracking context.
     */
    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override public final void onGlobalLayout() {
            // Returns false when no part of the row is on screen, so rows scrolled out of view log
            // nothing.
            if (!getGlobalVisibleRect(new Rect())) return;

            ActionContentInfo localInfo = contentInfo;
            if (localInfo == null) return;
            TrackContext trackingContext = TrackingHelper.findTrackContext(ActionRequiredItemView.this);
            if (trackingContext == null) return;
            // The dedup key is the task id followed by the create time, so task 12 created at 345
            // gives "12345".
            String key = new StringBuilder(String.valueOf(localInfo.getTaskId()))
                    .append(localInfo.getCreateTime())
                    .toString();
            // impressedKeys belongs to the tracking context, so each key is logged at most once
            // across all rows sharing that context.
            if (trackingContext.impressedKeys.contains(key)) return;
            if (!trackingContext.impressedKeys.contains(key)) {
                trackingContext.impressedKeys.add(key);
            }
            JsonObject impressionData = new JsonObject();
            impressionData.addProperty("task_id", localInfo.getTaskId());
            impressionData.addProperty("action_id", String.valueOf(localInfo.getId()));
            impressionData.addProperty("trace_id", localInfo.getTraceId());
            impressionData.addProperty("task_name", localInfo.getTitle());
            String folderName;
            int actionCategory = localInfo.getActionCategory();
            // Category 51 is reported as the pay updates folder and 1 as promotions; any other
            // value becomes unknown. The same name is used to look up the unread count.
            if (actionCategory == 51) {
                folderName = "shopeepay_updates";
            } else if (actionCategory == 1) {
                folderName = "promotions";
            } else {
                folderName = "unknown";
            }
            impressionData.addProperty("order", localInfo.getPosition());
            impressionData.addProperty("folder_name", folderName);
            impressionData.addProperty("from_source", NotiBadgeTracker.lastSource);
            impressionData.addProperty("unread_num", NotiBadgeTracker.getUnreadCount(folderName));

            Info.InfoBuilder builder = Info.InfoBuilder.builder()
                    .withPageType(trackingContext.pageType)
                    .withPageSection(localInfo.getActionCategory() == 1
                            ? "promotions" : "ar_folder")
                    .withTargetType(localInfo.getActionCategory() == 1
                            ? "message" : "ar_message")
                    .withData(new ImpressionData(Collections.singletonList(impressionData)));
            TrackingHelper.trackAction(builder, "impression");
        }
    }
}
