package b

import com.draratix.android.sdk.analytics.AdProgressState

/** Stand-in for the DraraTix SDK's registry of the ad being shown. */
object AdRegistry {
    var current: Ad? = null
}

/** Stand-in for a shown DraraTix ad and its view controller. */
class Ad {
    val viewController: ViewController? = ViewController()
}

/** Stand-in for a DraraTix ad's view controller. */
class ViewController {
    private val tracker = ProgressTracker()

    fun progressTracker(): ProgressTracker? = tracker
}

/** Stand-in for a DraraTix ad's progress tracker: it records the states it is given. */
class ProgressTracker {
    val states = mutableListOf<AdProgressState>()

    fun updateState(state: AdProgressState) {
        states.add(state)
    }
}
