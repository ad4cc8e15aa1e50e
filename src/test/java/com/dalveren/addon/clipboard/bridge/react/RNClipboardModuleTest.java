package com.dalveren.addon.clipboard.bridge.react;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveren.addon.clipboard.impl.ClipboardProviderImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNClipboardModuleTest {

    private final List<Object> resolved = new ArrayList<>();

    private PromiseImpl promise() {
        return new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add("rejected"));
    }

    @Test
    public void copiedTextIsReadBackAndClearingEmptiesTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        RNClipboardModule module = new RNClipboardModule(
                new ReactApplicationContext(context), new ClipboardProviderImpl(context));

        module.copyText(1, "{\"text\":\"promo-42\",\"showToast\":false}", promise());
        module.getText(2, null, promise());
        module.clearClipboard(3, null, promise());
        module.hasText(4, null, promise());

        assertEquals("{\"error\":0,\"errorMessage\":\"\"}", resolved.get(0));
        assertEquals("{\"error\":0,\"data\":{\"text\":\"promo-42\"},\"errorMessage\":\"\"}", resolved.get(1));
        assertEquals("{\"error\":0,\"errorMessage\":\"\"}", resolved.get(2));
        assertEquals("{\"error\":0,\"data\":{\"hasText\":false},\"errorMessage\":\"\"}", resolved.get(3));
    }

    @Test
    public void copyWithoutTextFails() {
        Context context = RuntimeEnvironment.getApplication();
        RNClipboardModule module = new RNClipboardModule(
                new ReactApplicationContext(context), new ClipboardProviderImpl(context));

        module.copyText(1, "{\"showToast\":true}", promise());
        module.copyText(2, "not json", promise());

        assertEquals("{\"error\":1,\"errorMessage\":\"\"}", resolved.get(0));
        assertEquals("{\"error\":1,\"errorMessage\":\"\"}", resolved.get(1));
    }
}
