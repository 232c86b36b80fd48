/*
 * Immutable snapshot of the phone screen: digits entered, loading flag and error text.
 */
package app.otp.ui

data class UiState(val phone: String, val isLoading: Boolean, val error: String?)
