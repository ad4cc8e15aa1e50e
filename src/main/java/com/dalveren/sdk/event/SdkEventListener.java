package com.dalveren.sdk.event;

import androidx.annotation.Nullable;

/** Receives the events posted under the name it is subscribed to. */
public interface SdkEventListener {
    void onEvent(@Nullable SdkEvent event);
}
