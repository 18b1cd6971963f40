/*
 * Matches the requested name against VideoPlayerFragment's fully qualified class name and passes
 * the factory's URL to that fragment's constructor. Any other name falls to the default
 * instantiation, which needs a no-argument constructor.
 */
package com.draratix.android.sdk.videoplayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/** Makes [VideoPlayerFragment]s that play [videoUrl]; other fragments as FragmentFactory does. */
class VideoPlayerFragmentFactory(private val videoUrl: String) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == VideoPlayerFragment::class.java.name) VideoPlayerFragment(videoUrl)
        else super.instantiate(classLoader, className)
}
