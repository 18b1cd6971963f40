/*
 * Pairs a TaskOwner with the width, height and color scheme handed to ScaledSizer.
 */
package app.ads;

public final class OwnedTask extends ScaledSizer {
    public final TaskOwner owner;

    public OwnedTask(TaskOwner owner, String name, ColorScheme colorScheme, int width, int height) {
        super(width, height, colorScheme);
        this.owner = owner;
    }
}
