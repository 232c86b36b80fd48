package com.bradevo.app.parser

// ── Mandate Type ─────────────────────────────────────────────────────────────

/** The source type of the mandate payment mechanism. */
enum class MandateType {
    /** UPI Autopay mandate */
    UPI_AUTOPAY,
    /** Card e-mandate */
    CARD_EMANDATE,
    /** NACH mandate */
    NACH,
    /** Electronic Clearing Service */
    ECS,
}
