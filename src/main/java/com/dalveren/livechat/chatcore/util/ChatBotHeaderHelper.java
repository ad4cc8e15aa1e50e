/*
 * Picks the chat-bot header artwork once, at construction, from the app's country code, then shows
 * a header in an ImageView. A non-empty URL is loaded through the routed image service, sized to
 * the chat_bot_header dimension. An empty or null URL, a missing image service or any throwable
 * falls back to a local drawable instead. showHeader pairs headerUrl with defaultDrawable when its
 * flag is true, and defaultHeaderUrl with headerDrawable otherwise. The two URL fields are public
 * and are not written by this class, while the drawables are fixed in the constructor.
 */
package com.dalveren.livechat.chatcore.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.g;
import androidx.appcompat.h;

import com.beeasy.renreren.R;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider;
import com.dalveren.livechat.chatcommon.interfaces.image.ChatImageInterface;

import java.util.Objects;

public final class ChatBotHeaderHelper {
    public String defaultHeaderUrl;
    public final Drawable defaultDrawable;
    public final Drawable headerDrawable;

    public ChatBotHeaderHelper() {
        // requireNonNull throws NullPointerException on a null country before the switch is
        // reached.
        String country = ServiceRouter.INSTANCE.get(ChatAppInfoProvider.class).getApplicationInfo().getCountry();
        Objects.requireNonNull(country);
        int defaultRes = R.drawable.shopee_ic_chat_bot_default_header;
        // defaultRes starts as the shared default and only some cases replace it, so "MX" gets its
        // own header but keeps the shared default. Matching is exact and case-sensitive, so "br"
        // or any unlisted code takes the default branch with the generic header and the shared
        // default.
        int headerRes;
        // header artwork depends on the country of the app
        switch (country) {
            case "BR":
                headerRes = R.drawable.shopee_ic_chat_bot_br_header;
                break;
            case "ID":
                headerRes = R.drawable.shopee_ic_chat_bot_id_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_id_default_header;
                break;
            case "MX":
                headerRes = R.drawable.shopee_ic_chat_bot_mx_header;
                break;
            case "MY":
                headerRes = R.drawable.shopee_ic_chat_bot_my_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_my_default_header;
                break;
            case "PH":
                headerRes = R.drawable.shopee_ic_chat_bot_ph_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_ph_default_header;
                break;
            case "SG":
                headerRes = R.drawable.shopee_ic_chat_bot_sg_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_sg_default_header;
                break;
            case "TH":
                headerRes = R.drawable.shopee_ic_chat_bot_th_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_th_default_header;
                break;
            case "TW":
                headerRes = R.drawable.shopee_ic_chat_bot_tw_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_tw_default_header;
                break;
            case "VN":
                headerRes = R.drawable.shopee_ic_chat_bot_vn_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_vn_default_header;
                break;
            default:
                headerRes = R.drawable.shopee_ic_chat_bot_header;
                break;
        }
        // Either drawable ends up null if loading its resource throws, so fallbacks may be null.
        this.headerDrawable = getDrawableSafely(headerRes);
        this.defaultDrawable = getDrawableSafely(defaultRes);
    }

    public final void loadHeaderImage(@NonNull ImageView imageView, @NonNull String str, Drawable drawable) {
        // TextUtils.isEmpty is true for null as well as "", so an unset URL shows the fallback
        // without touching the image service.
        if (TextUtils.isEmpty(str)) {
            setDrawableSafely(imageView, drawable);
            return;
        }
        try {
            // A throw from the dimension lookup or from the service's load lands in the catch
            // below and shows the fallback instead.
            int dimensionPixelSize = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.chat_bot_header);
            ServiceRouter router = ServiceRouter.INSTANCE;
            // A null lookup result means no image service is routed, so the fallback drawable is
            // shown directly.
            if (router.get(ChatImageInterface.class) != null) {
                router.get(ChatImageInterface.class).load(imageView, str, drawable, dimensionPixelSize);
            } else {
                setDrawableSafely(imageView, drawable);
            }
        } catch (Throwable th) {
            th.toString();
            setDrawableSafely(imageView, drawable);
        }
    }

    public static void setDrawableSafely(ImageView imageView, Drawable drawable) {
        // When h.e(drawable, imageView) returns true the view is left as it is; otherwise the
        // drawable, which may be null, is set.
        if (h.e(drawable, imageView)) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    public final void showHeader(ImageView imageView, boolean z) {
        // A null imageView is ignored, so no lookup or load happens.
        if (imageView != null) {
            if (z) {
                loadHeaderImage(imageView, this.headerUrl, this.defaultDrawable);
            } else {
                loadHeaderImage(imageView, this.defaultHeaderUrl, this.headerDrawable);
            }
        }
    }

    public String headerUrl;

    public static Drawable getDrawableSafely(int i) {
        try {
            // Returns null instead of throwing when g.o fails, so callers must accept a null
            // drawable.
            return g.o(i);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getStringSafely(int i, Object... formatArgs) {
        try {
            // Returns "" when g.R throws; formatArgs are passed through as given.
            return g.R(i, formatArgs);
        } catch (Throwable unused) {
            return "";
        }
    }
}
