/*
 * Holds the interstitial ads tried for one load, the current ad, and a closed flag that stops
 * loadNext.
 */
package app.mediation;

import java.util.ArrayList;

public final class AdapterQueue {
   public InterstitialAd current;
   public boolean closed;
   public final ArrayList items = new ArrayList<>();
}
