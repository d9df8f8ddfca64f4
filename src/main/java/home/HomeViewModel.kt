package home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {
    @JvmField
    val text = MutableLiveData("Tap a word to see its meaning")
}
