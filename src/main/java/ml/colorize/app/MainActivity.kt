package ml.colorize.app

import android.net.Uri
import android.os.Bundle
import android.content.IntentFilter
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

const val LOG_LABEL = "COLORIZE"
/**
 * Request codes must stay distinct so callbacks can be told apart.
 */
const val SELECT_PHOTO = 1
const val PERMISSIONS_INTERNET = 4
const val PERMISSIONS_READ_IMAGE = 5
const val PERMISSIONS_SHARE_IMAGE = 2
const val PERMISSIONS_SAVE_IMAGE = 3
const val AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX"
const val TEST_AD_ID = "ca-app-pub-3940256099942544/1033173712"
const val REAL_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
var AD_UNIT_ID = REAL_AD_ID
const val REWARD_ITEM = "colorize_one_image"
const val INTERSTITIAL_ITEM = "interstitial"
const val SUB_ITEM_MONTHLY = "colorize_images_monthly_subscription2"
const val SUB_ITEM_YEARLY = "colorize_images_yearly_subscription"
const val BUY_ITEM_8HOURS = "colorize_images_8h_usage"
const val BUY_ITEM_1MONTH = "colorize_images_1month_usage"
const val BUY_ITEM_1YEAR = "colorize_images_1year_usage"
const val FADE_INTERVAL_MS = 500L

val test_devices: Array<String>
    get() = arrayOf("TEST_DEVICE_ID_1", "TEST_DEVICE_ID_2")
// index into servers
var goodServerId = 0
/**
 * Rebuilt on every read; goodServerId must remain 0 or 1 for this two-entry list.
 */
val servers: Array<String>
    get() = arrayOf("http://colorize-functions.example/", "http://203.0.113.10/")

/**
 * The launcher screen: shows the chosen photo or its colorized result, a status line with the
 * trial counts and errors, and the Select, Colorize, Share and Save buttons.
 */
class MainActivity : ComponentActivity() {
    private lateinit var model: ColorizeViewModel
    private lateinit var receiver: ColorizedReceiver
    private lateinit var imageView: ImageView
    private lateinit var statusView: TextView
    private var fetched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        model = ViewModelProvider(this)[ColorizeViewModel::class.java]
        imageView = ActivityCompat.requireViewById(this, R.id.image)
        statusView = ActivityCompat.requireViewById(this, R.id.status)
        model.sourceUri.observe(this) { imageView.setImageURI(it) }
        model.colorizedImageUri.observe(this) { showColorized(it) }
        receiver = ColorizedReceiver(this)
        ContextCompat.registerReceiver(this, receiver, IntentFilter("ml.colorize.app.colorized"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    fun logDebug(msg: String) {
        Log.d(LOG_LABEL, msg)
    }

    fun logError(where: String, msg: String) {
        Log.e(LOG_LABEL, "$where: $msg")
    }

    fun showError(msg: String) {
        statusView.text = msg
    }

    fun setTrialCounts(count: Int, maxcount: Int) {
        statusView.text = getString(R.string.trial_counts, count, maxcount)
    }

    fun isFetched() = fetched

    fun markFetched(value: Boolean) {
        fetched = value
    }

    /**
     * Downloads the colorized image at [url] (http or https; gs://bucket/path is read from Google
     * Cloud Storage) in the application's scope into a cache file and shows it. A URL that can't
     * be read throws here; a failed download shows an error.
     */
    fun fetchColorizedImageFromGSUrl(url: String) {
        val source = URL(if (url.startsWith("gs://")) "https://storage.googleapis.com/" + url.substring(5) else url)
        require(source.protocol == "http" || source.protocol == "https") { "Not an http(s) URL: $url" }
        val model = model
        (application as ColorizeImages).launch {
            try {
                val file = withContext(Dispatchers.IO) {
                    val connection = source.openConnection() as HttpURLConnection
                    try {
                        if (connection.responseCode / 100 != 2) {
                            throw IOException("HTTP " + connection.responseCode)
                        }
                        val file = File.createTempFile("colorized", null, cacheDir)
                        connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                        file
                    } finally {
                        connection.disconnect()
                    }
                }
                model.colorizedUrl.value = url
                model.colorizedImageUri.value = Uri.fromFile(file)
            } catch (e: IOException) {
                logError("fetch", e.toString())
                showError(getString(R.string.fetch_failed, e.message))
            }
        }
    }

    private fun showColorized(uri: Uri?) {
        if (uri == null) {
            return
        }
        imageView.alpha = 0f
        imageView.setImageURI(uri)
        imageView.animate().alpha(1f).setDuration(FADE_INTERVAL_MS)
    }
}
