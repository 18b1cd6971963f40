/*
 * Mutable load progress: active flag, loaded and failed id lists, retry count.
 */
package app.ads;

import java.util.ArrayList;

public final class LoadState {
    public boolean active;
    
    public ArrayList loadedIds;
    public ArrayList failedIds;
    public int retryCount;
}
