/*
 * Exercises MainActivity against a local HTTP server that serves one small PNG at a fixed path and
 * counts requests. Push messages go through the real messaging service and runStartedServices, so
 * status changes made on the main thread are visible right after push returns. Downloads finish on
 * another thread and are awaited with waitFor.
 */
package ml.colorize.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A 4x4 all-black PNG, encoded once; the server returns exactly these bytes, and tests compare
     * the saved file with them.
     */
    private val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
    private val hits = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Only this path has a handler, so any other path gets the server's 404, which the
        // download failure test relies on.
        createContext("/result.png") { exchange ->
            hits.incrementAndGet()
            exchange.sendResponseHeaders(200, image.size.toLong())
            exchange.responseBody.use { it.write(image) }
        }
        start()
    }
    private val resultUrl = "http://127.0.0.1:${server.address.port}/result.png"
    private val controller: ActivityController<MainActivity> = Robolectric.buildActivity(
        MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    private val activity get() = controller.get()
    /**
     * ViewModelProvider returns the same model for the same activity, so each read sees the
     * activity's current state.
     */
    private val model get() = ViewModelProvider(activity)[ColorizeViewModel::class.java]
    private val status get() = activity.requireViewById<TextView>(R.id.status).text.toString()

    @After
    fun stopServer() {
        server.stop(0)
    }

    /** Delivers a data message the way Firebase does: to the service, which broadcasts it. */
    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.packageName)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        app.startService(intent)
        runStartedServices()
    }

    @Test
    fun launcherShowsImageStatusAndButtonsAndModelSurvivesRecreation() {
        assertEquals(listOf("Select", "Colorize", "Share", "Save"),
            listOf(R.id.select, R.id.colorize, R.id.share, R.id.save).map { activity.requireViewById<Button>(it).text.toString() })
        val photo = Uri.fromFile(File.createTempFile("photo", ".png").apply { writeBytes(image) })
        model.sourceUri.value = photo
        // Recreation keeps the ViewModel, so the source survives while the activity is rebuilt.
        controller.recreate()
        assertEquals(photo, model.sourceUri.value)
    }

    @Test
    fun pushedResultReachesTheRegisteredReceiverAndIsFetchedOnce() {
        push("output" to resultUrl, "count" to "1", "maxcount" to "3")
        // The status updates as soon as the push is handled, before the download completes.
        assertEquals("1 of 3 free colorizations used", status)
        waitFor { model.colorizedImageUri.value != null }
        assertEquals(resultUrl, model.colorizedUrl.value)
        assertArrayEquals(image, File(model.colorizedImageUri.value!!.path!!).readBytes())
        // The same result again while fetched is not downloaded a second time.
        push("output" to resultUrl, "count" to "1", "maxcount" to "3")
        assertEquals(1, hits.get())
        assertTrue(activity.isFetched())

        controller.pause().stop().destroy()
        // After destroy no ColorizedReceiver remains registered, so the activity unregisters what
        // it registered.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is ColorizedReceiver })
    }

    @Test
    fun resultFadesIn() {
        val view = activity.requireViewById<ImageView>(R.id.image)
        model.colorizedImageUri.value = Uri.fromFile(File.createTempFile("result", ".png").apply { writeBytes(image) })
        // Setting a result shows it at once but fully transparent; after FADE_INTERVAL_MS of
        // main-looper time it is opaque.
        assertEquals(0f, view.alpha)
        assertNotNull(view.drawable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FADE_INTERVAL_MS))
        assertEquals(1f, view.alpha)
    }

    @Test
    fun failedDownloadShowsAnError() {
        // The changed path has no handler, so the download gets a 404 and the model's URI stays
        // null.
        activity.fetchColorizedImageFromGSUrl(resultUrl.replace("result", "missing"))
        waitFor { status.isNotEmpty() }
        assertTrue(status, status.contains("HTTP 404"))
        assertNull(model.colorizedImageUri.value)
    }

    @Test
    fun countsNeedANonzeroMaxcountAndNumbers() {
        // Only the first push is shown. A zero maxcount, a missing one, or a count that is not a
        // number leaves the status from 1 of 3.
        push("count" to "1", "maxcount" to "3")
        push("count" to "2", "maxcount" to "0")
        push("count" to "2")
        push("count" to "two", "maxcount" to "3")
        assertEquals("1 of 3 free colorizations used", status)
    }

    @Test
    fun errorWithoutUrlIsShown() {
        push("error" to "Trial is over")
        assertEquals("Trial is over", status)
        // A blank error does not replace the one already shown.
        push("error" to " ")
        assertEquals("Trial is over", status)
    }

    @Test
    fun unreadableUrlIsLoggedNotShown() {
        // With a file URL as output, the activity marks the result fetched, and the status stays
        // empty even though an error extra is present.
        push("output" to "file:///etc/passwd", "error" to "bad output")
        assertTrue(activity.isFetched())
        assertEquals("", status)
    }
}
