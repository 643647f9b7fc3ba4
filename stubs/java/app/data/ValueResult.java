package app.data;

/**
 * Stand-in for the remote value store's result (its server can't be had here): one value.
 */
public class ValueResult {
    public final Object value;

    public ValueResult(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
