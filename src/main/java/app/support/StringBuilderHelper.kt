package app.support

/** Joins three parts into one message, a null part as "null". */
object StringBuilderHelper {
    @JvmStatic
    fun concat(a: String?, b: String?, c: String?): String = a + b + c
}
