package app.listeners;

import com.Dalrolor.XnBrowser.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the interstitial as soon as it loads, and starts a new load after an error or a dismissal.
 * Once one has been dismissed, later loads are only kept ready, not shown.
 */
public final class InterstitialAdEventListener implements InterstitialAdListener {
	public final MainActivity activity;
	public boolean dismissed = false;
	
	public InterstitialAdEventListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAdLoaded(Ad ad) {
		if (!dismissed) activity.interstitialAd.show();
	}
	
	@Override
	public final void onError(Ad ad, AdError adError) {
		activity.interstitialAd.loadAd();
	}
	
	@Override
	public final void onAdClicked(Ad ad) {}
	
	@Override
	public final void onLoggingImpression(Ad ad) {}
	
	@Override
	public final void onInterstitialDisplayed(Ad ad) {}
	
	@Override
	public final void onInterstitialDismissed(Ad ad) {
		// Preloads the next interstitial so that isAdLoaded checks elsewhere can find one ready.
		dismissed = true;
		activity.interstitialAd.loadAd();
	}
}
