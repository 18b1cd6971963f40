/*
 * Checks what the manifest application sets up when Robolectric creates it, and that its coroutine
 * scope needs onCreate first.
 */
package ml.colorize.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun manifestApplicationInitializesAdsAndOwnsTheJob() {
        val app = RuntimeEnvironment.getApplication() as ColorizeImages
        assertTrue(app.initialized)
        // The scope's Job is the public job, it runs on Dispatchers.Main, and onTerminate cancels
        // it.
        val job = app.coroutineContext[Job]!!
        assertSame(app.job, job)
        assertSame(Dispatchers.Main, app.coroutineContext[kotlin.coroutines.ContinuationInterceptor])
        app.onTerminate()
        assertTrue(job.isCancelled)
    }

    @Test(expected = UninitializedPropertyAccessException::class)
    fun scopeThrowsBeforeOnCreate() {
        // A bare instance never ran onCreate, so the lateinit behind the context throws.
        ColorizeImages().coroutineContext
    }
}
