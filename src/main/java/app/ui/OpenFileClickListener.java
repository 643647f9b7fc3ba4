/*
 * Opens a file from the files list in whatever installed app handles its type. It wraps the path
 * in a FileProvider content URI and sends an ACTION_VIEW intent with read and write grants.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public final class OpenFileClickListener implements View.OnClickListener {
    public final FilesAdapter adapter;
    public final String path;

    public OpenFileClickListener(FilesAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        try {
            File file = new File(path);
            // The authority is the package name plus ".provider", which must match the
            // FileProvider declared for this app or the lookup fails.
            Uri contentUri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from the text after the last dot, e.g. "clip.mp4" gives "mp4"; a
            // name with no dot passes the whole name, since -1 + 1 is 0.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf('.') + 1));
            intent.setDataAndType(contentUri, mimeType);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            adapter.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.activity, "Unable to open file", Toast.LENGTH_SHORT).show();
            Log.d("rrrrrrrrrr", "onBindViewHolder: " + e.toString());
        }
    }
}
