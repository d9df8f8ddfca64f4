// Stand-in for the app's string cipher. The real one hides the dictionary's text from a reader;
// by the project's rule no decoder is written, so the text is handed on as stored.
package cipher

object StringCipher {
    fun transform(text: String, key: String): String = text
}
