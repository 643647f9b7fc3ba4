/*
 * When a value arrives, builds a 50dp-high banner from the ads library, using the value as its
 * placement ID, then adds it to the activity's banner container and starts loading it. A cancel
 * does nothing.
 */
package app.listener;

import android.widget.LinearLayout;

import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.callback.ValueListener;
import app.data.ValueResult;

public class BannerAdListener implements ValueListener {
    public final WebViewActivity activity;

    public BannerAdListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onValue(ValueResult result) {
        // The received value is the banner placement ID.
        WebViewActivity webViewActivity = this.activity;
        // The view goes into the activity's adView field, which the next two lines read back. A
        // value that is not a String fails this cast.
        webViewActivity.adView = new AdView(webViewActivity, (String) result.getValue(), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) webViewActivity.findViewById(R.id.banner_container)).addView(webViewActivity.adView);
        webViewActivity.adView.loadAd();
    }
}
