package com.ixtefen.andriod.appkit.eventbus;

/**
 * The app's network event bus object, one per process (NetworkEventBus.getInstance makes it). Its
 * events go through EventBus on the network bus type.
 */
public final class NetworkBus {
    public static NetworkBus instance;

    /** File download outcomes, carrying DownloadSuccess, DownloadError and DownloadProgress. */
    public final BusEvents.Event downloadSuccess = new BusEvents.Event("FILE_DOWNLOAD_SUCCESS");
    public final BusEvents.Event downloadFailed = new BusEvents.Event("FILE_DOWNLOAD_ERROR");
    public final BusEvents.Event downloadProgress = new BusEvents.Event("FILE_DOWNLOAD_PROGRESS");
    /** A phone number check's outcome, carrying a PhoneNumberResult. */
    public final BusEvents.Event phoneNumberResultEvent = new BusEvents.Event("CHECK_NUMBER_VALID");
}
