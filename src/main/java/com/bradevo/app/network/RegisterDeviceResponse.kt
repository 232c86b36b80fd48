/*
 * Holds a single registered flag as its only property, with value-based equality.
 */
package com.bradevo.app.network

data class RegisterDeviceResponse(val registered: Boolean)
