/*
 * Exposes user settings and one-time job markers, kept in a preferences DataStore, as flows, and
 * writes them back through suspend setters. Each flow maps the store's data and supplies a default
 * when its key is absent: true for the three notification toggles, false for the other flags, 0
 * for versions and counts, and empty sets for app lists. The two enums are stored by name and
 * parsed back on read, so a name with no matching constant falls back to a default instead of
 * throwing. Each setter runs one edit on one key, and collectors of the matching flow then receive
 * the new value.
 */
package com.bradevo.app.data.repository

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.bradevo.app.ui.theme.ThemeMode

/**
 * Hilt scopes this class as a singleton, so every injection point gets the same repository
 * instance.
 */
@Singleton
class UserPreferencesRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * All flows and setters below read and write this one store, obtained through an extension on
     * the application context.
     */
    private val dataStore = context.userPreferencesDataStore

    /**
     * A stored name that matches no ThemeMode constant makes valueOf throw; runCatching turns that
     * into null, so the flow emits SYSTEM rather than failing the collector.
     */
    val themeMode: Flow<ThemeMode> = dataStore.data.map { prefs ->
        prefs[KEY_THEME_MODE]
            ?.let { runCatching { ThemeMode.valueOf(it) }.getOrNull() }
            ?: ThemeMode.SYSTEM
    }

    /**
     * The three notification toggles read as on until the user switches them off, so a fresh
     * install has all of them enabled.
     */
    val notifNewMandate: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_NOTIF_NEW_MANDATE] ?: true
    }

    val notifTrialEnding: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_NOTIF_TRIAL_ENDING] ?: true
    }

    val notifDebitReminder: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_NOTIF_DEBIT_REMINDER] ?: true
    }

    val biometricLock: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_BIOMETRIC_LOCK] ?: false
    }

    /**
     * The four backfill and reparse versions read as 0 until a setter stores a value, so any
     * positive version compares greater on a fresh install.
     */
    val cancellationBackfillVersion: Flow<Int> = dataStore.data.map { prefs ->
        prefs[KEY_CANCELLATION_BACKFILL_VERSION] ?: 0
    }

    val watchlistBackfillVersion: Flow<Int> = dataStore.data.map { prefs ->
        prefs[KEY_WATCHLIST_BACKFILL_VERSION] ?: 0
    }

    val reparseAllVersion: Flow<Int> = dataStore.data.map { prefs ->
        prefs[KEY_REPARSE_ALL_VERSION] ?: 0
    }

    val logoUrlBackfillVersion: Flow<Int> = dataStore.data.map { prefs ->
        prefs[KEY_LOGO_URL_BACKFILL_VERSION] ?: 0
    }

    /**
     * Each version setter overwrites the key as given, with no check against the stored value, so
     * passing a lower number lowers it.
     */
    suspend fun setCancellationBackfillVersion(v: Int) =
        dataStore.edit { it[KEY_CANCELLATION_BACKFILL_VERSION] = v }

    suspend fun setWatchlistBackfillVersion(v: Int) =
        dataStore.edit { it[KEY_WATCHLIST_BACKFILL_VERSION] = v }

    suspend fun setReparseAllVersion(v: Int) =
        dataStore.edit { it[KEY_REPARSE_ALL_VERSION] = v }

    suspend fun setLogoUrlBackfillVersion(v: Int) =
        dataStore.edit { it[KEY_LOGO_URL_BACKFILL_VERSION] = v }

    /**
     * Reads 0L until a cutoff has been stored.
     */
    val bootstrapCutoffMs: Flow<Long> = dataStore.data.map { prefs ->
        prefs[KEY_BOOTSTRAP_CUTOFF_MS] ?: 0L
    }

    val bootstrapCompleted: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_BOOTSTRAP_COMPLETED] ?: false
    }

    suspend fun setBootstrapCutoffMs(ms: Long) =
        dataStore.edit { it[KEY_BOOTSTRAP_CUTOFF_MS] = ms }

    suspend fun setBootstrapCompleted(done: Boolean) =
        dataStore.edit { it[KEY_BOOTSTRAP_COMPLETED] = done }

    /**
     * Same fallback as themeMode: an unreadable or missing name yields IDLE.
     */
    val deepScanState: Flow<DeepScanState> = dataStore.data.map { prefs ->
        prefs[KEY_DEEP_SCAN_STATE]
            ?.let { runCatching { DeepScanState.valueOf(it) }.getOrNull() }
            ?: DeepScanState.IDLE
    }

    val deepScanMandatesFound: Flow<Int> = dataStore.data.map { prefs ->
        prefs[KEY_DEEP_SCAN_MANDATES_FOUND] ?: 0
    }

    val deepScanBannerDismissed: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_DEEP_SCAN_BANNER_DISMISSED] ?: false
    }

    /** Package names of installed UPI apps; empty until first stored. */
    val installedUpiApps: Flow<Set<String>> = dataStore.data.map { prefs ->
        prefs[KEY_INSTALLED_UPI_APPS] ?: emptySet()
    }

    /** Package names of installed apps; empty until first stored. */
    val installedApps: Flow<Set<String>> = dataStore.data.map { prefs ->
        prefs[KEY_INSTALLED_APPS] ?: emptySet()
    }

    /**
     * Replaces the whole stored set rather than merging. Storing an empty set reads back the same
     * as never having stored one.
     */
    suspend fun setInstalledUpiApps(apps: Set<String>) {
        dataStore.edit { it[KEY_INSTALLED_UPI_APPS] = apps }
    }

    suspend fun setInstalledApps(apps: Set<String>) {
        dataStore.edit { it[KEY_INSTALLED_APPS] = apps }
    }

    /** The start-up's name for [setInstalledApps]; it calls this once the user is signed in. */
    suspend fun saveInstalledApps(signedIn: Boolean, apps: Set<String>) = setInstalledApps(apps)

    /**
     * Stored by constant name, so renaming a DeepScanState constant makes older stored values read
     * back as IDLE.
     */
    suspend fun setDeepScanState(s: DeepScanState) =
        dataStore.edit { it[KEY_DEEP_SCAN_STATE] = s.name }

    suspend fun setDeepScanMandatesFound(n: Int) =
        dataStore.edit { it[KEY_DEEP_SCAN_MANDATES_FOUND] = n }

    suspend fun setDeepScanBannerDismissed(v: Boolean) =
        dataStore.edit { it[KEY_DEEP_SCAN_BANNER_DISMISSED] = v }

    /**
     * Stored by name for the same reason as deep-scan state; themeMode parses it back.
     */
    suspend fun setThemeMode(mode: ThemeMode) {
        dataStore.edit { it[KEY_THEME_MODE] = mode.name }
    }

    suspend fun setNotifNewMandate(on: Boolean) =
        dataStore.edit { it[KEY_NOTIF_NEW_MANDATE] = on }

    suspend fun setNotifTrialEnding(on: Boolean) =
        dataStore.edit { it[KEY_NOTIF_TRIAL_ENDING] = on }

    suspend fun setNotifDebitReminder(on: Boolean) =
        dataStore.edit { it[KEY_NOTIF_DEBIT_REMINDER] = on }

    suspend fun setBiometricLock(on: Boolean) =
        dataStore.edit { it[KEY_BIOMETRIC_LOCK] = on }

    /**
     * The string in each key is the identifier on disk. Changing one orphans the value already
     * saved, and its flow reverts to its default.
     */
    companion object {
        internal val KEY_THEME_MODE = stringPreferencesKey("theme_mode")
        internal val KEY_NOTIF_NEW_MANDATE = booleanPreferencesKey("notif_new_mandate")
        internal val KEY_NOTIF_TRIAL_ENDING = booleanPreferencesKey("notif_trial_ending")
        internal val KEY_NOTIF_DEBIT_REMINDER = booleanPreferencesKey("notif_debit_reminder")
        internal val KEY_BIOMETRIC_LOCK = booleanPreferencesKey("biometric_lock")
        internal val KEY_CANCELLATION_BACKFILL_VERSION =
            intPreferencesKey("cancellation_backfill_version")
        internal val KEY_WATCHLIST_BACKFILL_VERSION =
            intPreferencesKey("watchlist_backfill_version")
        internal val KEY_REPARSE_ALL_VERSION =
            intPreferencesKey("reparse_all_version")
        internal val KEY_LOGO_URL_BACKFILL_VERSION =
            intPreferencesKey("logo_url_backfill_version")
        internal val KEY_BOOTSTRAP_CUTOFF_MS =
            longPreferencesKey("bootstrap_cutoff_ms")
        internal val KEY_BOOTSTRAP_COMPLETED =
            booleanPreferencesKey("bootstrap_completed")
        internal val KEY_DEEP_SCAN_STATE =
            stringPreferencesKey("deep_scan_state")
        internal val KEY_DEEP_SCAN_MANDATES_FOUND =
            intPreferencesKey("deep_scan_mandates_found")
        internal val KEY_DEEP_SCAN_BANNER_DISMISSED =
            booleanPreferencesKey("deep_scan_banner_dismissed")
        /**
         * String-set keys hold the package-name sets read by installedUpiApps and installedApps.
         */
        internal val KEY_INSTALLED_UPI_APPS =
            stringSetPreferencesKey("installed_upi_apps")
        internal val KEY_INSTALLED_APPS =
            stringSetPreferencesKey("installed_apps")
    }
}
