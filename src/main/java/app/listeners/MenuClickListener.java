/*
 * Routes a click by action code: 0 shows a hint in the main activity and closes its sidebar, 1
 * flips the settings lock switch, and other codes, in the web view activity, show a loaded
 * interstitial, retry a failed load and close the menu.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.activity.SettingsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class MenuClickListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public MenuClickListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				Toast.makeText(mA, "Please Open Web Page..", Toast.LENGTH_SHORT).show();
				mA.dismissSidebar();
			break;
			case 1:
				SettingsActivity setAc = (SettingsActivity) target;
				setAc.lockAppSwitch.setChecked(!setAc.lockAppSwitch.isChecked());
			break;
			default:
				WebViewActivity webAc = (WebViewActivity) target;
				// The null check covers an ad not created yet; isAdLoaded keeps show() from
				// running before a load finishes.
				if(webAc.interstitialAd != null && webAc.interstitialAd.isAdLoaded()) {
					webAc.interstitialAd.show();
				}
				if(webAc.hasLoadError) {
					webAc.hasLoadError = false;
					webAc.reloadPage();
					webAc.errorLayout.setVisibility(View.GONE);
				}
				webAc.dismissMenu();
			break;
		}
	}
}
