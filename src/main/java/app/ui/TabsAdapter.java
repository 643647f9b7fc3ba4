/*
 * Lists open tabs, one row each, showing a first-letter badge, a title line and a close control.
 * Binding attaches a delete listener that gets the position, item and holder, and an open listener
 * that gets the item and its 1-based number. Both listeners reach back through the public activity
 * and items fields.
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

import model.TabItem;

import java.util.List;

public final class TabsAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<TabItem> items;

    public static final class TabsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView symbolView;
        public ImageView closeView;

        public TabsViewHolder(final View view) {

            super(view);

            this.titleView = view.findViewById(R.id.item_tabs_title);
            this.symbolView = view.findViewById(R.id.item_tabs_symbol);
            this.closeView = view.findViewById(R.id.item_tabs_close);
        }
    }

    public TabsAdapter(final List<TabItem> items, final Activity activity) {
        super();


        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup container, int viewType) {
        return new TabsViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.item_tabs, container, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder,
                  final int position) {
        final TabsViewHolder holder = (TabsViewHolder) _holder;

        final TabItem tabItem = this.items.get(position);
        // The display number is 1-based, so position 0 becomes "1"; only the open listener
        // receives it.
        final String tabNumber = String.valueOf(position + 1);


        try {
            // A null or empty title throws here, and the catch shows "T" instead.
            holder.symbolView.setText(tabItem.title.substring(0, 1));
        }catch (Exception ex){
            holder.symbolView.setText("T");

        }
        // Any url containing http anywhere is shown in place of the title; other urls, such as
        // home:, show the title.
        if (tabItem.url.contains("http")){
            holder.titleView.setText(tabItem.url);
        }else{
            holder.titleView.setText(tabItem.title);

        }


        // The delete listener keeps this bind's position, which it later uses to remove the row
        // from items.
        holder.closeView.setOnClickListener(new TabDeleteListener(this, position, tabItem,holder));
        holder.titleView.setOnClickListener(new TabOpenListener(this,  tabItem,tabNumber));


        Log.d("rrrrrrrrrrrr", "onBindViewHolder: "+tabItem.title);


    }
}
