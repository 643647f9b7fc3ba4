/*
 * Lists files in a RecyclerView, each row showing name, size and an icon picked from the file's
 * extension. Video files get an image that Glide loads from the file path, while audio and other
 * files get fixed drawables. Tapping a row hands the path to a listener that opens the file in
 * another app.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Dalrolor.XnBrowser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import model.FileItem;

import java.util.List;

public final class FilesAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<FileItem> files;

    public FilesAdapter(List<FileItem> files, Activity activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                       int pos) {
        FilesAdapter.FileViewHolder holder = (FilesAdapter.FileViewHolder) viewHolder;
        FileItem file = files.get(pos);
        // Lowercased so the extension checks match regardless of case, e.g. ".MP4" becomes ".mp4".
        String extension = file.extension.toLowerCase();
        String path = file.path;
        holder.title.setText(file.title);
        holder.size.setText(file.size);
        // Every branch sets the icon, so a recycled row never keeps the previous file's image.
        if (getFileType(extension).contains("video")) {
            RequestManager requestManager = Glide.with(activity);
            // Video thumbnail loaded as a drawable
            requestManager.load(file.path).into(holder.icon);
        } else if (getFileType(extension).contains("audio")) {
            holder.icon.setImageResource(R.drawable.ic_music);
        } else {
            holder.icon.setImageResource(R.drawable.ic_file);
        }

        View itemView = holder.itemView;
        // Captures this row's path, which the listener turns into a content URI when tapped.
        itemView.setOnClickListener(new OpenFileClickListener(this, path));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilesAdapter.FileViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files, parent, false));
    }

    /**
     * Classifies by substring, so the value must include the dot: ".mkv" gives "video" and ".ogg"
     * gives "audio", while a bare "mp4" falls through to "file". A value such as ".mp4.bak" also
     * counts as video, because contains matches anywhere in the string.
     */
    public final String getFileType(String extension) {
        if (extension.contains(".mp4") || extension.contains(".mkv") || extension.contains(".webm") || extension.contains(".mov")) {
            return "video";
        } else if (extension.contains(".mp3") || extension.contains(".wav") || extension.contains(".ogg")) {
            return "audio";
        } else {
            return "file";
        }
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView size;
        public TextView title;

        public FileViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.file_icon);
            this.title = itemView.findViewById(R.id.file_title);
            this.size = itemView.findViewById(R.id.file_size);
        }
    }
}
