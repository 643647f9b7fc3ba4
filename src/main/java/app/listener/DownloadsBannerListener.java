/*
 * Builds the downloads screen's banner ad when a ValueListener delivers its id. The id is stored
 * on DownloadsActivity, a 50dp-high AdView is created from it, and the view is added to the banner
 * container and loaded. Cancellation does nothing, so no banner appears.
 */
package app.listener;

import android.widget.LinearLayout;

import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.DownloadsActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.callback.ValueListener;
import app.data.ValueResult;

public class DownloadsBannerListener implements ValueListener {
    public final DownloadsActivity activity;

    @Override
    public void onCancelled() {
    }

    public DownloadsBannerListener(DownloadsActivity downloadsActivity) {
        this.activity = downloadsActivity;
    }

    @Override
    public void onValue(ValueResult result) {
        // The received value is stored as bannerId and then passed to AdView as the banner
        // placement ID.
        this.activity.bannerId = (String) result.getValue();
        DownloadsActivity downloadsActivity = this.activity;
        // Each onValue call creates another AdView and adds it to the container.
        downloadsActivity.adView = new AdView(downloadsActivity, downloadsActivity.bannerId, AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) downloadsActivity.findViewById(R.id.banner_container)).addView(downloadsActivity.adView);
        downloadsActivity.adView.loadAd();
    }
}
