/*
 * Closes the dialog it was built with when the view it is attached to is clicked.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
	public final AlertDialog dialog;
	
	public DialogDismissListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
