/*
 * Drives a banner ad view by measuring it, building the ad for the measured size and gating loads.
 * Width comes from the listener's primaryAd size and height from its secondaryAd size. In edit
 * mode a size change rebuilds the layout at once; otherwise measuring posts resizeRunnable on the
 * view. loadAd works in two phases, tracked by pendingLoad: the first call starts a load through a
 * ResultCallback, and a later call logs a sample and sets the listener's visibility. logSample
 * reports at most one sample per controller.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import api.BannerSize;
import api.BannerView;
import app.dispatch.AdapterInfo;
import app.dispatch.MultiCallback2;
import app.dispatch.SwitchRunnable;
import core.ActivityLifecycle;
import core.Flags;
import core.ThemeHolder;
import util.DialogHelper;

public final class BannerController implements BannerDelegate {
    public final MultiCallback2 host;
    public final AdController listener;
    /**
     * Guards loadAd against re-entry while a call is in progress.
     */
    public boolean loading;
    /**
     * Set once the first load phase has started, so later loadAd or onShown calls take the second
     * phase.
     */
    public boolean pendingLoad;
    
    /**
     * Keeps logSample to a single log per controller.
     */
    public boolean sampleLogged;
    /**
     * When null, updateLayout builds no ad and loadAd's second phase hides the listener.
     */
    public SizeClassifier sizeFactory;
    public AdapterInfo bannerAd;
    /**
     * Last measured view size in pixels, read by updateLayout and compared in edit mode to detect
     * a change.
     */
    public int measuredWidth;
    public int measuredHeight;

    public final SwitchRunnable resizeRunnable = new SwitchRunnable(this, 2);

    public final ResultCallback loadCallback = new ResultCallback(this, 1);

    public BannerController(MultiCallback2 host, AdController listener) {
        this.host = host;
        this.listener = listener;
        // Only in edit mode is the host context's display density copied into the shared
        // ThemeHolder.density; a null Resources leaves it unchanged.
        if (host.isEditMode()) {
            Context context = host.getBannerContext();
            Resources resources = context.getResources();
            if (resources != null) {
                ThemeHolder.density = resources.getDisplayMetrics().density;
            }
        }
    }

    @Override
    public void onShown() {
        // After a load has started, showing only tries to log the sample; before that, it loads
        // only when the ad is visible or in edit mode.
        if (pendingLoad) {
            logSample();
            return;
        }
        if (host.isAdVisible() || host.isEditMode()) {
            loadAd();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = host.getBannerContext();
        BannerSize size = listener.primaryAd;
        // RESPONSIVE is resolved before the table lookup: LARGE on large screens, STANDARD
        // otherwise.
        if (size == BannerSize.RESPONSIVE) {
            size = ActivityLifecycle.isLargeScreen(context) ?
                    BannerSize.LARGE
                    : BannerSize.STANDARD;
        }
        int preferredWidth;
        switch (BannerSizeMap.MAP[size.ordinal()]) {
            default:
                DialogHelper.warn("Non resolved banner size: " + listener.primaryAd, false);
                // falls back to the standard width
            case 1:
                preferredWidth = ThemeHolder.dpToPx(320.0F);
                break;
            case 2:
                preferredWidth = ThemeHolder.dpToPx(480.0F);
                break;
            case 3:
                // With ten times the large width, AT_MOST yields the available width unless it
                // exceeds that product.
                preferredWidth = ThemeHolder.dpToPx(480.0F) * 10;
                break;
        }
        int width;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY keeps the parent's size, AT_MOST takes the smaller value, and UNSPECIFIED uses
        // the preferred size; e.g. 400 px available under AT_MOST against a preferred 640 px gives
        // 400.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
                width = Math.min(widthSize, preferredWidth);
                break;
            default:
                width = preferredWidth;
                break;
        }
        // Height is resolved the same way, but from secondaryAd and the 50/90 dp heights.
        context = host.getBannerContext();
        size = listener.secondaryAd;
        if (size == BannerSize.RESPONSIVE) {
            size = ActivityLifecycle.isLargeScreen(context) ?
                    BannerSize.LARGE
                    : BannerSize.STANDARD;
        }
        int preferredHeight;
        switch (BannerSizeMap.MAP[size.ordinal()]) {
            default:
                DialogHelper.warn("Non resolved banner size: " + listener.secondaryAd, false);
                // falls back to the standard height
            case 1:
                preferredHeight = ThemeHolder.dpToPx(50.0F);
                break;
            case 2:
                preferredHeight = ThemeHolder.dpToPx(90.0F);
                break;
            case 3:
                preferredHeight = ThemeHolder.dpToPx(90.0F) * 10;
                break;
        }
        int height;
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(heightSize, preferredHeight);
                break;
            default:
                height = preferredHeight;
                break;
        }
        // EXACTLY makes the superclass measure receive the resolved size as fixed.
        int exactWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int exactHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        BannerView.measureSuper((BannerView) host.target, exactWidthMeasureSpec, exactHeightMeasureSpec);
        if (host.isEditMode()) {
            int measuredWidth = ((BannerView) host.target).getMeasuredWidth();
            int measuredHeight = ((BannerView) host.target).getMeasuredHeight();
            // The ad is rebuilt only when the measured size differs from the stored one, so
            // repeated equal measures do nothing.
            if (this.measuredWidth != measuredWidth || this.measuredHeight != measuredHeight) {
                this.measuredWidth = measuredWidth;
                this.measuredHeight = measuredHeight;
                updateLayout();
            }
            return;
        }
        ((BannerView) host.target).removeCallbacks(this.resizeRunnable);
        ((BannerView) host.target).post(this.resizeRunnable);
    }

    @Override
    public void onPause() {
        // Pause and resume reach the ad only once updateLayout has built one.
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        // Second phase: no new request; the listener is shown only if a size factory exists, and
        // loading is cleared so later calls run again.
        if (pendingLoad) {
            logSample();
            AdController adController = listener;
            adController.setVisible(sizeFactory != null);
            loading = false;
        } else {
            pendingLoad = true;
            ResultCallback callback = new ResultCallback(this, 0);
            // Edit mode, or an enabled config, skips sampling and accepts TRUE at once.
            if (!host.isEditMode()) {
                if (!AppBrainInitializer.config.isEnabled()) {
                    int sampleRate = ((Integer) Flags.bannerSampling.get()).intValue();
                    // A sampling rate of -1 rejects at once with FALSE; any other rate hands the
                    // callback to a SampleGate.
                    if (sampleRate == -1) {
                        callback.accept(Boolean.FALSE);
                    } else {
                        new SampleGate(this, callback).execute(new Void[0]);
                    }
                    // Returns without clearing loading on both sampling paths.
                    return;
                }
            }
            callback.accept(Boolean.TRUE);
        }
    }

    /**
     * Rebuilds bannerAd at the stored size; a null factory or a null result clears the host's ad
     * view, otherwise the host gets the ad's view sized to the measured width and height.
     */
    public void updateLayout() {
        SizeClassifier sizeClassifier = sizeFactory;
        bannerAd = sizeClassifier == null ? null :
                sizeClassifier.create(measuredWidth, measuredHeight);
        if (bannerAd == null) {
            host.setAdView(null, null);
        } else {
            View view = (View) bannerAd.view;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    measuredWidth, measuredHeight);
            host.setAdView(view, layoutParams);
        }
    }

    public void logSample() {
        // Logs only when not yet logged, a factory and an ad exist, the ad is visible and edit
        // mode is off; the ad's network string is logged under "bcsample".
        if (sampleLogged) {
            return;
        } else if (sizeFactory == null) {
            return;
        } else if (bannerAd == null) {
            return;
        } else if (!host.isAdVisible()) {
            return;
        } else if (host.isEditMode()) {
            return;
        } else {
            sampleLogged = true;
            String adNetwork = (String) bannerAd.network;
            SampledLogger.primary.log(adNetwork, "bcsample");
        }
    }
}
