package com.dalveren.react.modules.albumlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.ui.gallery.AlbumListView_;
import com.dalveren.core.context.BaseContext;
import com.dalveren.core.context.FreshProcess;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The album list view shows the device's photo albums once it is on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNAlbumListViewManagerTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    /** The device's media store with three photos in two albums. */
    public static final class Photos extends ContentProvider {
        static File dir;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.DATE_ADDED});
            cursor.addRow(new Object[] {new File(dir, "c.jpg").getPath(), 1L, "Camera", 4, 3, 30L});
            cursor.addRow(new Object[] {new File(dir, "s.jpg").getPath(), 2L, "Screenshots", 4, 3, 20L});
            cursor.addRow(new Object[] {new File(dir, "b.jpg").getPath(), 1L, "Camera", 4, 3, 10L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theDevicesAlbumsAreListed() throws Exception {
        Photos.dir = Files.createTempDirectory("photos").toFile();
        for (String name : new String[] {"c.jpg", "s.jpg", "b.jpg"}) {
            Files.write(new File(Photos.dir, name).toPath(), new byte[] {1});
        }
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        AlbumListView_ view = new RNAlbumListViewManager(new BaseContext("test", "Test"))
                .createViewInstance(new ThemedReactContext(context, context));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        for (int i = 0; i < 250 && view.adapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The album of all items (id -1) first, then the device's albums.
        assertEquals(3, view.adapter.getCount());
        assertEquals(-1L, view.adapter.getItem(0).getId());
        GalleryAlbumInfo camera = view.adapter.getItem(1);
        assertEquals("Camera", camera.getName());
        assertEquals(2, camera.getImageList().size());
        assertEquals("Screenshots", view.adapter.getItem(2).getName());
    }
}
