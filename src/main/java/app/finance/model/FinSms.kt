/*
 * One SMS: sender, text body and a timestamp in milliseconds.
 */
package app.finance.model

data class FinSms(val sender: String, val body: String, val timestampMs: Long)
