package com.bradevo.app.data.repository

import n1.b_2

/**
 * Saved as the constant's name, so renaming a DeepScanState constant changes what gets written.
 */
internal suspend fun b_2.setDeepScanState(state: DeepScanState) {
    d(UserPreferencesRepository.KEY_DEEP_SCAN_STATE, state.name)
}
