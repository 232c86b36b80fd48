/*
 * Wraps the list of watchlist app entries as its single apps property.
 */
package com.bradevo.app.network

data class WatchlistResponse(val apps: List<WatchlistAppDto>)
