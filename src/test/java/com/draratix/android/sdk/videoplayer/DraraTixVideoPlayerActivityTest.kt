/*
 * Launches the video player activity under Robolectric and checks its contract. It expects one
 * started player fragment in the container, finishing without a URL, lifecycle reports to the
 * registered object, coroutine cancellation on destroy, and one player after recreation.
 */
package com.draratix.android.sdk.videoplayer

import android.content.Intent
import android.os.Looper
import android.widget.VideoView
import b.Ad
import b.AdRegistry
import com.draratix.android.R
import com.draratix.android.sdk.analytics.AdProgressState
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class DraraTixVideoPlayerActivityTest {
    private val url = "https://video.draratix.example/P.mp4"
    private val intent = Intent(RuntimeEnvironment.getApplication(), DraraTixVideoPlayerActivity::class.java)
        .putExtra("com.draratix.android.VIDEO_URL", url)

    @Test
    fun playsTheUrlInAFragmentInTheContainer() {
        val activity = Robolectric.buildActivity(DraraTixVideoPlayerActivity::class.java, intent).setup().get()
        // Found by a tag equal to the fragment's simple class name; the !! fails the test if
        // another tag was used.
        val fragment = activity.supportFragmentManager.findFragmentByTag(VideoPlayerFragment::class.java.simpleName)!!
        // The view's parent is the container, so the fragment was added into that container rather
        // than as the content view.
        assertEquals(R.id.draratix_video_player_parent, (fragment.requireView().parent as android.view.View).id)
        val player = shadowOf(fragment.requireView() as VideoView)
        assertEquals(url, player.videoURIString)
        assertEquals(ShadowVideoView.START, player.currentVideoState)
    }

    @Test
    fun withoutAUrlItFinishes() {
        val activity = Robolectric.buildActivity(DraraTixVideoPlayerActivity::class.java).setup().get()
        // The missing extra makes the activity finish during setup rather than throw.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingAndComingBackIsReportedToTheCurrentAd() {
        val ad = Ad()
        AdRegistry.current = ad
        val states = ad.viewController!!.progressTracker()!!.states
        val controller = Robolectric.buildActivity(DraraTixVideoPlayerActivity::class.java, intent).setup()
        // Idling delivers anything the activity posted while starting, and a plain start reports
        // no state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<AdProgressState>(), states)
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        // Pause and resume each add one state, in order, once the main looper has run.
        assertEquals(listOf(AdProgressState.BACKGROUNDED, AdProgressState.INPROGRESS), states)
    }

    @Test
    fun destroyingTheScreenCancelsWhatItLaunched() {
        val controller = Robolectric.buildActivity(DraraTixVideoPlayerActivity::class.java, intent).setup()
        // The activity itself is the coroutine scope, and awaitCancellation keeps the job alive
        // until that scope is cancelled.
        val job = controller.get().launch { awaitCancellation() }
        controller.pause().stop().destroy()
        assertTrue(job.isCancelled)
    }

    @Test
    fun aRecreatedActivityKeepsOnePlayer() {
        val controller = Robolectric.buildActivity(DraraTixVideoPlayerActivity::class.java, intent).setup()
        controller.recreate()
        val fragments = controller.get().supportFragmentManager.fragments
        // The fragment manager restores the saved fragment, so a count of one shows the activity
        // added no second one. The URL shows the restored fragment was given it.
        assertEquals(1, fragments.size)
        assertEquals(url, shadowOf(fragments.single().requireView() as VideoView).videoURIString)
    }
}
