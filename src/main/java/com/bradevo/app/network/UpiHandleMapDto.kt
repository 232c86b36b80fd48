/*
 * Links a UPI handle suffix to an app key and app name, with SerializedName binding the snake_case
 * JSON keys to camelCase properties.
 */
package com.bradevo.app.network

import com.google.gson.annotations.SerializedName

data class UpiHandleMapDto(
    @SerializedName("handle_suffix") val handleSuffix: String,
    @SerializedName("app_key") val appKey: String,
    @SerializedName("app_name") val appName: String
)
