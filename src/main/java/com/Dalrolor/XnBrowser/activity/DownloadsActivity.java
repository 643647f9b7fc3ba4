/*
 * Shows the files found in the app's download folder through FilesAdapter. It also reads a banner
 * setting through RemoteValue, which hands the result to DownloadsBannerListener, and initializes
 * Audience Network. It then asks for external storage permissions through Dexter, with
 * PermissionListener handling the answer. adView and bannerId are public and never assigned in
 * this class, and onDestroy destroys adView only if it is set.
 */
package com.Dalrolor.XnBrowser.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.data.RemoteValue;
import app.util.ThemeHelper;
import app.listener.DownloadsBannerListener;
import app.listener.PermissionListener;
import model.FileItem;
import app.ui.FilesAdapter;

import com.Dalrolor.XnBrowser.R;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadsActivity extends BaseActivity {

    public RecyclerView downloadRecycler;
    public FilesAdapter downloadAdapter;
    public List<FileItem> downloadItems = new ArrayList<>();
    public AdView adView;
    public String  bannerId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        // RemoteValue.initialize is called with this activity before the RemoteValue read is
        // started.
        RemoteValue.initialize(this);
        new RemoteValue("https://ads-config.example/fb1banner").read(new DownloadsBannerListener(this));
        AudienceNetworkAds.initialize(this);

        downloadRecycler = findViewById(R.id.recycler_downloads);

        downloadAdapter = new FilesAdapter(downloadItems, this);
        downloadRecycler.setAdapter(downloadAdapter);
        downloadItems.clear();
        downloadAdapter.notifyDataSetChanged();

        // The path is a plain concatenation of two ThemeHelper strings, so any separator between
        // them has to be part of those values.
        String dirPath = ThemeHelper.storageRoot + ThemeHelper.downloadFolder;
        File path = new File(dirPath);

        ThemeHelper.ensureDirs();

        // File.listFiles returns null when the path is not a readable directory, so the null check
        // leaves the list empty instead of throwing.
        File[] files = path.listFiles();
        if(files != null) for (File file : files) {
            // type holds the whole file name in lower case, not just its extension.
            String type = file.getName().toLowerCase();
            // Integer division rounds down twice. A 5,500,000-byte file gives 5371 KB, then 5, so
            // it shows "5MB"; any file under 1,048,576 bytes shows "0MB".
            String size = file.length()/1024/1024 + "MB";
            String name = file.getName();
            String loc = file.getAbsolutePath();

            downloadItems.add(new FileItem(name, size, loc, type));
            downloadAdapter.notifyDataSetChanged();
        }


        // The folder is listed before this check runs. A read grant given in the prompt lists it
        // again by recreating the screen.
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new PermissionListener(this)).check();

        ThemeHelper.trackScreen("Downloads", this);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_anim, R.anim.layout);
    }

    @Override
    public final void onDestroy() {
        // The null check covers the case where no banner view was ever attached to adView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
