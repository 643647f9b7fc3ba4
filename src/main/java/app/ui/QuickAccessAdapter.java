/*
 * Binds quick-access entries to the rows of a RecyclerView. Each row shows the item's title plus
 * one of three pictures: a bundled drawable, a remote image loaded with Glide, or the title's
 * first letter in a color. The choice comes from testing the lowercased link against an ordered
 * chain of substrings. When none matches, the item's icon URL is used if it holds an http or https
 * scheme, and the letter otherwise. Because holders are recycled, each bind first restores the
 * icon view and hides the letter before choosing. Click and long-click handlers are rebuilt on
 * every bind, and they reach back into this adapter through its public fields.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MainActivityHolder;

import com.Dalrolor.XnBrowser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import model.QuickItem;

import java.util.List;

/**
 * Extends the raw adapter type, so onCreateViewHolder returns the base holder type and
 * onBindViewHolder must cast it back to QuickViewHolder.
 */
public final class QuickAccessAdapter extends RecyclerView.Adapter {

    /**
     * Not read by this class; it is there for the click handlers created in onBindViewHolder,
     * which receive the adapter itself.
     */
    public MainActivityHolder homeHolder;
    /**
     * Likewise not read here; it is exposed for the handlers that get this adapter.
     */
    public Activity activity;
    /**
     * Held by reference, and getItemCount and onBindViewHolder read it directly, so any change to
     * it needs the matching notify call for the rows to stay in step.
     */
    public List<QuickItem> items;

    /**
     * Caches the three child views of item_quick so binding does not look them up again;
     * symbolView and iconView take turns being visible.
     */
    public static final class QuickViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView symbolView;
        public ImageView iconView;

        public QuickViewHolder(final View view) {

            super(view);
            this.symbolView = view.findViewById(R.id.item_fav_symbol);
            this.titleView = view.findViewById(R.id.item_fav_title);
            this.iconView = view.findViewById(R.id.item_fav_icon);
        }
    }

    public QuickAccessAdapter(final List<QuickItem> items, final MainActivityHolder homeHolder, final Activity activity) {
        super();


        this.items = items;
        this.homeHolder = homeHolder;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup container, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while the
        // parent still supplies layout params; every row uses the same layout, so viewType is
        // ignored.
        return new QuickViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.item_quick, container, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder,
                  final int position) {
        // The cast holds only because onCreateViewHolder creates nothing but QuickViewHolder.
        final QuickViewHolder holder = (QuickViewHolder) _holder;
       // Eleven colors, used only by the letter fallback at the end.
       String[] color = {"#5595F8", "#FF6F61", "#06F1D5", "#AEF640", "#FFEB3B", "#05ECB6",
               "#F84321", "#F81A59", "#57F8E7", "#F6F6F8",
               "#FD8F20"};
// Cycles through the palette by position: position 13 gives 13 % 11 = 2, the third color, the same
// as position 2.
final int colorPosition = position % color.length;
        final QuickItem quickItem = this.items.get(position);

        holder.titleView.setText(quickItem.title);
        // The letter is the title's first character as stored, not upper-cased; it becomes visible
        // only if no picture is chosen below.
        holder.symbolView.setText(quickItem.title.substring(0, 1));

        // Lower-casing makes the matching case-insensitive, since every pattern below is lower
        // case; the item's own url is left unchanged.
        String imageLink = quickItem.url.toLowerCase();

        // Reset on every bind. The letter fallback hides the icon, and a reused holder would
        // otherwise keep that state for a row that has an icon. A remote icon still loading for
        // the row's earlier link is cancelled too.
        holder.iconView.setVisibility(View.VISIBLE);
        holder.symbolView.setVisibility(View.GONE);
        Glide.with(holder.itemView.getContext()).clear(holder.iconView);

        // First match wins: each test is a plain substring search over the whole link, not a parse
        // of its host. A pattern found anywhere in the path or query counts, and a link holding
        // two patterns gets the icon of the earlier branch.
        if (imageLink.contains("google.com")) {
            holder.iconView.setImageResource(R.drawable.ic_google);
        } else if (imageLink.contains("yahoo.com/in")) {
            holder.iconView.setImageResource(R.drawable.ic_yahoo);
        } else if (imageLink.contains("bing.com")) {
            holder.iconView.setImageResource(R.drawable.ic_bing);
        } else if (imageLink.contains("yandex.com")) {
            holder.iconView.setImageResource(R.drawable.ic_yandex);
        } else if (imageLink.contains("duckduckgo.com")) {
            holder.iconView.setImageResource(R.drawable.ic_duckduckgo);
        } else if (imageLink.contains("mobile.twitter.com")) {
            holder.iconView.setImageResource(R.drawable.ic_twitter);
        } else if (imageLink.contains("reddit.com")) {
            holder.iconView.setImageResource(R.drawable.ic_reddit);
        } else if (imageLink.contains("linkedin.com")) {
            holder.iconView.setImageResource(R.drawable.ic_linkedin);
        } else if (imageLink.contains("pinterest.com")) {
            holder.iconView.setImageResource(R.drawable.ic_pinterest);
        } else if (imageLink.contains("chat.openai.com")) {
            holder.iconView.setImageResource(R.drawable.ic_chat_gpt);
        } else if (imageLink.contains("badoo.com")) {
            holder.iconView.setImageResource(R.drawable.ic_badoo);
        } else if (imageLink.contains("blogger.com")) {
            holder.iconView.setImageResource(R.drawable.ic_blogger);
        } else if (imageLink.contains("admob.com")) {
            holder.iconView.setImageResource(R.drawable.ic_admob);
        } else if (imageLink.contains("adwords.com")) {
            holder.iconView.setImageResource(R.drawable.ic_adwords);
        } else if (imageLink.contains("adsense.com")) {
            holder.iconView.setImageResource(R.drawable.ic_adsense);
        } else if (imageLink.contains("sharechat.com")) {
            holder.iconView.setImageResource(R.drawable.ic_sharechat);
        } else if (imageLink.contains("dailymotion.com/in")) {
            holder.iconView.setImageResource(R.drawable.ic_dailymotion);
        } else if (imageLink.contains("mojapp.in")) {
            holder.iconView.setImageResource(R.drawable.ic_moj);
        } else if (imageLink.contains("amazon.com")) {
            holder.iconView.setImageResource(R.drawable.ic_amazon);
        } else if (imageLink.contains("flipkart.com")) {
            holder.iconView.setImageResource(R.drawable.ic_flipkart);
        } else if (imageLink.contains("ebay.com")) {
            holder.iconView.setImageResource(R.drawable.ic_ebay);
        } else if (imageLink.contains("myntra.com")) {
            holder.iconView.setImageResource(R.drawable.ic_myntra);
        } else if (imageLink.contains("meesho.com")) {
            holder.iconView.setImageResource(R.drawable.ic_meesho);
        } else if (imageLink.contains("snapdeal.com")) {
            holder.iconView.setImageResource(R.drawable.ic_snapdeal);
        } else if (imageLink.contains("shopsy.in")) {
            holder.iconView.setImageResource(R.drawable.ic_shopsy);
        } else if (imageLink.contains("shopclues.com")) {
            holder.iconView.setImageResource(R.drawable.ic_shopclues);
        } else if (imageLink.contains("pepperfry.com")) {
            holder.iconView.setImageResource(R.drawable.ic_pepperfry);
        } else if (imageLink.contains("olx.in")) {
            holder.iconView.setImageResource(R.drawable.ic_olx);
        } else if (imageLink.contains("quikr.com")) {
            holder.iconView.setImageResource(R.drawable.ic_quikr);
        } else if (imageLink.contains("nykaa.com")) {
            holder.iconView.setImageResource(R.drawable.ic_nykaa);
        } else if (imageLink.contains("paytmmall.com")) {
            holder.iconView.setImageResource(R.drawable.ic_paytmmall);
        } else if (imageLink.contains("tatacliq.com")) {
            holder.iconView.setImageResource(R.drawable.ic_tatacliq);
        } else if (imageLink.contains("indiamart.com")) {
            holder.iconView.setImageResource(R.drawable.ic_indiamart);
        }
        else if (imageLink.contains("topupbuzz.com")) {
            holder.iconView.setImageResource(R.drawable.ic_topbuzz);
        }
        else if (imageLink.contains("cricbuzz.com")) {
            holder.iconView.setImageResource(R.drawable.ic_cricbuzz);
        }
        else if (imageLink.contains("iplt20.com")) {
            holder.iconView.setImageResource(R.drawable.ic_ipllive);
        }
        else if (imageLink.contains("edition.cnn.com")) {
            holder.iconView.setImageResource(R.drawable.ic_cnn);
        }
        else if (imageLink.contains("jiocinema.com")) {
            holder.iconView.setImageResource(R.drawable.ic_jiocinema);
        }
        else if (imageLink.contains("hotstar.com/in")) {
            holder.iconView.setImageResource(R.drawable.ic_hotstar);
        }
        else if (imageLink.contains("zee5.com")) {
            holder.iconView.setImageResource(R.drawable.ic_zeefive);
        }
        else if (imageLink.contains("mxplayer.in")) {
            holder.iconView.setImageResource(R.drawable.ic_mxplayer);
        }
        else if (imageLink.contains("spotify.com")) {
            holder.iconView.setImageResource(R.drawable.ic_spotify);
        }
        else if (imageLink.contains("jamendo.com/start")) {
            holder.iconView.setImageResource(R.drawable.ic_jamendo);
        }
        else if (imageLink.contains("bollywoodhungama.com")) {
            holder.iconView.setImageResource(R.drawable.ic_hungama);
        }
        else if (imageLink.contains("jiosaavn.com")) {
            holder.iconView.setImageResource(R.drawable.ic_saavanmusic);
        }
        else if (imageLink.contains("wynk.in/music")) {
            holder.iconView.setImageResource(R.drawable.ic_wynkmusic);
        }
        else if (imageLink.contains("bbc.com/news")) {
            holder.iconView.setImageResource(R.drawable.ic_bbcnews);
        }
        else if (imageLink.contains("news.google.co.in")) {
            holder.iconView.setImageResource(R.drawable.ic_googlenews);
        }
        else if (imageLink.contains("usnews.com")) {
            holder.iconView.setImageResource(R.drawable.ic_usnews);
        }
        else if (imageLink.contains("m.dailyhunt.in")) {
            holder.iconView.setImageResource(R.drawable.ic_dailyhunt);
        }
        else if (imageLink.contains("tumblr.com")) {
            holder.iconView.setImageResource(R.drawable.ic_tumblr);
        }
        else if (imageLink.contains("medium.com")) {
            holder.iconView.setImageResource(R.drawable.ic_medium);
        }
        else if (imageLink.contains("shaadi.com")) {
            holder.iconView.setImageResource(R.drawable.ic_shaddi);
        }
        else if (imageLink.contains("jeevansathi.com")) {
            holder.iconView.setImageResource(R.drawable.ic_jeevansathi);
        }
        else if (imageLink.contains("buzzfeed.com/in")) {
            holder.iconView.setImageResource(R.drawable.ic_buzzfeed);
        }
        else if (imageLink.contains("ask.com")) {
            holder.iconView.setImageResource(R.drawable.ic_ask);
        }
        else if (imageLink.contains("ecosia.org")) {
            holder.iconView.setImageResource(R.drawable.ic_ecosia);
        }
        else if (imageLink.contains("aol.com")) {
            holder.iconView.setImageResource(R.drawable.ic_aol);
        }
        else if (imageLink.contains("wikipedia.org")) {
            holder.iconView.setImageResource(R.drawable.ic_wikipedia);
        }
        else if (imageLink.contains("quora.com")) {
            holder.iconView.setImageResource(R.drawable.ic_quora);
        }
        else if (imageLink.contains("wordpress.com")) {
            holder.iconView.setImageResource(R.drawable.ic_wordpress);
        }
        else if (imageLink.contains("poki.com")) {
            holder.iconView.setImageResource(R.drawable.ic_freegames);
        }
        else if (imageLink.contains("thehealthsite.com")) {
            holder.iconView.setImageResource(R.drawable.ic_healthcare);
        }
        else if (imageLink.contains("skinkraft.com")) {
            holder.iconView.setImageResource(R.drawable.ic_biyutitips);
        }
        else if (imageLink.contains("onlymyhealth.com/parenting/new-born-care")) {
            // This pattern and the later one on the same host differ only by path, so a link to
            // any other page of that host matches neither and reaches the final branch.
            holder.iconView.setImageResource(R.drawable.ic_babycare);
        }
        else if (imageLink.contains("astroyogi.com")) {
            holder.iconView.setImageResource(R.drawable.ic_astrology);
        }
        else if (imageLink.contains("onlymyhealth.com/topic/weight-loss-tips-in-hindi")) {
            holder.iconView.setImageResource(R.drawable.ic_weightloss);
        }
        else if (imageLink.contains("facebook.com")) {
            holder.iconView.setImageResource(R.drawable.ic_facebook);
        }else if (imageLink.contains("instagram.com")) {
            holder.iconView.setImageResource(R.drawable.ic_instagram);
        }else if (imageLink.contains("messenger.com")) {
            holder.iconView.setImageResource(R.drawable.ic_messenger);
        }
        else if (imageLink.contains("youtube.com") || imageLink.contains("youtu.be")) {
            holder.iconView.setImageResource(R.drawable.ic_youtube);
        } else if (imageLink.contains("add_custom_icons_by_app.com")) {
            holder.iconView.setImageResource(R.drawable.ic_add);
        } else {


            // Only the icon URL is checked here, for a scheme substring anywhere in it,
            // case-insensitively; an empty or scheme-less value goes to the letter branch.
            if (quickItem.iconUrl.toLowerCase().contains("https://") || quickItem.iconUrl.toLowerCase().contains("http://")) {

                // load the remote icon into the image view
                final RequestManager requestManager = Glide.with(holder.itemView.getContext());

                // The image arrives after this method returns; the reset at the top has already
                // left iconView shown and the letter hidden for this case.
                requestManager.load(quickItem.iconUrl).into(holder.iconView);

            } else {

                // default symbol rather than image
                holder.iconView.setVisibility(View.GONE);
                holder.symbolView.setVisibility(View.VISIBLE);
                // The index always lies inside the array, because colorPosition comes from the
                // modulo above and positions are not negative.
                holder.symbolView.setTextColor(Color.parseColor(color[colorPosition]));

            }

        }

        // New listeners on every bind replace the previous ones, so a recycled holder never keeps
        // the handler of the item it showed before.
        holder.itemView.setOnClickListener(new QuickLinkClickListener(this, quickItem, holder));
        // The long-click handler gets the position as of this bind; it is only refreshed when the
        // row is bound again.
        holder.itemView.setOnLongClickListener(new QuickLinkLongClickListener(this, quickItem, position, holder));
    }
}
