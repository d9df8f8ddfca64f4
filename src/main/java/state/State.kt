package state

/** Which list screen is showing: 1 favourites, 2 history. */
object AppState {
    var currentList = 0
}

/** The dictionary id of the word that the meaning screen shows. */
object SelectedWord {
    @JvmField
    var id: String? = null
}

/** Ids and words read from notification_store. */
object NotificationCache {
    @JvmField
    val ids = ArrayList<String?>()
    @JvmField
    val words = ArrayList<String?>()
}
