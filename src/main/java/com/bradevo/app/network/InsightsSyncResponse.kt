/*
 * Reply to the snapshot sync; ok is true unless set otherwise.
 */
package com.bradevo.app.network

data class InsightsSyncResponse(
    val ok: Boolean = true,
)
