package app.listeners;

import app.callback.ValueListener;
import app.data.ValueResult;
import com.Dalrolor.XnBrowser.MainActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Builds and loads the interstitial once the placement id arrives.
 */
public final class InterstitialAdLoadCallback implements ValueListener {
	public final MainActivity activity;
	
	public InterstitialAdLoadCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	// Uses the received value as the interstitial placement id and starts loading the ad
	@Override
	public final void onValue(ValueResult result) {
		// The value must be a String or the cast throws. It is kept in interstitialId.
		activity.interstitialId = (String) result.getValue();
		activity.interstitialAd = new InterstitialAd(activity, activity.interstitialId);
		// Events from this load go to InterstitialAdEventListener, which shows the ad once it has
		// loaded.
		InterstitialAdListener listener = new InterstitialAdEventListener(activity);
		activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
	}
	
	@Override
	public final void onCancelled() {}
}
