package actions

import android.app.Activity
import android.content.Intent
import android.view.View
import app.storage.DictionaryDatabase
import com.teltator.chinesedictionary.R
import com.teltator.chinesedictionary.ui.meaningoftheword.MeaningWordActivity
import state.SelectedWord

/** The meaning screen's controls: 0 favourite toggle, 1 and 2 pronounce, 3 share. */
class ActionClickListener(private val activity: MeaningWordActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                if (activity.isFavorite) DictionaryDatabase.removeFavorite(SelectedWord.id) else DictionaryDatabase.addFavorite(SelectedWord.id)
                activity.isFavorite = !activity.isFavorite
                activity.favoriteButton.setBackgroundResource(
                    if (activity.isFavorite) R.drawable.ic_favourite_on else R.drawable.ic_favourite_off
                )
            }
            1, 2 -> activity.speakText(activity.wordText.text.toString())
            else -> {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "${activity.wordText.text}\n${activity.meaningText.text}")
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)))
            }
        }
    }
}

/** Closes the screen that holds the clicked view. */
class BackClickListener : View.OnClickListener {
    override fun onClick(view: View) = (view.context as Activity).finish()
}
