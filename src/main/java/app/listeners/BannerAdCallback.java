package app.listeners;

import android.widget.LinearLayout;

import app.callback.ValueListener;
import app.data.ValueResult;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Creates and loads a 50 dp banner once the placement id arrives.
 */
public final class BannerAdCallback implements ValueListener {
	public final MainActivity activity;
	
	public BannerAdCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	// Uses the received value as the banner placement id and shows the banner
	@Override
	public final void onValue(ValueResult result) {
		// The value must be a String or the cast throws. It is kept in bannerId.
		activity.bannerId = (String) result.getValue();
		activity.adView = new AdView(activity, activity.bannerId, AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = activity.findViewById(R.id.banner_container);
		// Each call adds another AdView to banner_container. Nothing here removes earlier ones.
		adContainer.addView(activity.adView);
		activity.adView.loadAd();
	}
	
	@Override
	public final void onCancelled() {}
}
