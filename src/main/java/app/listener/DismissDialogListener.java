/*
 * Dialog button handler that only dismisses its dialog; it keeps no state, so the one shared
 * INSTANCE serves every dialog.
 */
package app.listener;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
