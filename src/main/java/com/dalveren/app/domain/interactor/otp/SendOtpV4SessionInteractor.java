/*
 * Runs a two-step one-time-code flow on the network event bus. While settingsFetched is false, a
 * run posts a settings request; once that succeeds, each later run posts the send-code request
 * instead. start stores bizType, the formatted phone, channel and captcha, clears captchaToken and
 * then calls execute, so run reads whatever start last stored. Both requests carry the same
 * action-type list and app-installation status derived from channelTypes. Results are reported by
 * filling an event's data and firing it: settings go to otpSettingsSuccess or otpSettingsFailed,
 * sends to sendOtpSuccess or sendOtpFailed, with -100 for a socket timeout and -1 for other
 * failures that lack a server code.
 */
package com.dalveren.app.domain.interactor.otp;

import com.ixtefen.andriod.appkit.eventbus.BusEvents;
import com.ixtefen.andriod.appkit.eventbus.NetworkBus;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.data.otp.AppInstallationStatus;
import com.dalveren.app.network.http.data.otp.GetSettingsV2Request;
import com.dalveren.app.network.http.data.otp.GetSettingsV2Response;
import com.dalveren.app.network.http.data.otp.GetSettingsV2ResponseData;
import com.dalveren.app.network.http.data.otp.SendVcodeRequest;
import com.dalveren.app.network.http.data.otp.SendVcodeResponse;
import com.dalveren.app.network.http.data.otp.SendVcodeResponseData;
import com.dalveren.app.ui.auth2.otp.v4.OtpEventData;
import com.dalveren.app.ui.auth2.otp.v4.OtpSettingsEventData;
import com.dalveren.app.ui.auth2.otp3rd.OtpChannel;
import com.dalveren.app.ui.auth2.otp3rd.ServiceLocator;
import com.dalveren.app.ui.auth2.otp3rd.WhatsAppNotInstalledPredicate;
import com.dalveren.app.ui.auth2.otp3rd.ZeroIntFunction;
import com.dalveren.app.ui.auth2.otp3rd.WhatsAppInstalledPredicate;
import com.dalveren.app.ui.auth2.otp3rd.ZeroIntFunctionAlt;
import com.dalveren.app.ui.auth2.otp3rd.config.Otp3rdConfig;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PhoneNumberValidator;
import com.dalveren.protocol.shop.VcodeActionType;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class SendOtpV4SessionInteractor extends BaseInteractor {
    @NotNull
    public final OtpApi api;
    public Integer bizType;
    public String captcha;
    public String captchaToken;
    public Integer channel;
    @NotNull
    public final List channelTypes = CollectionsKt.emptyList();
    public String phone;
    /**
     * Chooses the branch of run: false sends the settings request and true sends the code. Only a
     * successful settings response sets it, and start leaves it unchanged, so later starts go
     * straight to sending.
     */
    public boolean settingsFetched;

    public SendOtpV4SessionInteractor(@NotNull NetworkEventBus networkEventBus, @NotNull OtpApi api) {
        super(networkEventBus);
        this.api = api;
        Otp3rdConfig provider = Otp3rdConfig.EMPTY;
    }

    @Override // com.dalveren.app.domain.interactor.BaseInteractor
    @NotNull
    public final String getTag() {
        return "SendOtpV4SessionInteractor";
    }

    /**
     * Static entry point that loads the request fields and then executes. captchaToken is reset to
     * null on each call, and the phone is stored in its formatted form.
     */
    public static void start(SendOtpV4SessionInteractor interactor, Integer bizType, String phone, Integer channel, String captcha) {
        interactor.bizType = bizType;
        interactor.phone = PhoneNumberValidator.formatPhoneNumber(phone);
        interactor.captchaToken = null;
        interactor.channel = channel;
        interactor.captcha = captcha;
        interactor.execute();
    }

    /**
     * Filters channelTypes with each of the two installation predicates and maps every kept entry
     * with its paired function. toList materialises both lazy sequences; the first list is the one
     * filtered by WhatsAppNotInstalledPredicate.
     */
    public final AppInstallationStatus buildAppInstallationStatus() {
        List types = this.channelTypes;
        Lazy lazyInstance = ServiceLocator.lazyInstance;
        return new AppInstallationStatus(SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(types), WhatsAppNotInstalledPredicate.INSTANCE), ZeroIntFunction.INSTANCE)), SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(this.channelTypes), WhatsAppInstalledPredicate.INSTANCE), ZeroIntFunctionAlt.INSTANCE)));
    }

    /**
     * Builds the action types sent with both requests. The SMS and voice values always come first,
     * in that order, followed by each mapped channel type not already present.
     */
    public final List<Integer> buildActionTypes() {
        List types = this.channelTypes;
        Lazy lazyInstance = ServiceLocator.lazyInstance;
        ArrayList mappedTypes = new ArrayList<>(types.size());
        Objects.requireNonNull(types.iterator());
        for (Object type : types) {
            // Each element is cast to OtpChannel, so an element of any other type fails here with
            // ClassCastException.
            mappedTypes.add(Integer.valueOf(((OtpChannel) type).getChannelType()));
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(VcodeActionType.SEND_SMS_OTP.getValue()));
        arrayList.add(Integer.valueOf(VcodeActionType.SEND_VOICE_OTP.getValue()));
        // Appends the mapped channel types that are not in the list yet
        for (Number number : (ArrayList<Number>) mappedTypes) {
            int intValue = number.intValue();
            // contains boxes intValue and compares by equals, so repeats and channel types equal
            // to the SMS or voice value are dropped. For mapped types [SMS, 7, 7] the result is
            // [SMS, VOICE, 7].
            if (!arrayList.contains(intValue)) {
                arrayList.add(Integer.valueOf(intValue));
            }
        }
        return arrayList;
    }

    /**
     * Writes the code and message into the hub's sendOtpFailed event and fires it;
     * notifySettingsError below does the same for otpSettingsFailed.
     */
    public final void notifySendError(int i, String str) {
        NetworkBus hub = this.eventBus.getInstance();
        BusEvents.Event event = hub.sendOtpFailed;
        event.data = new OtpEventData(i, str);
        event.fire();
    }

    public final void notifySettingsError(int i, String str) {
        NetworkBus hub = this.eventBus.getInstance();
        BusEvents.Event event = hub.otpSettingsFailed;
        event.data = new OtpEventData(i, str);
        event.fire();
    }

    @Override // com.dalveren.app.domain.interactor.BaseInteractor
    public final void run() {
        Object obj;
        Throwable error;
        // Fired at the start of every run, before either request, so listeners see it even when
        // the request later fails.
        this.eventBus.getInstance().requestStarted.fire();
        // Once the settings have been fetched, the next run sends the code
        if (this.settingsFetched) {
            try {
                Integer bizType = this.bizType;
                Integer channel = this.channel;
                Boolean bool = Boolean.TRUE;
                // Posts the send request synchronously with execute. The two TRUE flags and the
                // null argument are fixed, and the action types and installation status are
                // rebuilt on every call.
                Response<SendVcodeResponse> response = this.api.sendVcode(new SendVcodeRequest(bizType, channel, bool, this.phone, this.captchaToken, this.captcha, null, buildActionTypes(), buildAppInstallationStatus(), bool)).execute();
                obj = response;
                SendVcodeResponse sendVcodeResponse = response.body();
                if (response.isSuccessful()) {
                    Integer errorCode;
                    // A missing body or a missing errorCode becomes -1.
                    int intValue = (sendVcodeResponse == null || (errorCode = sendVcodeResponse.errorCode) == null) ? -1 : errorCode.intValue();
                    String str = sendVcodeResponse != null ? sendVcodeResponse.errorMsg : null;
                    SendVcodeResponseData data = sendVcodeResponse != null ? sendVcodeResponse.getData() : null;
                    Integer deliveryChannel = data != null ? data.getDeliveryChannel() : null;
                    SendVcodeResponseData data2 = sendVcodeResponse != null ? sendVcodeResponse.getData() : null;
                    List<Integer> availableChannels = data2 != null ? data2.getAvailableChannels() : null;
                    SendVcodeResponseData data3 = sendVcodeResponse != null ? sendVcodeResponse.getData() : null;
                    Integer preferredChannel = data3 != null ? data3.getPreferredChannel() : null;
                    SendVcodeResponseData data4 = sendVcodeResponse != null ? sendVcodeResponse.getData() : null;
                    List<Integer> hiddenAvailableChannels = data4 != null ? data4.getHiddenAvailableChannels() : null;
                    SendVcodeResponseData data5 = sendVcodeResponse != null ? sendVcodeResponse.getData() : null;
                    Boolean skipChannelConfirmation = data5 != null ? data5.getSkipChannelConfirmation() : null;
                    SendVcodeResponseData data6 = sendVcodeResponse != null ? sendVcodeResponse.getData() : null;
                    // The same payload is built whether or not the send succeeded, so failure
                    // listeners also get any channel and session data the body carried.
                    OtpEventData otpEventData = new OtpEventData(intValue, str, deliveryChannel, availableChannels, preferredChannel, hiddenAvailableChannels, skipChannelConfirmation, data6 != null ? data6.getSessionInfo() : null);
                    // Success depends on the body's isSuccess, not only on the HTTP status. A
                    // successful status with a null body goes to sendOtpFailed with code -1.
                    if (sendVcodeResponse != null && sendVcodeResponse.isSuccess()) {
                        NetworkBus hub = this.eventBus.getInstance();
                        BusEvents.Event event = hub.sendOtpSuccess;
                        event.data = otpEventData;
                        event.fire();
                    } else {
                        NetworkBus hub2 = this.eventBus.getInstance();
                        BusEvents.Event event2 = hub2.sendOtpFailed;
                        event2.data = otpEventData;
                        event2.fire();
                    }
                } else {
                    // When response.isSuccessful() is false, the body's error code is not used. -1 is
                    // reported with whatever message the body has.
                    notifySendError(-1, sendVcodeResponse != null ? sendVcodeResponse.errorMsg : null);
                }
            } catch (Throwable th) {
                obj = th;
            }
            // obj holds the Response when the call returned and the Throwable when it threw. error
            // is therefore non-null only on the exception path, which reports -100 for a socket
            // timeout and -1 otherwise, with no message.
            error = obj instanceof Throwable ? (Throwable) obj : null;
            if (error != null) {
                notifySendError(error instanceof SocketTimeoutException ? -100 : -1, null);
            }
            // Returning keeps the settings request from also running in the same run.
            return;
        }
        try {
            Integer bizType = this.bizType;
            String phone = this.phone;
            Boolean bool2 = Boolean.TRUE;
            // Posts the settings request synchronously with bizType, phone, captchaToken, the same
            // action types and installation status, and a fixed TRUE.
            Response<GetSettingsV2Response> response = this.api.getSettingsV2(new GetSettingsV2Request(bizType, phone, this.captchaToken, buildActionTypes(), buildAppInstallationStatus(), bool2)).execute();
            obj = response;
            GetSettingsV2Response settingsResponse = response.body();
            if (response.isSuccessful()) {
                if (settingsResponse != null && settingsResponse.isSuccess()) {
                    // Set only on this path. On any failure it stays false, so the next run asks
                    // for settings again.
                    this.settingsFetched = true;
                    GetSettingsV2ResponseData data7 = settingsResponse.getData();
                    Boolean needCaptcha = data7 != null ? data7.getNeedCaptcha() : null;
                    GetSettingsV2ResponseData data8 = settingsResponse.getData();
                    Integer preferredChannel2 = data8 != null ? data8.getPreferredChannel() : null;
                    GetSettingsV2ResponseData data9 = settingsResponse.getData();
                    List<Integer> availableChannels2 = data9 != null ? data9.getAvailableChannels() : null;
                    GetSettingsV2ResponseData data10 = settingsResponse.getData();
                    List<Integer> hiddenAvailableChannels2 = data10 != null ? data10.getHiddenAvailableChannels() : null;
                    GetSettingsV2ResponseData data11 = settingsResponse.getData();
                    Boolean skipChannelConfirmation2 = data11 != null ? data11.getSkipChannelConfirmation() : null;
                    GetSettingsV2ResponseData data12 = settingsResponse.getData();
                    OtpSettingsEventData settingsData = new OtpSettingsEventData(needCaptcha, preferredChannel2, availableChannels2, hiddenAvailableChannels2, skipChannelConfirmation2, data12 != null ? data12.getSessionInfo() : null);
                    NetworkBus hub3 = this.eventBus.getInstance();
                    BusEvents.Event event3 = hub3.otpSettingsSuccess;
                    event3.data = settingsData;
                    event3.fire();
                } else {
                    Integer errorCode2;
                    // A successful status with a failed or missing body reports the server's code,
                    // or -1 when the body or its code is absent.
                    int intValue2 = (settingsResponse == null || (errorCode2 = settingsResponse.errorCode) == null) ? -1 : errorCode2.intValue();
                    notifySettingsError(intValue2, settingsResponse != null ? settingsResponse.errorMsg : null);
                }
            } else {
                // A non-success HTTP status ignores any error code in the body and reports -1,
                // with the body's message if there is one.
                notifySettingsError(-1, settingsResponse != null ? settingsResponse.errorMsg : null);
            }
        } catch (Throwable th) {
            obj = th;
        }
        error = obj instanceof Throwable ? (Throwable) obj : null;
        if (error != null) {
            // Same timeout mapping as the send branch: -100 for SocketTimeoutException and -1 for
            // any other Throwable.
            notifySettingsError(error instanceof SocketTimeoutException ? -100 : -1, null);
        }
    }
}
