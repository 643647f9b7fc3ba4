/*
 * Lets a click on the view it is attached to flip the given checkbox, then closes the main
 * activity's sidebar.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.Dalrolor.XnBrowser.MainActivity;

public final class CheckBoxToggleListener implements View.OnClickListener {
	public final MainActivity activity;
	public final CheckBox checkBox;
	
	public CheckBoxToggleListener(MainActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}
	
	@Override
	public final void onClick(View v) {
		// setChecked fires the checkbox's own change listener, if one is set.
		checkBox.setChecked(!checkBox.isChecked());
		activity.dismissSidebar();
	}
}
