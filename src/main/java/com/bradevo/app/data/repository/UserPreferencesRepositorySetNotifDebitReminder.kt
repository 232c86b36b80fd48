package com.bradevo.app.data.repository

import n1.b_2

internal suspend fun b_2.setNotifDebitReminder(enabled: Boolean) {
    d(UserPreferencesRepository.KEY_NOTIF_DEBIT_REMINDER, enabled)
}
