/*
 * Test helpers that carry out what Robolectric only records. Service starts are run through a
 * service lifecycle, the main looper is pumped while other threads work, and the photo picker is
 * answered directly.
 */
package ml.colorize.app

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Plays the host's part for the services that the app was asked to start: each runs in
 * Robolectric's service lifecycle, as the manifest declares it.
 */
fun runStartedServices() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(Looper.getMainLooper()).idle()
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: break
        // Resolving through the manifest lets an intent that names only the package find its
        // service; the !! fails when nothing matches.
        val name = app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(name) as Class<Service>
        // Each started intent gets a fresh instance that is created, given start id 1 and
        // destroyed; any services it starts are picked up by the loop.
        Robolectric.buildService(service, intent).create().startCommand(0, 1).destroy()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done], for work that other threads hand back to it. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        if (System.currentTimeMillis() > end) {
            fail("timed out")
        }
        Thread.sleep(10)
        // Polls every 10 ms, and each pass also runs services started meanwhile and idles the
        // looper, so results posted back by other threads are processed.
        runStartedServices()
    }
}

/** Presses Select with the read permission granted and answers the picker with [photo]. */
fun selectPhoto(activity: MainActivity, photo: File) {
    shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    activity.requireViewById<Button>(R.id.select).performClick()
    val picker = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
}
