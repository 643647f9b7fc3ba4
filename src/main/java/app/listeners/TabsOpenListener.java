/*
 * Routes a click by action code: 0 only tells the user in the main activity to open a page and
 * closes the sidebar; any other code opens the tabs screen from the web view activity, showing a
 * loaded interstitial first, and closes the menu.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class TabsOpenListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public TabsOpenListener(BaseActivity target, int action) {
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
			default:
				WebViewActivity webAc = (WebViewActivity) target;
				// Both checks are needed: interstitialAd may not exist yet, and show() is only
				// attempted once a load has completed.
				if(webAc.interstitialAd != null && webAc.interstitialAd.isAdLoaded()) {
					webAc.interstitialAd.show();
				}
				webAc.startActivity(new Intent(webAc, TabsActivity.class));
				webAc.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				webAc.dismissMenu();
			break;
		}
	}
}
