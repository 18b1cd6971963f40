/*
 * Mutable holder whose public fields are set directly and then handed to the AdController
 * constructor, which copies them. listener is volatile, so a write from one thread is visible to
 * others.
 */
package app.ads;

import app.adunit.AdHandle;
import app.adunit.AdId;
import app.adunit.AdUnit;

public final class AdStateBuilder
{
    public AdId config;
    public int count;
    public String key;
    public AdUnit primaryAd;
    public int pendingCount;
    public AdUnit secondaryAd;
    public volatile AdHandle listener;
    public boolean active;
    public int retries;
    public int x;
    public int y;
}
