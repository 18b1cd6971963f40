/*
 * Builds the fragment's whole view in code: a VideoView that matches its parent, is given the URL
 * and is started before it is even attached.
 */
package com.draratix.android.sdk.videoplayer

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.fragment.app.Fragment

/**
 * Plays [videoUrl] in a VideoView that fills the fragment. Made by [VideoPlayerFragmentFactory],
 * which also hands the URL to a fragment that the activity restores.
 */
class VideoPlayerFragment(private val videoUrl: String) : Fragment() {
    /**
     * Runs for every new view, so each recreation builds a fresh player that starts the video
     * again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val video = VideoView(inflater.context)
        video.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        video.setVideoURI(Uri.parse(videoUrl))
        video.start()
        return video
    }
}
