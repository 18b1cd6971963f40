package ml.colorize.app;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import coroutines.CancellableTask;
import coroutines.CompletableTask;
import coroutines.DispatcherHolder;
import coroutines.ScopeOwner;

import runtime.NullChecks;

import dispatch.MainDispatcherHolder;

import scheduling.BackgroundDispatcher;

import coroutinecontext.ContextElement;
import coroutinecontext.ExecutionContext;

import appsupport.AdConfig;
import appsupport.InitCallback;

public final class ColorizeImages extends Application implements ScopeOwner {
    public static final int initialCode = 0;
    public AdConfig adConfig;
    public CompletableTask job;
    public boolean initialized;

    /**
     * Scope for coroutines launched by this application: the main dispatcher plus the application
     * job, so cancelling the job stops them all.
     */
    @Override
    public final ExecutionContext getCoroutineContext() {
        BackgroundDispatcher dispatcher = DispatcherHolder.defaultDispatcher;
        ContextElement context = MainDispatcherHolder.mainDispatcher;
        CompletableTask job = this.job;
        // Throws if called before onCreate has assigned the job.
        if (job != null) {
            return context.plus(job);
        }
        NullChecks.throwUninitialized("job");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new InitCallback(this, 0));
        // Until this line runs, getCoroutineContext throws.
        this.job = util.JobFactory.create();
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        CancellableTask job = this.job;
        if (job != null) {
            // Cancels every coroutine started in this scope.
            job.cancel(null);
        } else {
            NullChecks.throwUninitialized("job");
            throw null;
        }
    }
}
