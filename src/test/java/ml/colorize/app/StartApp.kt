/*
 * Runs the app's startup, and an optional colorize flow, in one Robolectric test whose order
 * matters. The server, its address property and the device token all come before the activity is
 * built. The photo steps read the activity's own view model, and the test polls its image URI
 * together with the status line. Either outcome then leads to the same screenshot, shutdown and
 * printout.
 */
package ml.colorize.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import colorize.server.ColorizeServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The start (README): Robolectric creates the manifest's application, this starts the colorize
 * server stand-in (system property colorize.servers points at it), which hands the app a token, and
 * the launcher activity. With -Dphoto=FILE it presses Select, answers the picker with that file,
 * presses Colorize and waits for the result, written to target/colorized.png. The screen goes to
 * target/screen.png and the status line is printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = ColorizeServer(app)
        System.setProperty("colorize.servers", server.url() + "," + server.url())
        // Only posts the NEW_TOKEN service start to the main looper, so the token reaches the app
        // once that queue runs.
        server.registerDevice()
        runStartedServices()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val status = activity.requireViewById<TextView>(R.id.status)
        System.getProperty("photo")?.let { photo ->
            selectPhoto(activity, File(photo))
            activity.requireViewById<Button>(R.id.colorize).performClick()
            // The same owner and class give back the view model the activity already holds, so
            // this is the activity's own colorizedImageUri.
            val result = ViewModelProvider(activity)[ColorizeViewModel::class.java].colorizedImageUri
            // The wait ends on a result URI, or on a non-empty status that lacks " of "; a status
            // that contains " of " keeps it waiting.
            waitFor { result.value != null || status.text.isNotEmpty() && !status.text.contains(" of ") }
            result.value?.let { File(it.path!!).copyTo(File("target/colorized.png"), true) }
            // Advances the paused main looper's clock by this span, running the tasks due within
            // it before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FADE_INTERVAL_MS))
        }
        val screen = activity.window.decorView
        // Sized from the laid-out decor view; createBitmap throws if either side is zero.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.stop()
        println("Started " + app.javaClass.name + " and " + activity.javaClass.name + "; screen in target/screen.png")
        println("Status: " + status.text)
    }
}
