package databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdView

/** The views of the home layout that HomeFragment uses. */
class HomeLayoutBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val titleLabel: TextView,
    @JvmField val adView: AdView,
    @JvmField val searchField: EditText,
    @JvmField val clearIcon: ImageView,
    @JvmField val micIcon: ImageView,
    @JvmField val searchIcon: ImageView,
    @JvmField val resultList: ListView,
    @JvmField val textHome: TextView
)
