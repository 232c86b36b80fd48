/*
 * Holds a single saved flag as its only property, compared by value.
 */
package com.bradevo.app.network

data class SavedResponse(val saved: Boolean)
