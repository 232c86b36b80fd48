package com.bradevo.app.data.repository

import n1.b_2

internal suspend fun b_2.setNotifTrialEnding(enabled: Boolean) {
    d(UserPreferencesRepository.KEY_NOTIF_TRIAL_ENDING, enabled)
}
