package com.bradevo.app.network

// ─── Me ──────────────────────────────────────────────────────────────────────

data class MeResponse(
    val userId: String,
    val phone: String? = null
)
