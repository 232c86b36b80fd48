/*
 * One debit in paise with optional account digits; toString prints the full body.
 */
package app.finance.model

data class Debit(
    val paise: Long,
    @JvmField
    val timestampMs: Long,
    val accountLast4: String?,
    val rail: String,
    val body: String,
) {
    override fun toString(): String =
        "Deb(paise=$paise, ts=$timestampMs, acct=$accountLast4, rail=$rail, body=$body)"
}
