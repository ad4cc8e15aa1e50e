package com.dalveren.addon.modeldownloader.proto;

import androidx.annotation.Keep;

/**
 * A page's request to the model manager (download, install, check, ...), read from its JSON.
 */
@Keep
public class ModelRequest {
}
