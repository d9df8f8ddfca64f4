package app.strings

object StringConcat {
    fun concat(vararg parts: String?): String = parts.joinToString("")
}
