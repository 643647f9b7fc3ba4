/*
 * A member-less Provider shared through one static INSTANCE.
 */
package app.component;

import app.inject.Provider;

public final class EmptyProvider implements Provider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
}
