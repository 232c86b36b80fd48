/*
 * Wraps the list of handle-to-app mappings as its single handles property.
 */
package com.bradevo.app.network

data class UpiHandleMapResponse(val handles: List<UpiHandleMapDto>)
