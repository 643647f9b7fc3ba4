/*
 * Binds browsing history entries to RecyclerView rows showing the title, the URL and a one-letter
 * symbol taken from the title. Each bind attaches a close-button listener that deletes the entry
 * from the database and from the shared histories list. It also attaches a row listener that
 * reopens the entry's URL in the web view.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Dalrolor.XnBrowser.R;

import model.HistoryItem;

import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Shared with the delete listener, which removes entries from it by position; getItemCount
     * reads its current size.
     */
    public List<HistoryItem> histories;

    public HistoryAdapter(List<HistoryItem> histories, Activity activity) {
        this.histories = histories;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return histories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        HistoryItem history = histories.get(pos);
        holder.title.setText(history.title);
        holder.url.setText(history.url);
        try {
            // An empty or null title throws here. The catch logs it and clears the symbol, so a
            // recycled row doesn't keep the symbol text from its previous item.
            holder.symbol.setText(history.title.substring(0, 1));
        } catch (Exception e) {
            Log.d("historyAdapter", "onBindViewHolder: " + history.title);
            holder.symbol.setText("");
        }
        // The position is fixed at bind time; the delete listener's range notification rebinds
        // later rows so their positions stay current.
        holder.closeButton.setOnClickListener(new DeleteHistoryClickListener(this, pos, history, holder));
        // The whole row, not just the title, opens the URL.
        holder.itemView.setOnClickListener(new OpenHistoryClickListener(this, history));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView symbol;
        public TextView title;
        public TextView url;
        public ImageView closeButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            symbol = itemView.findViewById(R.id.item_history_symbol);
            title = itemView.findViewById(R.id.item_history_title);
            url = itemView.findViewById(R.id.item_history_url);
            closeButton = itemView.findViewById(R.id.item_history_close);
        }
    }
}
