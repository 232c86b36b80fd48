/*
 * Pairs a success flag with the deletion time, kept as a string.
 */
package com.bradevo.app.network

data class DeleteAccountResponse(val success: Boolean, val deletedAt: String)
