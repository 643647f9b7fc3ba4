/*
 * Saves the desktop mode checkbox state to preferences under "isDesktopMode" whenever it changes.
 */
package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.util.PrefsHelper;
import app.base.BaseActivity;

public final class DesktopModeCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final BaseActivity activity;
	public final CheckBox checkBox;
	
	public DesktopModeCheckListener(BaseActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isCheck) {
		// Reads the state from the stored checkbox rather than from isCheck; when attached to that
		// same checkbox both agree.
		PrefsHelper.putBoolean(checkBox.isChecked(), "isDesktopMode", activity);
	}
}
