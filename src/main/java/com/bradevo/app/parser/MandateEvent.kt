package com.bradevo.app.parser

/**
 * Represents a mandate event extracted from an SMS.
 */
enum class MandateEvent {
    /**
     * Every parse result carries exactly one event, never null.
     */
    REGISTERED,
    PRE_DEBIT,
    EXECUTED,
    FAILED,
    CANCELLED,
    MODIFIED,
}
