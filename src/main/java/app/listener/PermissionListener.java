package app.listener;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.Dalrolor.XnBrowser.activity.DownloadsActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionListener implements MultiplePermissionsListener {
    public final DownloadsActivity activity;
    // Whether the folder could be read when the screen listed it.
    public final boolean readable;

    public PermissionListener(DownloadsActivity activity) {
        this.activity = activity;
        this.readable = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing at once lets the system permission prompt appear without showing any
        // rationale first.
        permissionToken.continuePermissionRequest();
    }

    /**
     * A read grant given in the prompt recreates the screen so the folder is listed again; other
     * grants and denials are ignored here.
     */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (!readable && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            activity.recreate();
    }
}
