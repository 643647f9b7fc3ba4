/*
 * When a value arrives, creates an interstitial ad on the activity using the value as its
 * placement ID and starts loading it. A cancel does nothing.
 */
package app.listener;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import com.facebook.ads.InterstitialAd;

import app.callback.ValueListener;
import app.data.ValueResult;

public class PageInterstitialListener implements ValueListener {
    public final WebViewActivity activity;

    public PageInterstitialListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onValue(ValueResult result) {
        // The received value is the interstitial placement ID.
        this.activity.interstitialAd = new InterstitialAd(this.activity, (String) result.getValue());
        // This only loads the ad into the activity's field; nothing here shows it.
        this.activity.interstitialAd.loadAd();
    }
}
