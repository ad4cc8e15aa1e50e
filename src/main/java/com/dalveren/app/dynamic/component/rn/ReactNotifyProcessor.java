/*
 * Handles a web notification carrying a "reactTag" by reading the tag as an int and running a
 * ReleaseByTagAction for it over each live container in ReactViewRegistry.
 */
package com.dalveren.app.dynamic.component.rn;

import com.google.gson.JsonElement;
import com.dalveren.app.web.processor.WebProcessor;
import com.dalveren.sdk.util.SdkUtil;

public final class ReactNotifyProcessor extends WebProcessor {
    @Override
    public final void process(JsonElement json) {
        ReactViewRegistry registry = ReactViewRegistry.INSTANCE;
        if (json != null) {
            try {
                int reactTag = json.getAsJsonObject().get("reactTag").getAsInt();
                ReactViewRegistry.forEachView(new ReleaseByTagAction(reactTag));
            } catch (Exception exception) {
                // A non-object payload, a missing or non-numeric tag, or any exception from the
                // action is only logged; null JSON is ignored.
                SdkUtil.logWarnService("DUReactViewManager", "onNotify failed, json=" + json);
            }
        }
    }
}
