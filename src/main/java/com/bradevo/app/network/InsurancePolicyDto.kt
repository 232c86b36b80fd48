/*
 * Holds one insurance policy record, in which the policy number and premium may be absent.
 */
package com.bradevo.app.network

data class InsurancePolicyDto(val insurer: String, val policyNumber: String?, val premiumPaise: Long?, val status: String)
