/*
 * Authentication result with the jwt and user id; name, phone and demoAccount default to null,
 * null and false.
 */
package com.bradevo.app.network

data class AuthResponse(
    val jwt: String,
    val userId: String,
    val isNewUser: Boolean,
    val name: String? = null,
    val phone: String? = null,
    val demoAccount: Boolean = false,
)
