/*
 * Pairs a phone string with an otp string; both are required non-null.
 */
package com.bradevo.app.network

data class VerifyOtpRequest(val phone: String, val otp: String)
