package com.bradevo.app.network

// ─── Notification Preferences ────────────────────────────────────────────────

data class PreferencesRequest(
    val notifNewMandate: Boolean? = null,
    val notifTrialEnding: Boolean? = null,
    val notifDebitReminder: Boolean? = null
)
