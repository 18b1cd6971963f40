/*
 * Hosts one ad screen inside a PageHost. createView reads the "screen" argument and picks one of
 * four presenters. It stores the presenter in screen and records startTime, either as the current
 * time or as the value restored from saved state. isExpired and resume read those fields, so
 * createView must run first. Each failure path clears screen and returns an empty View.
 * readToTaskResult gives the same two fields a second role: activityRef is the
 * TaskCompletionSource to complete, and startTime is the byte limit.
 */
package app.ads;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ScreenHost {
    public Object screen;
    public Object activityRef;
    public long startTime;

    public final View createView(PageHost activity, Bundle bundle) {
        AdPresenter adPresenter;
        this.activityRef = activity;
        // When the SDK is disabled, the ad id is reported as CREATION_FAILED and a blank View
        // stands in for the screen.
        if (!AppBrainInitializer.state.isEnabled()) {
            AdRegistry.notifyState(AdPresenter.getAdId((PageHost) this.activityRef), AdLifecycleEvent.CREATION_FAILED);
            this.screen = null;
            return new View(((PageHost) this.activityRef).getActivity());
        }
        // While the host is loading, a blank View is returned without reporting any failure event.
        if (activity.isLoading()) {
            this.screen = null;
            return new View(((PageHost) this.activityRef).getActivity());
        }
        List list = AlertDialogFragment.entries;
        // A missing or unknown "screen" value leaves adPresenter null, which is reported below as
        // a creation failure.
        String string = activity.getArguments().getString("screen");
        if ("interstitial".equals(string)) {
            adPresenter = new InterstitialScreen(activity);
        } else if ("offerwall".equals(string)) {
            adPresenter = new OfferwallScreen(activity);
        } else if ("app_popup".equals(string)) {
            adPresenter = new AppPopupScreen(activity);
        } else if ("redirect".equals(string)) {
            adPresenter = new RedirectScreen(activity);
        } else {
            adPresenter = null;
        }
        this.screen = adPresenter;
        if (adPresenter == null) {
            AdRegistry.notifyState(AdPresenter.getAdId((PageHost) this.activityRef), AdLifecycleEvent.CREATION_FAILED);
            this.screen = null;
            return new View(((PageHost) this.activityRef).getActivity());
        }
        View view = null;
        try {
            // An exception from the presenter is logged and then treated exactly like a null view.
            view = adPresenter.createView(activity.getArguments(), bundle);
        } catch (Exception exception) {
            util.DialogHelper.logException("Creating AppBrainScreen", exception);
        }
        if (view == null) {
            AdRegistry.notifyState(AdPresenter.getAdId((PageHost) this.activityRef), AdLifecycleEvent.CREATION_FAILED);
            this.screen = null;
            return new View(((PageHost) this.activityRef).getActivity());
        }
        // A null bundle means a first creation, so the clock starts now and CREATED is reported
        // for the "aid" argument, which defaults to -1. On recreation, the time stored under
        // "StartTime" is reused, so the timing window in isExpired is not restarted.
        if (bundle == null) {
            this.startTime = SystemClock.elapsedRealtime();
            AdRegistry.notifyState(activity.getArguments().getInt("aid", -1), AdLifecycleEvent.CREATED);
        } else {
            this.startTime = bundle.getLong("StartTime");
        }
        return view;
    }

    /**
     * Returns true for any fullscreen presenter. An offer wall returns true only within the "bbt"
     * window after startTime. Every other case, including no presenter, returns false.
     */
    public final boolean isExpired() {
        AdPresenter presenter = (AdPresenter) this.screen;
        if (presenter != null) {
            if (!presenter.isFullscreen()) {
                if (!((AdPresenter) this.screen).isOfferWall()) {
                    return false;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long start = this.startTime;
                ConfigFlags flags = ConfigStore.flags;
                // With "bbt" unset the window is 3000 ms. For example, if startTime is 10000, the
                // method returns true at 12500 and false from 13000 on.
                if (elapsedRealtime >= start + ConfigFlags.getInt("bbt", 3000)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void resume() {
        AdPresenter adPresenter = (AdPresenter) this.screen;
        if (adPresenter == null) {
            // A missing screen is flagged through DialogHelper.check, whose condition is that the
            // SDK is disabled. The host is closed either way.
            util.DialogHelper.check("Resume AppBrainScreen without screen set while SDK enabled", !AppBrainInitializer.state.isEnabled());
            ((PageHost) this.activityRef).close();
        } else {
            adPresenter.getClass();
            ((AdPresenter) this.screen).onShow();
        }
    }

    // Reads the whole stream into the task result, failing once more than startTime bytes arrive.
    public final void readToTaskResult(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 16 KiB chunks.
            byte[] bytes = new byte[16384];
            int total = 0;
            while (true) {
                int bytesRead = inputStream.read(bytes, 0, bytes.length);
                if (bytesRead == -1) {
                    byteArrayOutputStream.flush();
                    ((TaskCompletionSource) this.activityRef).setResult(byteArrayOutputStream.toByteArray());
                    return;
                }
                total += bytesRead;
                // The limit is checked before the chunk is written, so a chunk that crosses it is
                // never stored. For example, with a limit of 20000, the second 16384-byte read
                // makes the total 32768 and throws. The task result is then never set.
                if (total > this.startTime) {
                    Log.e("StorageReference", "the maximum allowed buffer size was exceeded.");
                    throw new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.");
                }
                byteArrayOutputStream.write(bytes, 0, bytesRead);
            }
        } finally {
            // The stream is closed on success and on failure alike.
            inputStream.close();
        }
    }
}
