/*
 * A SwipeRefreshLayout subclass that adds no behaviour and only forwards its constructors.
 */
package com.Dalrolor.XnBrowser.extra;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh layout around the page's WebView.
 */
public class SwipeToRefresh extends SwipeRefreshLayout {
    public SwipeToRefresh(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, passing the XML attributes.
     */
    public SwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
