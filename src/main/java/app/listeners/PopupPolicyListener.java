/*
 * Picks one of two actions by code: 0 drops the main activity's sidebar popup below the clicked
 * view, any other code opens the policy URL from string resources through ThemeHelper.
 */
package app.listeners;

import android.view.View;

import app.base.BaseActivity;
import app.util.ThemeHelper;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.SettingsActivity;

public final class PopupPolicyListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public PopupPolicyListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				// The -80 y offset raises the popup 80 pixels from the anchor's bottom edge, so it
				// overlaps the anchor.
				mA.sidebarPopup.showAsDropDown(v, 0, -80);
			break;
			default:
				SettingsActivity setAc = (SettingsActivity) target;
				ThemeHelper.openUrl(setAc.getString(R.string.policy), setAc);
			break;
		}
	}
}
