package model

/** One row of ocr_store, in its column order. */
class OcrEntry(
    val id: String,
    val sourceLanguage: String,
    val sourceText: String,
    val targetLanguage: String,
    val targetText: String,
    val image: ByteArray,
    val datetime: String
)
