/*
 * A Consumer2 whose kind chooses how a delivered value is applied to target. The default kind
 * treats target as a PrefValue, caching and storing the value with a timestamp. Kind 1 installs a
 * SizeClassifier on a BannerController. Kind 0 takes a boolean decision and then hides the banner,
 * builds a DefaultSizeClassifier directly, or loads one through AdCache, which reuses unexpired
 * entries and groups requests by key. The banner paths end by updating layout, logging a sample,
 * setting visibility and clearing loading, except the AdCache path, which returns early and hands
 * the result to an AdLoadListener.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.List;

import app.adunit.AdId;
import app.core.Consumer2;
import app.core.PrefValue;
import app.core.PrefsEditor;
import app.core.PrefsFactory;
import app.core.PrefsHolder;
import app.core.SharedPrefs;

public final class ResultCallback implements Consumer2
{
    public final int kind;
    public final Object target;
    
    public ResultCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void accept(final Object value) {
        boolean visible = true;
        switch (kind) {
            default: {
                final PrefValue prefValue = (PrefValue)this.target;
                // Locks on the PrefValue so the cached value, the stored copy and pending change
                // together. The timestamp is stored under the PrefValue's own key, alongside
                // whatever writeToPrefs wrote.
                synchronized (prefValue) {
                    final SharedPrefs forContext = PrefsFactory.forContext(PrefsHolder.instance.context);
                    forContext.getClass();
                    final PrefsEditor prefsEditor = new PrefsEditor(forContext);
                    prefValue.value = value;
                    prefValue.writeToPrefs(prefsEditor, value);
                    prefsEditor.putLong(prefValue.key, System.currentTimeMillis());
                    PrefsHolder.commit(prefsEditor);
                    // pending is cleared last, only after the commit call has returned.
                    prefValue.pending = false;
                }
                return;
            }
            case 1: {
                final SizeClassifier sizeClassifier = (SizeClassifier)value;
                final BannerController bannerController = (BannerController)this.target;
                SizeClassifier classifier;
                // A null classifier is replaced with a DefaultSizeClassifier built from the host's
                // context and the banner's AdController; the getClass() call only forces a null
                // check on that controller.
                if ((classifier = sizeClassifier) == null) {
                    bannerController.listener.getClass();
                    classifier = new DefaultSizeClassifier(bannerController.host.getContext(), bannerController.listener);
                }
                bannerController.sizeFactory = classifier;
                bannerController.updateLayout();
                bannerController.logSample();
                // Visibility follows sizeFactory as it stands after updateLayout and logSample
                // have run.
                if (bannerController.sizeFactory == null) {
                    visible = false;
                }
                bannerController.listener.setVisible(visible);
                bannerController.loading = false;
                return;
            }
            case 0: {
                final BannerController controller = (BannerController)this.target;
                // value must be a Boolean. False clears sizeFactory before the layout update and
                // then ends like the other paths.
                if (!(boolean)value) {
                    controller.sizeFactory = null;
                    controller.updateLayout();
                    controller.logSample();
                    if (controller.sizeFactory == null) {
                        visible = false;
                    }
                    controller.listener.setVisible(visible);
                    controller.loading = false;
                    return;
                }
                int fromCache;
                // The cache path is chosen only when the host is not disabled and a random draw
                // falls below config "nbp", which defaults to 0.05, so about 5% of calls use it by
                // default.
                if (!controller.host.isDisabled() && Math.random() < ConfigHolder.instance.getDouble("nbp", 0.05)) {
                    fromCache = 1;
                }
                else {
                    fromCache = 0;
                }
                final AdController listener = controller.listener;
                final Context context = controller.host.getContext();
                if (fromCache != 0) {
                    listener.getClass();
                }
                // ensures ThemeStyles is initialized before the themed context is built
                final List styles = ThemeStyles.STYLES;
                // Both the cache path and the direct path use this light device-default theme
                // wrapped around the host context.
                final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
                if (fromCache != 0) {
                    final ResultCallback loadCallback = controller.loadCallback;
                    final AdId config = listener.config;
                    // The cache key combines the config id, which is null when there is no config,
                    // with the controller's key.
                    final Integer id = (config != null) ? config.id : null;
                    // AdCache.instance is created on first use and shared after that.
                    if (AdCache.instance == null) {
                        AdCache.instance = new AdCache();
                    }
                    final AdCache instance = AdCache.instance;
                    final AdLoadListener loadListener = new AdLoadListener(themedContext, listener, loadCallback);
                    final String key = listener.key;
                    instance.getClass();
                    final PreloadKey preloadKey = new PreloadKey(id, key);
                    final ExpiringEntry expiringEntry = (ExpiringEntry)instance.entries.get(preloadKey);
                    if (expiringEntry != null) {
                        final long now = SystemClock.elapsedRealtime();
                        // An entry is reused only while expiresAt is later than elapsedRealtime, a
                        // monotonic clock that ignores wall-clock changes. Reuse delivers the
                        // entry at once and skips the waiter list.
                        if (expiringEntry.expiresAt > now) {
                            loadListener.accept(expiringEntry.entry);
                            return;
                        }
                    }
                    // callers for the same key share one pending load
                    final boolean containsKey = instance.waiters.containsKey(preloadKey);
                    List value;
                    if ((value = (List)instance.waiters.get(preloadKey)) == null) {
                        value = new ArrayList();
                        instance.waiters.put(preloadKey, value);
                    }
                    value.add(loadListener);
                    // Only the first waiter for a key starts a CacheLoadTask; later callers just
                    // add their listener and return.
                    if (!containsKey) {
                        SystemClock.elapsedRealtime();
                        new CacheLoadTask(instance, preloadKey).execute(new Void[0]);
                        return;
                    }
                }
                else {
                    // The direct path builds the classifier on the themed context at once and
                    // updates the banner synchronously.
                    controller.sizeFactory = new DefaultSizeClassifier(themedContext, listener);
                    controller.updateLayout();
                    controller.logSample();
                    if (controller.sizeFactory == null) {
                        visible = false;
                    }
                    controller.listener.setVisible(visible);
                    controller.loading = false;
                }
                return;
            }
        }
    }
}
