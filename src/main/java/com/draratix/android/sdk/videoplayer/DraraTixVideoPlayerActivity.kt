package com.draratix.android.sdk.videoplayer

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import b.AdRegistry
import com.draratix.android.R
import com.draratix.android.sdk.analytics.AdProgressState
import com.draratix.android.sdk.utility.DraraTixLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * An activity to play video content
 */
class DraraTixVideoPlayerActivity: FragmentActivity(), CoroutineScope {

    internal val scope: CoroutineScope = MainScope()
    private var isFirstResume = true

    /**
     * Creates a [VideoPlayerFragment] with a [VideoPlayerFragmentFactory].
     * Extracts the necessary URL from the [Intent] extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val videoUrl = intent.getStringExtra("com.draratix.android.VIDEO_URL")

        if (videoUrl == null) {
            DraraTixLog.d("URL argument was not passed to DraraTixVideoPlayerActivity")
            // super.onCreate must still run before finishing, even though the activity closes
            // straight away.
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        // Must be set before super.onCreate, which restores fragments; restored fragments then
        // also get the URL.
        supportFragmentManager.fragmentFactory = VideoPlayerFragmentFactory(videoUrl)
        super.onCreate(savedInstanceState)

        // A recreated activity is closed, but finish does not return, so the rest of setup still
        // runs.
        if (savedInstanceState != null) {
            finish()
        }

        setContentView(R.layout.draratix_video_layout)

        // Adds the fragment only if none is attached under this tag, so restored state never ends
        // up with two players.
        if (supportFragmentManager.findFragmentByTag(VideoPlayerFragment::class.java.simpleName) == null) {
            val vpFrag = supportFragmentManager.fragmentFactory.instantiate(VideoPlayerFragment::class.java.classLoader!!, VideoPlayerFragment::class.java.name)
            supportFragmentManager.beginTransaction()
            .add(R.id.draratix_video_player_parent, vpFrag, VideoPlayerFragment::class.java.simpleName)
            .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /**
     * When the user leaves the video without closing it, the progress
     * state is updated to backgrounded. When the user closes the video
     * activity, the OS calls onPause before calling onDestroy.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            // OS first calls onPause() before calling onDestroy() when closing the video.
            // No need to update the progress state if the user is closing the video
            return
        }

        launch {
            AdRegistry.current?.viewController?.progressTracker()?.updateState(AdProgressState.BACKGROUNDED)
        }
    }

    /**
     * The first resume happens when the user first sees the video and is skipped.
     * Later resumes happen when re-opening the video after a background event
     * and update the progress state to in progress.
     */
    override fun onResume() {
        super.onResume()
        // The first resume is the initial display, which is not a return from the background.
        if (isFirstResume) {
            isFirstResume = false
            return
        }

        launch {
            AdRegistry.current?.viewController?.progressTracker()?.updateState(AdProgressState.INPROGRESS)
        }
    }

    /**
     * Coroutines started with launch run on the main dispatcher of scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
