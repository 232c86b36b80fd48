/*
 * Holds one parsed card-mandate SMS as it passes from parsing to the upsert step, with amounts in
 * paise and null wherever the SMS text did not yield that field.
 */
package app.valtavia.dao

data class ParseResult(
    val smsId: String,
    val sender: String,
    @JvmField
    val timestampMs: Long,
    val event: CardMandateEvent,
    val siId: String?,
    val cardLast4: String?,
    val bankName: String?,
    val merchant: String?,
    val amountPaise: Long?,
    val frequency: String?,
) {
    override fun toString(): String =
        "Result(smsId=$smsId, sender=$sender, timestampMs=$timestampMs, event=$event, siId=$siId, " +
            "cardLast4=$cardLast4, bankName=$bankName, merchant=$merchant, amountPaise=$amountPaise, frequency=$frequency)"
}
