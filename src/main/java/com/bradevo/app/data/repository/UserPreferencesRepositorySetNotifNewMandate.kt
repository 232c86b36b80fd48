package com.bradevo.app.data.repository

import n1.b_2

internal suspend fun b_2.setNotifNewMandate(enabled: Boolean) {
    d(UserPreferencesRepository.KEY_NOTIF_NEW_MANDATE, enabled)
}
