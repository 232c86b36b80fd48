/*
 * Wraps the per-merchant grievance contacts into a single response body.
 */
package com.bradevo.app.network

data class GrievanceResponse(val contacts: List<GrievanceContactDto>)
