/*
 * Handles a click according to the action code fixed at construction. Code 0 opens the about
 * screen from the main activity and closes its sidebar. Any other code opens the night mode dialog
 * in settings, ticks the stored choice and passes later changes to a DarkModeListener.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.listener.DarkModeListener;
import app.base.BaseActivity;
import app.util.PrefsHelper;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.AboutActivity;
import com.Dalrolor.XnBrowser.activity.SettingsActivity;

public final class AboutDialogListener implements View.OnClickListener {
	public final Object target;
	/**
	 * Chooses the switch branch in onClick; each branch casts target to the activity type it
	 * expects, so pairing a code with another activity throws ClassCastException on click.
	 */
	public final int action;
	
	public AboutDialogListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder;View view;AlertDialog alertDialog;
		RadioButton mDarkModeLight, mDarkModeDark, mDarkModeDef;
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				mA.startActivity(new Intent(mA, AboutActivity.class));
				mA.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				mA.dismissSidebar();
			break;
			default:
				SettingsActivity setAc = (SettingsActivity) target;
				builder = new AlertDialog.Builder(setAc);
				view = setAc.getLayoutInflater().inflate(R.layout.dialog_night_mode, null);
				// Sets the dialog's custom content view
				builder.setView(view);
				alertDialog = builder.create();
				// Replaces the default dialog background with a transparent one so only the
				// inflated layout is drawn.
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				alertDialog.show();
				mDarkModeLight = (RadioButton) alertDialog.findViewById(R.id.display_light);
				mDarkModeDark = (RadioButton) alertDialog.findViewById(R.id.display_dark);
				mDarkModeDef = (RadioButton) alertDialog.findViewById(R.id.display_default);
				// Checks run in order, so a stored value holding both digits, such as "12",
				// selects light; a value with neither selects default.
				if(PrefsHelper.getString("darkMode", setAc).contains("1")) {
					mDarkModeLight.setChecked(true);
				} else if (PrefsHelper.getString("darkMode", setAc).contains("2")) {
					mDarkModeDark.setChecked(true);
				} else {
					mDarkModeDef.setChecked(true);
				}
				// The group listener is attached after the initial tick, so pre-selecting the
				// stored mode does not trigger it.
				RadioGroup modeGroup = (RadioGroup) alertDialog.findViewById(R.id.mode_group);
				modeGroup.setOnCheckedChangeListener(new DarkModeListener(setAc));
			break;
		}
	}
}
