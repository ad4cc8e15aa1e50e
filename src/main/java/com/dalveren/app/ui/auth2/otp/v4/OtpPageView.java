/*
 * Shows the OTP entry page: it inflates verify_otp_page into itself once, then wires the keyboard,
 * code field, buttons and presenter after the views are bound. The constructor registers this view
 * with its own OnViewChangedNotifier. onFinishInflate inflates the layout and fires that notifier,
 * which calls onViewChanged with this view as the HasViews lookup backed by internalFindViewById.
 * If settings data was supplied, onViewChanged then seeds the presenter's parameters and either
 * sends on the chosen channel or starts the cooldown.
 */
package com.dalveren.app.ui.auth2.otp.v4;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.renreren.login.ui.activity.CallbackDispatcher2;
import com.renreren.login.ui.activity.DispatchingCallback;
import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.network.http.data.otp.OtpSessionInfo;
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver;
import com.dalveren.app.ui.auth2.otp.OtpFlow;
import com.dalveren.app.ui.auth2.otp.base.BaseOtpView;
import com.dalveren.app.ui.auth2.otp.base.OtherMethodClickListener;
import com.dalveren.app.ui.auth2.otp.base.OtpActionClickListener;
import com.dalveren.app.ui.auth2.otp.view.OtpContentStub;
import com.dalveren.app.ui.auth2.otp3rd.config.Otp3rdConfig;
import com.dalveren.protocol.shop.VcodeActionType;
import com.ixbevo.widget.edittext.DeleteKeyListener;
import com.ixbevo.widget.edittext.VerifyCodeEditText;
import com.ixbevo.widget.keyboard.KeyboardBaseView;
import com.ixbevo.widget.keyboard.KeyboardDigitalNumView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class OtpPageView extends OtpView implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so that a second call neither inflates the layout again nor repeats
     * the binding in onViewChanged.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier inflateHelper = new OnViewChangedNotifier();

    public OtpPageView(Context context, OtpFlow otpFlow, String str, OtpSettingsEventData otpSettingsEventData) {
        super(context, otpFlow, str, otpSettingsEventData);
        // The current notifier is replaced only for the registration call and then restored.
        // Whatever was set before this constructor is therefore unchanged afterwards.
        OnViewChangedNotifier previousViewContainer = OnViewChangedNotifier.replaceNotifier(this.inflateHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewContainer);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // The continue button is optional in the layout; when it is absent, no submit click
        // handler is attached.
        View continueButton = hasViews.internalFindViewById(R.id.btnContinue);
        if (continueButton != null) {
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OtpPageView.this.submitOtp();
                }
            });
        }
        setOtp3rdConfig(new Otp3rdConfig());
        setUsing3rdOtp(true);
        ((BaseOtpView) this).getPresenter().delegate = getDelegate();
        getScope().onPresenterAttached(((BaseOtpView) this).getPresenter());
        SmsOtpReceiver.Companion.startListening(getContext());
        getPresenter().attachView(this);
        this.otpErrorStubLayout = new OtpContentStub((ViewStub) getCachedView(R.id.stub_otp_error));
        setScrollViewVisible(false);
        ((KeyboardDigitalNumView) getCachedView(R.id.otpKeyboardView)).setOnClickListenerForTrack(new CallbackDispatcher2(this, 7));
        VerifyCodeEditText codeEditText = (VerifyCodeEditText) getCachedView(R.id.otpVerificationCode);
        KeyboardBaseView keyboardView = (KeyboardDigitalNumView) getCachedView(R.id.otpKeyboardView);
        // Fails fast with a NullPointerException when the code field is missing, before the
        // delete-key listener is built around it.
        Objects.requireNonNull(codeEditText);
        keyboardView.setKeyClickCallBack(new DeleteKeyListener(codeEditText));
        ((VerifyCodeEditText) getCachedView(R.id.otpVerificationCode)).setOnCompleteInputListener(new DispatchingCallback(this, 11));
        updateTipAndIcon();
        // A blank contact hides the phone label (GONE); otherwise the label is shown (VISIBLE)
        // with the contact text.
        if (StringsKt.isBlank(((BaseOtpView) this).getPresenter().getContact())) {
            ((TextView) getCachedView(R.id.tvPhoneNumber)).setVisibility(8);
        } else {
            ((TextView) getCachedView(R.id.tvPhoneNumber)).setVisibility(0);
            ((TextView) getCachedView(R.id.tvPhoneNumber)).setText(((BaseOtpView) this).getPresenter().getContact());
        }
        ((TextView) getCachedView(R.id.tvOtpTryOtherMethod)).setVisibility(4);
        ((TextView) getCachedView(R.id.tvOtpTryOtherMethod)).setOnClickListener(new OtherMethodClickListener(this, 0));
        ((TextView) getCachedView(R.id.btnResendOtp)).setOnClickListener(new OtpActionClickListener(this, 0));
        OtpSettingsEventData settingsEventData = getSettingsEventData();
        // Without settings data, nothing is sent and no cooldown starts; only the static wiring
        // above is applied.
        if (settingsEventData != null) {
            SendOtpPresenter presenter2 = getPresenter();
            Integer num = settingsEventData.otpChannel;
            OtpSessionInfo otpSessionInfo = settingsEventData.sessionInfo;
            String str;
            // Uses the same defaults as the session-success event: an empty seed, 0 for missing
            // cooldowns, and null for the latest channel when there is no session.
            if (otpSessionInfo == null || (str = otpSessionInfo.getSeed()) == null) {
                str = "";
            }
            Boolean bool = settingsEventData.autoSend;
            int[] zaloChannel = settingsEventData.channels;
            int[] wppChannel = settingsEventData.switchChannels;
            OtpSessionInfo otpSessionInfo2 = settingsEventData.sessionInfo;
            Integer remainingResendCooldownSec;
            int resendCooldown;
            if (otpSessionInfo2 != null && (remainingResendCooldownSec = otpSessionInfo2.getRemainingResendCooldownSec()) != null) {
                resendCooldown = remainingResendCooldownSec;
            } else {
                resendCooldown = 0;
            }
            Integer resendCooldownSec = resendCooldown;
            OtpSessionInfo otpSessionInfo3 = settingsEventData.sessionInfo;
            int i = 0;
            if (otpSessionInfo3 != null) {
                Integer remainingSwitchCooldownSec = otpSessionInfo3.getRemainingSwitchCooldownSec();
                if (remainingSwitchCooldownSec != null) {
                    i = remainingSwitchCooldownSec;
                }
            }
            Integer switchCooldownSec = i;
            OtpSessionInfo otpSessionInfo4 = settingsEventData.sessionInfo;
            presenter2.updateParams(num, str, bool, zaloChannel, wppChannel, resendCooldownSec, switchCooldownSec, otpSessionInfo4 != null ? otpSessionInfo4.getLatestSentChannel() : null);
            // When retryIntervalSec is null the status comes from vcodeActionType; otherwise the
            // status is set to retryIntervalSec's own value.
            if (presenter2.retryIntervalSec == null) {
                presenter2.getDelegate().setStatus(presenter2.vcodeActionType);
            } else {
                OtpFlow delegate = presenter2.getDelegate();
                Integer num2 = presenter2.retryIntervalSec;
                delegate.setStatus(num2 != null ? num2.intValue() : VcodeActionType.SEND_SMS_OTP.getValue());
            }
            // A null retryIntervalSec triggers a send chosen by vcodeActionType: the voice-call
            // dialog, WhatsApp, Viber or Zalo with autoSend, or selectChannel for any other type.
            // A non-null value only starts the cooldown and sends nothing.
            if (presenter2.retryIntervalSec == null) {
                int i3 = presenter2.vcodeActionType;
                if (i3 == VcodeActionType.SEND_VOICE_OTP.getValue()) {
                    presenter2.showVoiceCallDialog();
                } else if (i3 == VcodeActionType.SEND_WHATS_APP_OTP.getValue()) {
                    presenter2.sendWhatsAppOtp(presenter2.autoSend);
                } else if (i3 == VcodeActionType.SEND_VIBER_OTP.getValue()) {
                    presenter2.sendViberOtp(presenter2.autoSend);
                } else if (i3 == VcodeActionType.SEND_ZALO_OTP.getValue()) {
                    presenter2.sendZaloOtp(presenter2.autoSend);
                } else {
                    presenter2.selectChannel(presenter2.vcodeActionType);
                }
            } else {
                presenter2.getView().startCooldown();
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.verify_otp_page, this);
            // Fires onViewChanged only after the layout is inflated, so the cached-view lookups
            // there find their children.
            this.inflateHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Serves the HasViews lookups made in onViewChanged by searching this view's own hierarchy.
     */
    @Override
    public final <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }
}
