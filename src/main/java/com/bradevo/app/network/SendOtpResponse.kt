/*
 * Pairs a success flag with an integer expiresIn; both are required non-null properties.
 */
package com.bradevo.app.network

data class SendOtpResponse(val success: Boolean, val expiresIn: Int)
