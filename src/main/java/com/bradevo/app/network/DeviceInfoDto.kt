/*
 * Every device field is nullable with a null default, so any may be omitted.
 */
package com.bradevo.app.network

data class DeviceInfoDto(
    val manufacturer: String? = null,
    val model: String? = null,
    val sdkInt: Int? = null,
    val release: String? = null,
)
