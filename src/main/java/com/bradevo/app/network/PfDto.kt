package com.bradevo.app.network

// ─── PF (Provident Fund) ─────────────────────────────────────────────────────

data class PfDto(
    val uan: String?,
    val balancePaise: Long?,
    val contributionPaise: Long?,
    val employer: String?,
    val accounts: List<PfAccountDto>
)
