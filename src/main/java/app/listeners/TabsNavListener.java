/*
 * Routes a click by action code: 0 opens tabs from the main activity, first showing an
 * interstitial if one is loaded; 1 hands the tap to the tabs screen's back handling; other codes
 * open history from the web view activity and close its menu.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.HistoryActivity;
import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class TabsNavListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public TabsNavListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				// The ad is shown before the tabs screen starts; when none is loaded the
				// navigation goes ahead without it.
				if(mA.interstitialAd != null && mA.interstitialAd.isAdLoaded()) mA.interstitialAd.show();
				mA.startActivity(new Intent(mA, TabsActivity.class));
				mA.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				mA.dismissSidebar();
			break;
			case 1:
				TabsActivity tabsAc = (TabsActivity) target;
				tabsAc.onBackPressed();
			break;
			default:
				WebViewActivity webAc = (WebViewActivity) target;
				webAc.startActivity(new Intent(webAc, HistoryActivity.class));
				webAc.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				webAc.dismissMenu();
			break;
		}
	}
}
