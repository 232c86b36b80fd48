package com.bradevo.app.network

import com.google.gson.annotations.SerializedName

/**
 * Grievance contact details for one merchant.
 */
data class GrievanceContactDto(
    @SerializedName("merchant_key")     val merchantKey: String,
    @SerializedName("display_name")     val displayName: String?,
    @SerializedName("grievance_email")  val grievanceEmail: String?,
    @SerializedName("founder_email")    val founderEmail: String?,
    @SerializedName("bank_grievance_email") val bankGrievanceEmail: String?,
    @SerializedName("pg_grievance_email")   val pgGrievanceEmail: String?,
    @SerializedName("upi_handles")      val upiHandles: List<String>?,
)
