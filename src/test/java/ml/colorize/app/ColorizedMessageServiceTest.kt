/*
 * Starts the app's Firebase messaging service with the intents Firebase would deliver. It checks
 * the service's two effects: storing a new token, and relaying a data message as a broadcast.
 */
package ml.colorize.app

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ColorizedMessageServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun newTokenIsStoredInPreferences() {
        // startService only records the intent under Robolectric. runStartedServices then runs the
        // service, which saves the token extra under fbToken in the private preferences named with
        // an underscore.
        app.startService(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
            .setClassName(app, ColorizedMessageService::class.java.name).putExtra("token", "T1"))
        runStartedServices()
        assertEquals("T1", app.getSharedPreferences("_", Context.MODE_PRIVATE).getString("fbToken", null))
    }

    @Test
    fun dataMessageIsRelayedAsBroadcastToThisPackage() {
        app.startService(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.packageName)
            .putExtra("output", "http://127.0.0.1/r.png").putExtra("count", "1").putExtra("maxcount", "3"))
        runStartedServices()
        // Expects exactly one broadcast, limited to this package, carrying the message's three
        // values as string extras under the same keys and no error extra.
        val broadcast = shadowOf(app).broadcastIntents.single()
        assertEquals("ml.colorize.app.colorized", broadcast.action)
        assertEquals(app.packageName, broadcast.`package`)
        assertEquals("http://127.0.0.1/r.png", broadcast.getStringExtra("output"))
        assertEquals("1", broadcast.getStringExtra("count"))
        assertEquals("3", broadcast.getStringExtra("maxcount"))
        assertNull(broadcast.getStringExtra("error"))
    }
}
