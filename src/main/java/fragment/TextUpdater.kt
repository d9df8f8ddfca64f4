package fragment

import android.widget.TextView

/** Shows each value it is given in view. */
class TextUpdater(private val mode: Int, private val view: TextView) : (String?) -> Unit {
    override fun invoke(text: String?) {
        view.text = text
    }
}
