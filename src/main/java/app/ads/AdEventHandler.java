/*
 * Handles callbacks for several unrelated roles, chosen by the mode each constructor sets. Mode 0
 * handles banner lifecycle events for an AdController. Mode 1 caches a package's first-install
 * time on first request. Mode 2 handles interstitial load, click, close and error events for an
 * InterstitialLoader and its Offer. Mode 4 builds a comma-separated id list in a StringBuilder.
 * The fields owner, payload and flag change meaning with the mode, so each method casts them to
 * the types its mode stores. Interstitial events update counters in the shared AdRegistry before
 * notifying the loader's listener.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Iterator;

import app.banner.BannerConfigBuilder;
import app.core.DialogHelper;
import app.items.Item;
import app.items.ItemSet;
import app.items.ItemVisitor;
import app.mediation.AdEntry;
import app.mediation.AdRegistry;
import app.mediation.AdapterQueue;
import app.mediation.InterstitialAd;
import app.mediation.InterstitialLoader;
import app.mediation.InterstitialState;
import app.mediation.NoFillError;
import app.messages.AdType;
import app.offers.Offer;
import app.proto.OfferType;
import app.util.AlarmScheduler;
import app.util.ContextUtils;

public final class AdEventHandler implements BannerLifecycle, ItemVisitor {
    /**
     * Selects the role: 0 banner, 1 install-time lookup, 2 interstitial, 4 id list. onResume,
     * onPause, onDestroy and finish branch on it and treat any nonzero value as the interstitial
     * role.
     */
    public int mode;
    public Object owner;
    public final Object payload;
    /**
     * Per-mode state. In mode 0 it marks that onFinished already ran, in mode 1 that the install
     * time is cached, and in mode 4 that the next id is the first. In mode 2 it is passed
     * unchanged to onClosed.
     */
    public boolean flag;

    public AdEventHandler(ItemSet destination, StringBuilder sb) {
        this.mode = 4;
        this.owner = destination;
        this.payload = sb;
        this.flag = true;
    }

    public AdEventHandler(Context context, AdController adController) {
        this.mode = 0;
        this.payload = adController;
        this.owner = context;
    }

    /**
     * Leaves flag false so the first getFirstInstallTime call performs the lookup.
     */
    public AdEventHandler(String packageName) {
        this.mode = 1;
        this.flag = false;
        this.payload = packageName;
    }

    /**
     * The int argument is not read, so this behaves exactly like the single-argument constructor.
     */
    public AdEventHandler(String packageName, int ignored) {
        this(packageName);
    }

    public AdEventHandler(InterstitialLoader interstitialLoader, Offer offer) {
        this.mode = 2;
        this.owner = interstitialLoader;
        this.payload = offer;
    }

    @Override
    public final void onResume() {
        switch (this.mode) {
            case 0:
                finish();
                return;
            default:
                Object loader = this.owner;
                // Captures whether an ad was already current before the queue is pruned, because
                // the listener is told about a load only when none was.
                int i = ((InterstitialLoader) loader).adapterQueue.current != null ? 1 : 0;
                AdapterQueue queue = ((InterstitialLoader) loader).adapterQueue;
                // Once the queue is closed the pruning is skipped, but the registry update below
                // still runs.
                if (queue.closed) {
                    DialogHelper.warn("Interstitial already shown");
                } else {
                    // Keep the first loaded ad and destroy every ad after it
                    InterstitialAd interstitialAd = null;
                    Iterator it = ((ArrayList) queue.items).iterator();
                    while (true) {
                        if (it.hasNext()) {
                            InterstitialAd ad = (InterstitialAd) it.next();
                            // Ads before the first loaded one are left in the list untouched. If
                            // no ad is loaded, current becomes null.
                            if (interstitialAd != null) {
                                ad.destroy();
                            } else if (ad.state == InterstitialState.LOADED) {
                                interstitialAd = ad;
                            }
                        } else {
                            queue.current = interstitialAd;
                            break;
                        }
                    }
                }
                // Counts the load in the shared registry under the loader's ad unit and the
                // offer's type.
                AdRegistry.getInstance().onLoaded(((InterstitialLoader) this.owner).adUnitId, ((Offer) this.payload).offerType);
                if (i == 0) {
                    ((InterstitialLoader) this.owner).listener.onAdLoaded();
                    return;
                }
                return;
        }
    }

    @Override
    public final void appendId(Item item, int i) {
        // The first append writes no separator, so ids 3 then 7 produce "3, 7".
        if (this.flag) {
            this.flag = false;
        } else {
            ((StringBuilder) this.payload).append(", ");
        }
        ((StringBuilder) this.payload).append(i);
    }

    @Override
    public final void onPause() {
        switch (this.mode) {
            case 0:
                DialogHelper.warn("HTML banner tried to call close()");
                return;
            default:
                // Records event code 1 for the offer type in the ad unit's registry entry and
                // saves it. The registry lock keeps the find, update and save as one step against
                // other threads using the registry.
                AdRegistry registry = AdRegistry.getInstance();
                String adUnitId = ((InterstitialLoader) this.owner).adUnitId;
                OfferType offerTypeProto = ((Offer) this.payload).offerType;
                synchronized (registry) {
                    AdEntry entry = registry.findEntry(adUnitId);
                    // A missing entry skips the count, but the click still reaches the listener.
                    if (entry != null) {
                        entry.addEvent(offerTypeProto, 1);
                        registry.saveEntry(entry);
                    }
                }
                ((InterstitialLoader) this.owner).listener.onClick();
                return;
        }
    }

    @Override
    public final void onDestroy() {
        switch (this.mode) {
            case 0:
                // Rebuilds a banner config from the controller's ad id and options, shows it in a
                // dialog on the activity found from the stored context, then closes the banner
                // through finish.
                BannerConfigBuilder builder = new BannerConfigBuilder();
                builder.adId = ((AdController) this.payload).adId;
                builder.setOptions(((AdController) this.payload).options);
                AdRequest request = new AdRequest(new BannerConfig(builder), AdType.BANNER);
                AlertDialogFragment.show(ContextUtils.findActivity((Context) this.owner), request);
                finish();
                break;
            default:
                AdRegistry registry = AdRegistry.getInstance();
                String adUnitId = ((InterstitialLoader) this.owner).adUnitId;
                OfferType offerTypeProto = ((Offer) this.payload).offerType;
                synchronized (registry) {
                    AdEntry entry = registry.findEntry(adUnitId);
                    if (entry != null) {
                        // Same registry update as onPause but with event code 5, and no listener
                        // call.
                        entry.addEvent(offerTypeProto, 5);
                        registry.saveEntry(entry);
                        return;
                    }
                    return;
                }
        }
    }

    public final Long getFirstInstallTime() {
        // The lookup runs once. A missing package caches null, and later calls return that null
        // without retrying.
        if (!this.flag) {
            PackageInfo info = AlarmScheduler.getPackageInfo((String) this.payload);
            this.owner = info == null ? null : Long.valueOf(info.firstInstallTime);
            this.flag = true;
        }
        return (Long) this.owner;
    }

    public final void handleError(NoFillError error) {
        // Only a no-fill error clears preferAltField. Every error is recorded, and loadNext is
        // then called on the loader.
        if (error == NoFillError.NO_FILL) {
            ((InterstitialLoader) this.owner).preferAltField = false;
        }
        AdRegistry.getInstance().recordError(((InterstitialLoader) this.owner).adUnitId, ((Offer) this.payload).offerType, error);
        InterstitialLoader.loadNext((InterstitialLoader) this.owner);
    }

    public final void finish() {
        switch (this.mode) {
            case 0:
                // The flag makes onFinished run at most once, even though both onResume and
                // onDestroy can reach here.
                if (!this.flag) {
                    this.flag = true;
                    ((AdController) this.payload).onFinished();
                    return;
                }
                return;
            default:
                // Records the finish, destroys the loader and then passes the current flag to the
                // listener's onClosed.
                AdRegistry.getInstance().recordFinish(((InterstitialLoader) this.owner).adUnitId);
                ((InterstitialLoader) this.owner).destroy();
                ((InterstitialLoader) this.owner).listener.onClosed(this.flag);
                return;
        }
    }
}
