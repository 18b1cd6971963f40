/*
 * Names the lifecycle events an ad reports, from creation to a click.
 */
package app.ads;

public enum AdLifecycleEvent {
        CREATED,
        CREATION_FAILED,
        DISMISSED,
        AD_CLICKED
    }
