/*
 * Drives the colorize flow from one screen. A picked photo is stored in the view model and shown.
 * Colorize posts its bytes, with a stored token, to one of the servers and switches to the other
 * server if that fails. A broadcast with the colorized action reaches ColorizedReceiver, which
 * calls back to download the result URL into a cache file; the view model publishes that file's
 * Uri, and the screen fades it in. Share and Save copy that file into the media store once any
 * storage permission is granted.
 */
package ml.colorize.app

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Button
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
import java.net.URLConnection

const val LOG_LABEL = "COLORIZE"
/**
 * Request code for the image picker, matched again in onActivityResult.
 */
const val SELECT_PHOTO = 1
const val PERMISSIONS_INTERNET = 4
/**
 * These request codes travel through withPermission and onRequestPermissionsResult into permitted,
 * so each must stay distinct.
 */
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
/**
 * Length of the fade-in in showColorized.
 */
const val FADE_INTERVAL_MS = 500L

val test_devices: Array<String>
    get() = arrayOf("TEST_DEVICE_ID_1", "TEST_DEVICE_ID_2")
// index into servers
var goodServerId = 0
/**
 * Read anew on every access: the colorize.servers system property split on commas, else two
 * built-in bases. Each entry is used as a prefix of "colorize?token=", so it needs a trailing
 * slash, and the 0/1 flipping of goodServerId expects at least two entries.
 */
val servers: Array<String>
    get() = System.getProperty("colorize.servers")?.split(",")?.toTypedArray()
        ?: arrayOf("http://colorize-functions.example/", "http://203.0.113.10/")

/**
 * The launcher screen: shows the chosen photo or its colorized result, a status line with the
 * trial counts and errors, and the Select, Colorize, Share and Save buttons.
 */
class MainActivity : ComponentActivity() {
    private lateinit var model: ColorizeViewModel
    private lateinit var receiver: ColorizedReceiver
    private lateinit var imageView: ImageView
    private lateinit var statusView: TextView
    // False after a new photo is picked and true once a broadcast starts a download;
    // ColorizedReceiver reads it through isFetched.
    private var fetched = false

    /** Writing to Pictures needs a permission up to Android 9 alone. */
    private val writePermission =
        if (Build.VERSION.SDK_INT <= 28) Manifest.permission.WRITE_EXTERNAL_STORAGE else null

    // Wires the buttons to withPermission or colorize, binds the photo and the result to the image
    // view, and registers the receiver for the colorized action until onDestroy.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // ViewModelProvider returns the same model after a configuration change, and LiveData
        // hands the latest value to the new observers, so the current photo or result reappears.
        model = ViewModelProvider(this)[ColorizeViewModel::class.java]
        imageView = ActivityCompat.requireViewById(this, R.id.image)
        statusView = ActivityCompat.requireViewById(this, R.id.status)
        ActivityCompat.requireViewById<Button>(this, R.id.select).setOnClickListener {
            // Android 13 and later use READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE before
            // the picker opens.
            withPermission(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSIONS_READ_IMAGE)
        }
        ActivityCompat.requireViewById<Button>(this, R.id.colorize).setOnClickListener { colorize() }
        ActivityCompat.requireViewById<Button>(this, R.id.share).setOnClickListener {
            // From Android 10 writePermission is null, so Share and Save run without asking.
            withPermission(writePermission, PERMISSIONS_SHARE_IMAGE)
        }
        ActivityCompat.requireViewById<Button>(this, R.id.save).setOnClickListener {
            withPermission(writePermission, PERMISSIONS_SAVE_IMAGE)
        }
        model.sourceUri.observe(this) { imageView.setImageURI(it) }
        model.colorizedImageUri.observe(this) { showColorized(it) }
        receiver = ColorizedReceiver(this)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, receiver, IntentFilter("ml.colorize.app.colorized"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so broadcasts stop reaching this instance once
        // it is destroyed.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    /** Runs the step of [requestCode] now, or once the user grants [permission]. */
    private fun withPermission(permission: String?, requestCode: Int) {
        // A null permission means none is needed on this Android version. Otherwise the request
        // code carries the step through the system dialog to onRequestPermissionsResult.
        if (permission == null || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            permitted(requestCode)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was interrupted. A denial drops the step without any
        // message.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            permitted(requestCode)
        }
    }

    // Dispatches by request code; a code not listed here does nothing.
    private fun permitted(requestCode: Int) {
        when (requestCode) {
            PERMISSIONS_READ_IMAGE -> startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), SELECT_PHOTO)
            // Sharing first saves a copy to Pictures, then sends that media store Uri with read
            // access granted to the chosen app. Nothing is sent if the save failed.
            PERMISSIONS_SHARE_IMAGE -> saveToPictures()?.let { uri ->
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                    getString(R.string.share)))
            }
            // Shows the saved text only on success; on failure saveToPictures has already shown
            // the error.
            PERMISSIONS_SAVE_IMAGE -> saveToPictures()?.let { statusView.text = getString(R.string.saved) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or missing data leaves the current photo and the fetched flag as they
        // were.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK && uri != null) {
            model.sourceUri.value = uri
            markFetched(false)
        }
    }

    /**
     * Uploads the chosen photo to servers[goodServerId] in the application's scope. A server that
     * can't be reached or doesn't accept it makes the other one the good one, tried once; the
     * result comes back as a push message.
     */
    private fun colorize() {
        // showError returns Unit, so this elvis both shows the message and ends colorize.
        val uri = model.sourceUri.value ?: return showError(getString(R.string.no_photo))
        // The stored fbToken is appended to the upload URL as is.
        val token = getSharedPreferences("_", MODE_PRIVATE).getString("fbToken", "")
        (application as ColorizeImages).launch {
            try {
                withContext(Dispatchers.IO) {
                    // The whole photo is read into memory so that the same bytes can be posted a
                    // second time.
                    val photo = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                    // Example: goodServerId is 0 and the first POST gets HTTP 500, so the id
                    // becomes 1 and the other server is tried. If that one fails too, its reason
                    // is thrown as an IOException, and the id stays 1 for the next colorize.
                    if (upload(photo, token) != null) {
                        goodServerId = 1 - goodServerId
                        upload(photo, token)?.let { throw IOException(it) }
                    }
                }
            } catch (e: IOException) {
                // Reached when the photo can't be read or both servers refused it.
                logError("upload", e.toString())
                showError(getString(R.string.upload_failed, e.message))
            }
        }
    }

    /** Posts [photo] to the good server: null when it accepts it, else why not. */
    private fun upload(photo: ByteArray, token: String?): String? {
        val url = servers[goodServerId] + "colorize?token=" + token
        val failure = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "image/*")
                // The whole body is written before responseCode is read, and reading it waits for
                // the server's reply.
                connection.outputStream.use { it.write(photo) }
                // Any 2xx status counts as accepted: 201 / 100 is 2 and gives null, while 404
                // gives "HTTP 404".
                if (connection.responseCode / 100 == 2) null else "HTTP " + connection.responseCode
            } finally {
                // Runs after a success, a failing status or a thrown write alike.
                connection.disconnect()
            }
        } catch (e: IOException) {
            // Connection and write errors come back as text instead of being thrown, so colorize
            // can switch servers.
            e.toString()
        }
        logDebug("upload to " + url + ": " + (failure ?: "accepted"))
        return failure
    }

    /** Copies the result into the device's Pictures; null, with an error shown, when there is none. */
    private fun saveToPictures(): Uri? {
        // The Uri's path is opened as a plain File, which fits the file Uris that
        // fetchColorizedImageFromGSUrl publishes.
        val result = model.colorizedImageUri.value?.path?.let { File(it) }
        if (result == null) {
            showError(getString(R.string.no_result))
            return null
        }
        // A millisecond timestamp keeps the names of separate saves apart.
        val name = "colorized-" + System.currentTimeMillis()
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
        // The MIME type is sniffed from the file's first bytes. The buffered stream supplies the
        // mark and reset that the sniffing needs, and JPEG is assumed when the type isn't
        // recognised.
        values.put(MediaStore.Images.Media.MIME_TYPE,
            result.inputStream().buffered().use { URLConnection.guessContentTypeFromStream(it) } ?: "image/jpeg")
        // Android 10 and later place the file by a path relative to the volume. Older versions
        // take an absolute path in DATA, which is where writePermission applies.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        } else {
            @Suppress("DEPRECATION")
            values.put(MediaStore.Images.Media.DATA,
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name).path)
        }
        return try {
            // insert returns null when the media store refuses the row, and turning that into an
            // IOException sends it down the same error path.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("no media store")
            val out = contentResolver.openOutputStream(uri) ?: throw IOException("can't write $uri")
            // use closes both streams even when the copy fails partway.
            out.use { result.inputStream().use { input -> input.copyTo(it) } }
            uri
        } catch (e: IOException) {
            logError("save", e.toString())
            showError(getString(R.string.save_failed, e.message))
            null
        }
    }

    fun logDebug(msg: String) {
        Log.d(LOG_LABEL, msg)
    }

    fun logError(where: String, msg: String) {
        Log.e(LOG_LABEL, "$where: $msg")
    }

    // The status line is shared with setTrialCounts and the saved message, and the latest call
    // wins.
    fun showError(msg: String) {
        statusView.text = msg
    }

    // Overwrites whatever the status line held, including an earlier error.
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
        (application as ColorizeImages).launch {
            try {
                val file = withContext(Dispatchers.IO) {
                    val connection = source.openConnection() as HttpURLConnection
                    try {
                        // A status outside 2xx fails before any temp file is created.
                        if (connection.responseCode / 100 != 2) {
                            throw IOException("HTTP " + connection.responseCode)
                        }
                        // Each successful fetch creates a new file in cacheDir, and the newest one
                        // is what Share and Save copy.
                        val file = File.createTempFile("colorized", null, cacheDir)
                        connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                        file
                    } finally {
                        connection.disconnect()
                    }
                }
                // The URL is set before the Uri, whose observer starts the fade-in.
                model.colorizedUrl.value = url
                model.colorizedImageUri.value = Uri.fromFile(file)
            } catch (e: IOException) {
                // The fetched flag stays set after a failed download, so a repeated broadcast for
                // the same photo doesn't retry it.
                logError("fetch", e.toString())
                showError(getString(R.string.fetch_failed, e.message))
            }
        }
    }

    // Called by the colorizedImageUri observer, including when it is attached again after
    // recreation, so the fade plays again.
    private fun showColorized(uri: Uri?) {
        if (uri == null) {
            return
        }
        // Starting from fully transparent makes the new image fade in over FADE_INTERVAL_MS
        // instead of appearing at once.
        imageView.alpha = 0f
        imageView.setImageURI(uri)
        imageView.animate().alpha(1f).setDuration(FADE_INTERVAL_MS)
    }
}
