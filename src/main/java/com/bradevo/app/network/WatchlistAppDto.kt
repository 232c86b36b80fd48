/*
 * Describes one watchlist app: key and name are required, while aliases, category and logo URL
 * default to null, and SerializedName maps the snake_case keys.
 */
package com.bradevo.app.network

import com.google.gson.annotations.SerializedName

data class WatchlistAppDto(
    @SerializedName("app_key")      val appKey: String,
    @SerializedName("display_name") val displayName: String,
    val aliases: List<String>? = null,
    val category: String? = null,
    @SerializedName("logo_url")     val logoUrl: String? = null
)
