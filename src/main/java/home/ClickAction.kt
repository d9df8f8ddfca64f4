package home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast
import com.teltator.chinesedictionary.ui.home.HomeFragment

/** The home screen's icons: action 0 starts voice search, 1 clears the search field. */
class ClickAction(private val fragment: HomeFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (action == 1) {
            fragment.searchInput.setText("")
            return
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
        try {
            // The first result comes back in HomeFragment.onActivityResult.
            fragment.startActivityForResult(intent, fragment.speechRequestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(view.context, "Speech recognition is not available", Toast.LENGTH_SHORT).show()
        }
    }
}
