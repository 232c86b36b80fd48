/*
 * Error response body with a single nullable error message.
 */
package com.bradevo.app.network

data class ApiErrorBody(
    val error: String?,
)
