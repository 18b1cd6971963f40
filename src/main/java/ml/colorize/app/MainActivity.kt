package ml.colorize.app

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
