/*
 * Builds the tabs screen's 50dp-high banner ad when a ValueListener delivers its id. The id and
 * the AdView are stored on TabsActivity before the view is added to the banner container and
 * loaded.
 */
package app.listener;

import android.widget.LinearLayout;

import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.callback.ValueListener;
import app.data.ValueResult;

public class TabsBannerListener implements ValueListener {
    public final TabsActivity activity;

    /**
     * Cancellation leaves the screen without a banner.
     */
    @Override
    public void onCancelled() {
    }

    public TabsBannerListener(TabsActivity tabsActivity) {
        this.activity = tabsActivity;
    }

    @Override
    public void onValue(ValueResult result) {
        // The received value is stored as bannerId and then passed to AdView as the banner
        // placement ID.
        this.activity.bannerId = (String) result.getValue();
        TabsActivity tabsActivity = this.activity;
        // Each further onValue call adds another AdView.
        tabsActivity.adView = new AdView(tabsActivity, tabsActivity.bannerId, AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) tabsActivity.findViewById(R.id.banner_container)).addView(tabsActivity.adView);
        tabsActivity.adView.loadAd();
    }
}
