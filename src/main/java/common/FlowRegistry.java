package common;

import com.facebook.react.bridge.ReactContext;

/**
 * The React context of the keyboard-input module, for posting work to the React threads; null
 * until the module's package hands it over.
 */
public final class FlowRegistry {
    public static ReactContext reactContext;

    private FlowRegistry() {
    }
}
