/*
 * Lists four mandate states; the two POSSIBLY_ values mark uncertain activity.
 */
package com.bradevo.app.parser

// ── Mandate Status ────────────────────────────────────────────────────────────

enum class MandateStatus {
    ACTIVE,
    POSSIBLY_ACTIVE,
    POSSIBLY_INACTIVE,
    CANCELLED,
}
