// Stand-in for the app's text codec. The real one hides the dictionary's text from a reader; by
// the project's rule no decoder is written, so the text is handed on as stored.
package codec

object TextCodec {
    @JvmStatic
    fun decode(text: String, key: String): String = text
}
