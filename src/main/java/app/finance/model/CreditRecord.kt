/*
 * Stores one credit: employer, amount in paise, and timestamp, with a short text form.
 */
package app.finance.model

data class CreditRecord(val employer: String, val paise: Long, @JvmField val timestamp: Long) {
    override fun toString(): String = "Credit(employer=$employer, paise=$paise, ts=$timestamp)"
}
