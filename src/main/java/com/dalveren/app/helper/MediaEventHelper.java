package com.dalveren.app.helper;

import com.dalveren.app.domain.interactor.MediaInteractor;
import com.dalveren.app.util.UiEventBus;

/** A screen's media helper's event side: the UI bus it answers on and its media interactor. */
public final class MediaEventHelper {
    public final UiEventBus uiEventBus;
    public final MediaInteractor interactor;

    public MediaEventHelper(UiEventBus uiEventBus, MediaInteractor interactor) {
        this.uiEventBus = uiEventBus;
        this.interactor = interactor;
    }
}
