package com.bradevo.app.network

/**
 * Carries only a count, so no per-mandate result comes back from a sync.
 */
data class MandateSyncResponse(
    val synced: Int
)
