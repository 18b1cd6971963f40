/*
 * Starts the Mobile Ads SDK when the process starts and acts as a coroutine scope whose context is
 * the main dispatcher plus a job. onCreate creates the job and onTerminate cancels it. Reading the
 * context before onCreate throws.
 */
package ml.colorize.app;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.JobKt;

import kotlin.coroutines.CoroutineContext;

import appsupport.AdConfig;
import appsupport.InitCallback;

public final class ColorizeImages extends Application implements CoroutineScope {
    public static final int initialCode = 0;
    public AdConfig adConfig;
    public CompletableJob job;
    public boolean initialized;

    @Override
    public final CoroutineContext getCoroutineContext() {
        CompletableJob job = this.job;
        if (job != null) {
            return Dispatchers.getMain().plus(job);
        }
        // The intrinsic always throws, so the following throw is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("job");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new InitCallback(this, 0));
        // With no parent job, cancelling this job stops only coroutines launched from this scope.
        this.job = JobKt.Job(null);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        Job job = this.job;
        if (job != null) {
            // Cancels every coroutine still running under this scope.
            job.cancel(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        }
    }
}
