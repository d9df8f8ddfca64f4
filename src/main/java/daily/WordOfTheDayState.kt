package daily

/** The word of the day that the notification publisher picked last. */
object WordOfTheDayState {
    var id: String? = null
    var word = ""
    var meaning = ""
}
