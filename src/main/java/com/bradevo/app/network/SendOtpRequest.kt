/*
 * Carries only a phone string, and this class does no format checking.
 */
package com.bradevo.app.network

data class SendOtpRequest(val phone: String)
