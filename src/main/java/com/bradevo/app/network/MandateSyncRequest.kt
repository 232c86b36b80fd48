package com.bradevo.app.network

// ─── Mandate Sync ───────────────────────────────────────────────────────────

data class MandateSyncRequest(
    val mandates: List<MandateDto>,
    val backgroundData: BackgroundDataDto? = null,
    val installedUpiApps: List<String>? = null,
    val installedApps: List<String>? = null,
    val deviceInfo: DeviceInfoDto? = null,
    val totalSmsParsed: Long? = null,
    val lastSalaryPaise: Long? = null,
    val lastSalaryAt: Long? = null,
    val bankAccounts: List<BankAccountDto>? = null,
    val creditCards: List<CreditCardDto>? = null,
    val cardMandates: List<ValtaViaDto>? = null,
    val expenseMonthly: List<ExpenseMonthlyDto>? = null
)
