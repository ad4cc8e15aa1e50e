package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.NetworkEventBus;

/** The media helper's interactor, reporting over the network bus. */
public class MediaInteractor extends BaseInteractor {
    public MediaInteractor(NetworkEventBus eventBus) {
        super(eventBus);
    }
}
