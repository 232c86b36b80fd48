package com.bradevo.app.network

/**
 * Neither field has a default, so every caller must pass both token and version.
 */
data class RegisterDeviceRequest(
    val fcmToken: String,
    val appVersion: String
)
