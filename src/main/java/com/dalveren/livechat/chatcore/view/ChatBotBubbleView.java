/*
 * Builds the floating chat bubble in code and turns chat state into what it shows and where taps
 * go. The constructor lays out an avatar, a ring around it, a close icon and a one-line text badge
 * in a fixed 100 by 70 dp box. It wires the close icon to BubbleCloseListener and the whole view
 * to BubbleClickListener. showMessageCount and showQueueInfo update the avatar through the shared
 * header helper and set the badge text, while openChatRoom starts ProxyActivity for the post-chat
 * page. The listeners act only after setChatBotCallback has supplied a callback.
 */
package com.dalveren.livechat.chatcore.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.h;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.AutoSizeableTextView;

import com.beeasy.renreren.R;
import com.google.gson.JsonObject;
import com.dalveren.livechat.chatcore.ChatCore;
import com.dalveren.livechat.chatcore.util.ChatAnalyticsTracker;
import com.dalveren.livechat.chatcore.util.ChatBotHeaderHelper;
import com.dalveren.livechat.chatcore.util.ChatDisplayUtil;

import java.util.Objects;

public final class ChatBotBubbleView extends BaseBubbleView {

    /**
     * Declares no methods. Both listeners cast the stored callback to ChatCore, so any other
     * implementation would throw ClassCastException on a tap.
     */
    public interface ChatBotCallback {
    }

    /**
     * Shared by both show methods; the two URL setters store their values on it.
     */
    public final ChatBotHeaderHelper imageHelper;

    public final TextView messageView;

    public final ImageView avatarView;

    /**
     * Null until setChatBotCallback is called. While it is null, taps on the bubble and on the
     * close icon do nothing.
     */
    public ChatBotCallback callback;

    public ChatBotBubbleView(Context context) {
        super(context);
        // Throws NullPointerException if ChatCore has not been created yet, so the bubble must be
        // built after the core.
        Objects.requireNonNull(ChatCore.getInstance());

        ConstraintLayout frameLayout = new ConstraintLayout(context);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER);
        Drawable drawableSafely = ChatBotHeaderHelper.getDrawableSafely(R.drawable.shopee_ic_chat_bot_ph_default_header);
        if (!h.e(drawableSafely, avatarView)) {
            avatarView.setImageDrawable(drawableSafely);
        }
        // The 40 dp avatar sits 19 dp from the top, so its center is at 19 + 20 = 39 dp. The 50 dp
        // ring sits 14 dp from the top, giving 14 + 25 = 39 dp as well. Both are centered
        // horizontally, so the ring encloses the avatar.
        int size = (int) ChatDisplayUtil.dpToPx(context, 40f);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(size, size);
        params.topMargin = (int) ChatDisplayUtil.dpToPx(context, 19f);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        frameLayout.addView(avatarView, params);

        View ringView = new ImageView(context);
        // The ring needs a generated id because the close icon is positioned relative to it with a
        // circle constraint.
        ringView.setId(View.generateViewId());
        ringView.setBackground(ChatBotHeaderHelper.getDrawableSafely(R.drawable.shape_header_ring_background));
        size = (int) ChatDisplayUtil.dpToPx(context, 50f);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(size, size);
        layoutParams.topMargin = (int) ChatDisplayUtil.dpToPx(context, 14f);
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // Added after the avatar, so the ring's background is drawn over it.
        frameLayout.addView(ringView, layoutParams);

        ImageView delIcon = new ImageView(context);
        delIcon.setScaleType(ImageView.ScaleType.CENTER);
        Drawable iconDrawable = ChatBotHeaderHelper.getDrawableSafely(R.drawable.shopee_ic_chatbot_cross);
        if (!h.e(iconDrawable, delIcon)) {
            delIcon.setImageDrawable(iconDrawable);
        }
        int delIconWidth = (int) ChatDisplayUtil.dpToPx(context, 39f);
        int delIconHeight = (int) ChatDisplayUtil.dpToPx(context, 31f);
        ConstraintLayout.LayoutParams delIconLayoutParams = new ConstraintLayout.LayoutParams(delIconWidth, delIconHeight);
        // The icon's center is placed 27 dp from the ring's center, at 38 degrees clockwise from
        // straight up. That is just outside the ring's 25 dp radius, near its upper right.
        delIconLayoutParams.circleAngle = 38;
        delIconLayoutParams.circleRadius = (int) ChatDisplayUtil.dpToPx(context, 27f);
        delIconLayoutParams.circleConstraint = ringView.getId();
        delIconLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        delIconLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        frameLayout.addView(delIcon, delIconLayoutParams);

        messageView = new TextView(context);
        messageView.setBackground(ChatBotHeaderHelper.getDrawableSafely(R.drawable.shape_chatbot_message_background));
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setGravity(Gravity.CENTER);
        messageView.setIncludeFontPadding(false);
        // Capped at 100 dp, the full bubble width. Longer text stays on one line and ends in an
        // ellipsis.
        messageView.setMaxWidth((int) ChatDisplayUtil.dpToPx(context, 100.0f));
        messageView.setMaxLines(1);
        int p = (int) ChatDisplayUtil.dpToPx(context, 4.0f);
        int pd = (int) ChatDisplayUtil.dpToPx(context, 1.0f);
        messageView.setPadding(p, pd, p, pd);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);

        int h = (int) ChatDisplayUtil.dpToPx(context, 18f);
        ConstraintLayout.LayoutParams messageLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, h);
        // The framework auto-size calls are used from API 27 on. Below that, auto-sizing is
        // applied only if the TextView implements the AndroidX interface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            messageView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else if (messageView instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) messageView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Text shrinks uniformly from 12 sp down to 10 sp, in 1 sp steps, to fit the 18 dp
            // badge height.
            messageView.setAutoSizeTextTypeUniformWithConfiguration(10, 12, 1, TypedValue.COMPLEX_UNIT_SP);
        } else if (messageView instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) messageView).setAutoSizeTextTypeUniformWithConfiguration(10, 12, 1, TypedValue.COMPLEX_UNIT_SP);
        }
        messageLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        messageLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        messageLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        frameLayout.addView(messageView, messageLayoutParams);

        int bubbleWidth = (int) ChatDisplayUtil.dpToPx(context, 100f);
        int bubbleHeight =  (int) ChatDisplayUtil.dpToPx(context, 70f);
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(bubbleWidth, bubbleHeight);
        this.addView(frameLayout, layoutParams1);
        // The listeners read the callback field only at tap time, so the callback can be set after
        // construction.
        delIcon.setOnClickListener(new BubbleCloseListener(this));
        this.setOnClickListener(new BubbleClickListener(this));
        imageHelper = new ChatBotHeaderHelper();
    }

    /**
     * Starts ProxyActivity for the post-chat page. A non-empty customUrl selects destination 5 and
     * sends only that URL. Otherwise destination 3 carries all the chat fields for the feedback
     * page. When logAnalytics is true, an end event with the session id and end reason is logged
     * first, whatever the destination.
     */
    public final void openChatRoom(String chatKey, String sessionId, String endBy, String chatbotSessionId, String entry, String func, boolean withResloved, boolean logAnalytics, String entryPoint, boolean ratingChangeable, String customUrl) {
        if (logAnalytics) {
            ChatAnalyticsTracker tracker = ChatAnalyticsTracker.getInstance();
            Objects.requireNonNull(tracker);
            JsonObject params = new JsonObject();
            params.addProperty("session_id", sessionId);
            params.addProperty("end_by", endBy);
            tracker.trackEvent("shopee_assistant_action_get_floating_end", params);
        }
        Intent intent = new Intent(getContext(), ProxyActivity.class);
        if (!TextUtils.isEmpty(customUrl)) {
            intent.putExtra("KEY_JUMP_DES", 5);
            intent.putExtra("KEY_CSAT_URL", customUrl);
        } else {
            intent.putExtra("KEY_JUMP_DES", 3);
            intent.putExtra("KEY_RN_CHAT_KEY", chatKey);
            intent.putExtra("KEY_RN_SESSION_ID", sessionId);
            intent.putExtra("KEY_RN_END_BY", endBy);
            intent.putExtra("KEY_RN_CHAT_BOT_SESSION_ID", chatbotSessionId);
            intent.putExtra("KEY_RN_ENTRY", entry);
            intent.putExtra("KEY_RN_WITH_RESLOVED", withResloved);
            intent.putExtra("KEY_RN_FUNC", func);
            intent.putExtra("KEY_RN_ENTRY_POINT", entryPoint);
            intent.putExtra("KEY_RATING_CHANGE_ABLE", ratingChangeable);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getContext().startActivity(intent);
    }

    public final void showMessageCount(long num) {
        // Nothing changes when the view has no context.
        if (getContext() != null) {
            imageHelper.showHeader(avatarView, false);
            // The count is formatted into a string resource. showHeader gets false here and true
            // in showQueueInfo.
            messageView.setText(ChatBotHeaderHelper.getStringSafely(R.string.chat_bot_msg_num, num));
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setAgentImg(String defaultHeaderUrl) {
        // Only stores the URL; nothing is redrawn here.
        imageHelper.defaultHeaderUrl = defaultHeaderUrl;
    }

    public void setQueueImg(String headerUrl) {
        imageHelper.headerUrl = headerUrl;
    }

    public void setChatBotCallback(ChatBotCallback callback) {
        this.callback = callback;
    }

    public final void showQueueInfo(long index, long queueFinished) {
        if (getContext() != null) {
            imageHelper.showHeader(avatarView, true);
            String indexString = index >= 0 ? String.valueOf(index) : "";
            // The queue position is capped at a nonzero queueFinished. Index 120 with
            // queueFinished 99 shows 99+, and index 5 shows 5. With queueFinished 0 the cap is
            // off, so 120 shows 120. A negative index gives an empty string.
            String finishedString = queueFinished != 0 && index > queueFinished ? queueFinished + "+" : indexString;
            messageView.setText(ChatBotHeaderHelper.getStringSafely(R.string.chat_bot_queue_info, finishedString));
            messageView.setVisibility(View.VISIBLE);
        }
    }
}
