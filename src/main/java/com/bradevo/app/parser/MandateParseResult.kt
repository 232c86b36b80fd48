package com.bradevo.app.parser

/**
 * Contains all extracted fields from a bank UPI Autopay SMS.
 */
data class MandateParseResult(
    val smsId: String,
    val rawSms: String,
    val sender: String,
    val timestampMs: Long,

    val mandateType: MandateType,
    val event: MandateEvent,

    val amountPaise: Long?,         // Regular debit amount in paise
    val maxAmountPaise: Long?,      // Max amount in paise when variable

    val merchant: String?,
    val umn: String?,               // UPI Mandate Number
    val umrn: String?,              // UPI Mandate Reference Number
    val siId: String?,              // Standing Instruction ID
    val upiVpa: String?,
    val upiApp: String?,
    val frequency: String?,
    val helplineNumber: String?,
    val cancelPortalUrl: String?,
    val isTrial: Boolean,
    val category: MandateCategory? = null,
    val bankName: String? = null,
) {
    /**
     * This is the enum constant name, e.g. "LOAN", or null without a category. Amounts above are
     * in paise, e.g. ₹499.00 is 49900.
     */
    val categoryName: String? get() = category?.name
}
