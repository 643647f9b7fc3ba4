/*
 * Robolectric tests of a page's download and of the Downloads screen. The first test fires
 * WebViewActivity's download listener. It checks that nothing is queued until DexterActivity sees
 * the write grant, and that the request then aims at the download folder. The others fill that
 * folder through make and read back each row's size text and icon. They also follow the open
 * intent through the content provider and check that a read grant given from the prompt relists
 * the folder. reset clears Dexter's static instance and points Robolectric's external storage at
 * ThemeHelper.storageRoot before each test.
 */
package com.Dalrolor.XnBrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import app.util.*;
import com.Dalrolor.XnBrowser.activity.*;
import com.karumi.dexter.*;
import java.io.*;
import java.nio.file.Paths;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 17 and 21: a page's download, and the Downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The folder the app downloads into and lists on the Downloads screen, joined from
     * ThemeHelper's two path parts.
     */
    private final File folder = new File(ThemeHelper.storageRoot + ThemeHelper.downloadFolder);

    @Before
    public void reset() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Dexter keeps one static request state; Robolectric's storage root moves each test, ThemeHelper's doesn't.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ThemeHelper.storageRoot));
    }

    @Test
    public void grantedDownloadIsQueuedIntoTheDownloadFolder() {
        // Stores a tab count before the page screen is built, the same way the other page test
        // does.
        PrefsHelper.putString("1", "tabsNumber", context);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("url", "https://example.com")).setup().get();
        String url = "https://files.example/get?id=7";
        // Calls the WebView's registered download listener directly, with a content-disposition
        // header that names report.pdf.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "TestAgent/1",
                "attachment; filename=\"report.pdf\"", "application/pdf", 10);
        // Without the write grant, the page starts DexterActivity to ask, and no request is queued
        // yet.
        Intent ask = shadowOf(page).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(0, manager.getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Building DexterActivity with the same intent lets Dexter see the grant; idling the
        // looper delivers its callback, after which exactly one request is queued.
        Robolectric.buildActivity(DexterActivity.class, ask).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals(Uri.parse(url), request.getUri());
        // The destination name comes from the content-disposition header, not from the URL's path.
        assertEquals(Uri.fromFile(new File(folder, "report.pdf")), request.getDestination());
        assertEquals("application/pdf", request.getMimeType());
        // The user agent given to the listener is carried in the request headers.
        assertTrue(request.getRequestHeaders().toString().contains("TestAgent/1"));
        assertEquals("Downloading File..", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates or resizes the named file in the folder to exactly size bytes without writing
     * content.
     */
    private File make(String name, long size) throws Exception {
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void listsTheFolderWithSizeAndIconAndOpensThroughTheProvider() throws Exception {
        folder.mkdirs();
        // The folder is a fixed path, so files from earlier tests are removed first to keep the
        // row count at four.
        for (File old : folder.listFiles()) old.delete();
        make("clip.mp4", 10);
        make("song.mp3", 10);
        // Sizes show as whole megabytes: 2*1024*1024+5 bytes reads 2MB, and 10 bytes reads 0MB.
        make("notes.txt", 2 * 1024 * 1024 + 5);
        File readme = make("README", 7);
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_downloads);
        assertEquals(4, list.getAdapter().getItemCount());
        Map<String, View> rows = new HashMap<>();
        // Rows are keyed by title because their order is not asserted; only laid-out children are
        // visited, so the size check on the map shows all four were on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(row.<TextView>findViewById(R.id.file_title).getText().toString(), row);
        }
        assertEquals(rows.keySet().toString(), 4, rows.size());
        assertEquals("2MB", rows.get("notes.txt").<TextView>findViewById(R.id.file_size).getText().toString());
        assertEquals("0MB", rows.get("song.mp3").<TextView>findViewById(R.id.file_size).getText().toString());
        assertEquals(R.drawable.ic_file, iconRes(rows.get("notes.txt")));
        assertEquals(R.drawable.ic_music, iconRes(rows.get("song.mp3")));
        // Text files get ic_file and the mp3 gets ic_music, but the mp4 carries a Glide target
        // tag, showing that its image is loaded through Glide.
        ImageView video = rows.get("clip.mp4").findViewById(R.id.file_icon);
        assertNotNull(video.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        rows.get("README").performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file opens through a content URI under the app's provider authority, with read
        // permission granted to the receiving app.
        assertEquals("content", open.getData().getScheme());
        assertEquals("com.Dalrolor.XnBrowser.provider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/Download/Browser/README"));
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Resolving the URI through the provider gives a descriptor whose size matches the 7-byte
        // file.
        assertEquals(readme.length(), context.getContentResolver().openFileDescriptor(open.getData(), "r").getStatSize());
    }

    @Test
    public void readGrantGivenInThePromptListsTheFolderAgain() throws Exception {
        folder.mkdirs();
        for (File old : folder.listFiles()) old.delete();
        // With no storage grant, the screen asks through DexterActivity during its first setup.
        ActivityController<DownloadsActivity> screen = Robolectric.buildActivity(DownloadsActivity.class).setup();
        Intent ask = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        // Here the folder reads without the grant too, so a file that comes before the grant stands for the unread one.
        make("report.pdf", 10);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(DexterActivity.class, ask).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // After DexterActivity reports the grant and the looper idles, the already-built screen
        // lists the folder again and holds the one file.
        assertEquals(1, screen.get().downloadItems.size());
    }

    /**
     * Returns the drawable resource id the row's icon was created from, read through Robolectric's
     * drawable shadow.
     */
    private static int iconRes(View row) {
        return shadowOf(row.<ImageView>findViewById(R.id.file_icon).getDrawable()).getCreatedFromResId();
    }
}
