package app.callback;

import app.data.ValueResult;

/**
 * Stand-in for the remote value store's listener (its server can't be had here): told the value
 * read at a url, or that nothing could be read.
 */
public interface ValueListener {
    void onValue(ValueResult result);

    void onCancelled();
}
