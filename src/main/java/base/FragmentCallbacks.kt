package base

import androidx.fragment.app.Fragment

/** Callbacks held for the fragment that owns them. */
class FragmentCallbacks(val fragment: Fragment)
