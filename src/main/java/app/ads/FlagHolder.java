/*
 * Carries one boolean enabled flag fixed at construction for subclasses.
 */
package app.ads;

public abstract class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
