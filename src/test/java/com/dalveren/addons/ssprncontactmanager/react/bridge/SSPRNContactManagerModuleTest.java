package com.dalveren.addons.ssprncontactmanager.react.bridge;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalveren.addons.ssprncontactmanager.react.ContactsProvider;
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfo;
import com.dalveren.addons.ssprncontactmanager.react.model.ContactsInfoV2;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSPRNContactManagerModuleTest {

    /** Answers with one fixed contact. */
    private static final class OneContact implements ContactsProvider {
        @Override public void init(Context context) { }

        @Override
        public void getContacts(Context context, Function1<? super ContactsInfo, Unit> callback) {
            callback.invoke(new ContactsInfo(Collections.singletonList(
                    new ContactsInfo.Contact("Ana", Collections.singletonList("0812")))));
        }

        @Override
        public void getContactsV2(Context context, String value, Function1<? super ContactsInfoV2, Unit> callback) {
            callback.invoke(new ContactsInfoV2(Collections.emptyList()));
        }

        @Override public void updateContactData(Context context) { }
    }

    private SSPRNContactManagerModule moduleWithActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(activity);
        return new SSPRNContactManagerModule(reactContext, new OneContact());
    }

    @Test
    public void contactsAreResolvedOnceReadContactsIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        BlockingQueue<String> js = RecordingPromise.queue();

        moduleWithActivity().getContactList(1, new RecordingPromise(js));

        assertEquals("resolve:{\"error\":0,\"data\":{\"contacts\":[{\"name\":\"Ana\",\"phoneNumbers\":[\"0812\"]}]},\"errorMessage\":\"\"}",
                next(js));
    }

    @Test
    public void withoutThePermissionTheCallAnswersPermissionDenied() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        BlockingQueue<String> js = RecordingPromise.queue();

        moduleWithActivity().getContactListV2(1, "{}", new RecordingPromise(js));

        assertEquals("resolve:{\"error\":2,\"errorMessage\":\"No authorization here yet!\"}", next(js));
    }

    @Test
    public void aContactDataUpdateIsAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        BlockingQueue<String> js = RecordingPromise.queue();

        moduleWithActivity().triggerUpdateContactData(1, new RecordingPromise(js));

        assertEquals("resolve:{\"error\":0,\"data\":true,\"errorMessage\":\"\"}", next(js));
    }
}
