package com.ixtefen.andriod.appkit.eventbus;

/**
 * The app's network event bus object, one per process (NetworkEventBus.getInstance makes it). Its
 * events go through EventBus on the network bus type.
 */
public final class NetworkBus {
    public static NetworkBus instance;

    /** File download outcomes, carrying DownloadSuccess, DownloadError and DownloadProgress. */
    public final BusEvents.Event downloadSuccess = new BusEvents.Event("FILE_DOWNLOAD_SUCCESS");
    /** A notification was deleted; posted under the name LoadNotiActionInteractor.EVENT listeners hear. */
    public final BusEvents.Event notiDeletedEvent = new BusEvents.Event("NOTI_ACTION_EVENT");
    public final BusEvents.Event downloadFailed = new BusEvents.Event("FILE_DOWNLOAD_ERROR");
    public final BusEvents.Event downloadProgress = new BusEvents.Event("FILE_DOWNLOAD_PROGRESS");
    /** A phone number check's outcome, carrying a PhoneNumberResult. */
    public final BusEvents.Event phoneNumberResultEvent = new BusEvents.Event("CHECK_NUMBER_VALID");
    /** The OTP v4 flow: a request starting, its channel settings, the sent code and its check. */
    public final BusEvents.Event requestStarted = new BusEvents.Event("START_SEND_OTP_V4_SESSION");
    public final BusEvents.Event otpSettingsSuccess = new BusEvents.Event("GET_SETTINGS_V2_SUCCESS");
    public final BusEvents.Event otpSettingsFailed = new BusEvents.Event("GET_SETTINGS_V2_FAIL");
    public final BusEvents.Event sendOtpSuccess = new BusEvents.Event("SEND_OTP_V4_SESSION_SUCCESS");
    public final BusEvents.Event sendOtpFailed = new BusEvents.Event("SEND_OTP_V4_SESSION_FAIL");
    public final BusEvents.Event verifyOtpSuccess = new BusEvents.Event("PHONE_VERIFY_SUCCESS");
    public final BusEvents.Event verifyOtpFailed = new BusEvents.Event("PHONE_VERIFY_ERROR");
    /** The stored actions of the buyer notification folders, carrying a map of folder type to ActionData. */
    public final BusEvents.Event probeActionLoaded = new BusEvents.Event("PROBE_ACTION_LOADED");
    /** The notification badge counts, carrying a NotiBadgeInfo; posted under ActionListView.EVENT's name. */
    public final BusEvents.Event notiBadgeEvent = new BusEvents.Event("NOTI_BADGE_INFO");
    /** The friends module's contact writes (ContactModule): a removal, a contact name, a contact flag. */
    public final AppEvents.ContactRemoveEvent contactRemoveEvent = new AppEvents.ContactRemoveEvent();
    public final AppEvents.ContactNameEvent contactNameEvent = new AppEvents.ContactNameEvent();
    public final AppEvents.ContactFlagEvent contactFlagEvent = new AppEvents.ContactFlagEvent();
}
