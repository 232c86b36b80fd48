/*
 * Keeps the grievance contact list in a DataStore preferences store as JSON plus a save time, and
 * serves it for up to a week unless a refresh is forced. getContacts fetches from the API only
 * when the cache is stale, empty, unreadable or bypassed, and rewrites both keys together.
 * findForMerchant builds on getContacts to return the first contact matching a merchant name or
 * UPI handle.
 */
package com.bradevo.app.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradevo.app.network.GrievanceContactDto
import com.bradevo.app.network.MandateApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.first
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

private val Context.grievanceDataStore: DataStore<Preferences> by preferencesDataStore(name = "grievance_cache")

@Singleton
class GrievanceRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: MandateApiService,
    private val gson: Gson,
) {
    private val cacheKey = stringPreferencesKey("contacts_json")
    private val cachedAtKey = longPreferencesKey("cached_at")
    // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
    private val oneWeekMs = 7 * 24 * 60 * 60 * 1000L

    suspend fun getContacts(forceRefresh: Boolean = false): List<GrievanceContactDto> {
        val prefs = context.grievanceDataStore.data.first()
        val cachedAt = prefs[cachedAtKey] ?: 0L
        val age = System.currentTimeMillis() - cachedAt
        val cached = prefs[cacheKey]?.let {
            runCatching {
                // Unparseable JSON becomes null, and then an empty list, instead of throwing.
                gson.fromJson<List<GrievanceContactDto>>(it, object : TypeToken<List<GrievanceContactDto>>() {}.type)
            }.getOrNull()
        }.orEmpty()

        if (!forceRefresh && cachedAt != 0L && age <= oneWeekMs && cached.isNotEmpty()) {
            return cached
        }

        // Any failure here (network, non-success status, or the DataStore write) returns the older
        // cached list, which may be empty.
        return runCatching {
            val res = api.getGrievanceContacts()
            if (!res.raw().isSuccessful) error("HTTP ${res.raw().message}")
            val entries = res.body()?.contacts.orEmpty()
            context.grievanceDataStore.edit { settings ->
                settings[cacheKey] = gson.toJson(entries)
                settings[cachedAtKey] = System.currentTimeMillis()
            }
            entries
        }.getOrElse { cached }
    }

    suspend fun findForMerchant(merchantName: String?, vpa: String?): GrievanceContactDto? {
        // With neither input, the cache is never read.
        if (merchantName == null && vpa == null) return null
        val contacts = getContacts()
        val merchantLower = merchantName?.lowercase()?.trim()
        // "shop@okaxis" gives "okaxis"; with no '@' the whole vpa is kept.
        val vpaSuffix = vpa?.substringAfterLast('@', vpa)?.lowercase()

        return contacts.firstOrNull { contact ->
            val matchesName = merchantLower != null && (
                contact.displayName?.lowercase()?.contains(merchantLower) == true ||
                    merchantLower.contains(contact.merchantKey.lowercase())
                )
            val matchesVpa = vpaSuffix != null && contact.upiHandles?.any { handle ->
                handle.contains(vpaSuffix)
            } == true
            matchesName || matchesVpa
        }
    }
}
