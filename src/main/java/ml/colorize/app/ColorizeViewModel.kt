/*
 * Keeps the chosen photo, the result's URL and its cached file as observable state that survives
 * activity recreation.
 */
package ml.colorize.app

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ColorizeViewModel : ViewModel() {
    val sourceUri = MutableLiveData<Uri>()
    val colorizedUrl = MutableLiveData<String>()
    val colorizedImageUri = MutableLiveData<Uri>()
}
