/*
 * Validates the title and URL typed into a bookmark dialog: when both are filled it starts the
 * activity's save thread and closes the dialog, otherwise it shows a toast and leaves the dialog
 * open.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.Dalrolor.XnBrowser.MainActivity;

public final class AddBookmarkDialogListener implements View.OnClickListener {
	public final MainActivity activity;
	public final EditText titleInput, urlInput;
	public final AlertDialog dialog;
	
	public AddBookmarkDialogListener(MainActivity activity, EditText titleInput, EditText urlInput, AlertDialog dialog) {
		this.activity = activity;
		this.titleInput = titleInput;
		this.urlInput = urlInput;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		String title = titleInput.getText().toString();
		String url = urlInput.getText().toString();
		// Whitespace counts as input, so a title of " " passes this check.
		if(title.isEmpty() || url.isEmpty()) {
			Toast.makeText(activity, "Enter Title and URL", Toast.LENGTH_SHORT).show();
		} else {
			activity.new SaveSiteThread(title, url).start();
			dialog.dismiss();
		}
	}
}
