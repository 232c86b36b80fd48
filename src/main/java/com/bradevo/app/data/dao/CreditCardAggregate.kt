package com.bradevo.app.data.dao

/** Per-card rollup returned by both reactive and one-shot queries. */
data class CreditCardAggregate(
    val card_last4: String,
    val last_bank_name: String?,
    val total_last_6m_paise: Long,
    val spend_count_last_6m: Int,
    val first_seen_at: Long,
    val last_seen_at: Long,
)
