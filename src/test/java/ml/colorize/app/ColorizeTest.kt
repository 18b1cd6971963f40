/*
 * Drives MainActivity from the launcher intent through picking, uploading, sharing and saving,
 * with upload servers read from the colorize.servers property. Local HTTP servers record each
 * request and answer a fixed status, and a freed port refuses connections. A ColorizeServer
 * instance carries the full round trip back through the push. goodServerId, a global index of the
 * current server, is reset before each test and checked after it.
 */
package ml.colorize.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import colorize.server.ColorizeServer
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ColorizeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(MainActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    private val model get() = ViewModelProvider(activity)[ColorizeViewModel::class.java]
    private val status get() = activity.requireViewById<TextView>(R.id.status).text.toString()
    /**
     * Builds an 8x8 grey gradient in which each pixel is (x + y) times 0x0f0f0f, so red, green and
     * blue are always equal. At (4, 4) that gives 0x787878, and the largest step, 14 times 0x0f,
     * is 0xd2, so no channel carries into the next.
     */
    private val photo = File.createTempFile("photo", ".png").apply {
        val grey = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) grey.setRGB(x, y, (x + y) * 0x0f0f0f)
        ImageIO.write(grey, "png", this)
    }
    private val servers = mutableListOf<HttpServer>()

    /** A server that answers [status] to each request and hands it to the test. */
    private fun recordingServer(status: Int, requests: LinkedBlockingQueue<Triple<String, String, ByteArray>>): String {
        // Port 0 lets the system pick a free port, which is read back when building the URL; the
        // server lives until cleanUp stops it.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(Triple(exchange.requestMethod + " " + exchange.requestURI,
                exchange.requestHeaders.getFirst("Content-Type"), exchange.requestBody.readBytes()))
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        servers.add(server)
        return "http://127.0.0.1:${server.address.port}/"
    }

    /**
     * This port was bound and released at once, so nothing listens there and a connection is
     * expected to be refused.
     */
    private val refusedServer = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

    private fun click(id: Int) = activity.requireViewById<Button>(id).performClick()

    private fun withResult(): ByteArray {
        // Any bytes will do, since share and save only copy the result; the test compares these
        // exact bytes, here the content of a test resource.
        val image = ColorizeTest::class.java.getResourceAsStream("/robolectric.properties")!!.readBytes()
        model.colorizedImageUri.value = Uri.fromFile(File.createTempFile("result", ".png").apply { writeBytes(image) })
        return image
    }

    @Before
    fun firstServer() {
        // The app shares goodServerId across tests, and starting at 0 makes the first listed
        // server the current one.
        goodServerId = 0
    }

    @After
    fun cleanUp() {
        servers.forEach { it.stop(0) }
        System.clearProperty("colorize.servers")
        // Both properties are read during a test and would otherwise leak into the next.
        System.clearProperty("colorize.maxcount")
    }

    @Test
    fun selectAsksForThePermissionThenKeepsThePickedPhoto() {
        // Set before picking, so the assertion below shows that a new photo clears the fetched
        // flag.
        activity.markFetched(true)
        click(R.id.select)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(PERMISSIONS_READ_IMAGE, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions)
        activity.onRequestPermissionsResult(PERMISSIONS_READ_IMAGE, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SELECT_PHOTO, picker.requestCode)
        assertEquals("image/*", picker.intent.type)
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(Uri.fromFile(photo), model.sourceUri.value)
        assertFalse(activity.isFetched())
        assertNotNull(activity.requireViewById<ImageView>(R.id.image).drawable)
    }

    @Test
    fun deniedPermissionOpensNoPicker() {
        click(R.id.select)
        activity.onRequestPermissionsResult(PERMISSIONS_READ_IMAGE, arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // Drains every activity started for a result and requires that none of them is the photo
        // picker.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.requestCode == SELECT_PHOTO })
    }

    @Test
    fun colorizePostsThePhotoWithTheToken() {
        val requests = LinkedBlockingQueue<Triple<String, String, ByteArray>>()
        // The recording server is listed first, so it gets the upload; the refused second entry
        // shows that no fallback was needed.
        System.setProperty("colorize.servers", recordingServer(202, requests) + "," + refusedServer)
        app.getSharedPreferences("_", 0).edit().putString("fbToken", "T1").commit()
        selectPhoto(activity, photo)
        click(R.id.colorize)
        waitFor { requests.isNotEmpty() }
        val (request, type, body) = requests.poll()
        assertEquals("POST /colorize?token=T1", request)
        assertEquals("image/*", type)
        assertArrayEquals(photo.readBytes(), body)
        // 202 counts as accepted, so the first server stays current.
        assertEquals(0, goodServerId)
    }

    @Test
    fun aServerThatDoesNotAcceptMakesTheOtherOneGood() {
        val refusing = LinkedBlockingQueue<Triple<String, String, ByteArray>>()
        val accepting = LinkedBlockingQueue<Triple<String, String, ByteArray>>()
        System.setProperty("colorize.servers", recordingServer(503, refusing) + "," + recordingServer(200, accepting))
        selectPhoto(activity, photo)
        click(R.id.colorize)
        waitFor { accepting.isNotEmpty() }
        // The 503 server was asked exactly once before the app moved on, and a successful upload
        // leaves the status empty.
        assertEquals(1, refusing.size)
        assertEquals(1, goodServerId)
        assertEquals("", status)
    }

    @Test
    fun bothServersDownShowsAnError() {
        System.setProperty("colorize.servers", "$refusedServer,$refusedServer")
        selectPhoto(activity, photo)
        click(R.id.colorize)
        waitFor { status.isNotEmpty() }
        assertTrue(status, status.startsWith("Could not upload the photo"))
        // With both servers refusing, the app still ends with the second index current and shows
        // the upload error.
        assertEquals(1, goodServerId)
    }

    @Test
    fun colorizeShareAndSaveNeedAPhotoOrAResult() {
        click(R.id.colorize)
        assertEquals("Select a photo first", status)
        click(R.id.share)
        assertEquals("Colorize a photo first", status)
        // Clearing the status in between shows that save sets the message itself rather than
        // leaving share's.
        activity.requireViewById<TextView>(R.id.status).text = ""
        click(R.id.save)
        assertEquals("Colorize a photo first", status)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun shareSendsTheResultThroughAChooser() {
        withResult()
        click(R.id.share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream is a MediaStore images URI, not the file URI, so the result is
        // inserted into the store before it is shared.
        assertTrue(stream.toString(), stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
    }

    @Test
    fun saveWritesTheResultToPictures() {
        val image = withResult()
        val written = ByteArrayOutputStream()
        // Registered for the URI that the first insert is expected to return, so the bytes the app
        // writes land in this stream.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), written)
        click(R.id.save)
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals("Pictures", insert.contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertArrayEquals(image, written.toByteArray())
        assertEquals("Saved to Pictures", status)
    }

    /** Colorizes the photo through the server stand-in and the push, then runs [then]. */
    private fun colorizeThroughTheServer(then: () -> Unit) {
        val server = ColorizeServer(app)
        System.setProperty("colorize.servers", server.url() + "," + server.url())
        try {
            // Services started so far, such as by registerDevice, run before the upload begins.
            server.registerDevice()
            runStartedServices()
            selectPhoto(activity, photo)
            click(R.id.colorize)
            waitFor { model.colorizedImageUri.value != null }
            then()
        } finally {
            server.stop()
        }
    }

    @Test
    fun colorizedResultComesBackThroughTheServerAndThePush() = colorizeThroughTheServer {
        assertEquals("1 of 3 free colorizations used", status)
        val result = ImageIO.read(File(model.colorizedImageUri.value!!.path!!))
        val rgb = result.getRGB(4, 4)
        // The source pixel at (4, 4) was grey, with equal red and blue, so unequal channels prove
        // the returned image was colorized.
        assertTrue(Integer.toHexString(rgb), (rgb shr 16 and 0xff) != (rgb and 0xff))
    }

    @Test
    fun usedUpTrialShowsTheServersError() {
        // Set before the server is built, this limits the trial to one colorization, so the second
        // click gets the server's error.
        System.setProperty("colorize.maxcount", "1")
        colorizeThroughTheServer {
            click(R.id.colorize)
            waitFor { status.contains("used up") }
            assertEquals("The free trial of 1 colorizations is used up", status)
        }
    }
}
