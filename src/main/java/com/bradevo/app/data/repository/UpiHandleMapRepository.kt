package com.bradevo.app.data.repository

import com.bradevo.app.data.dao.UpiHandleMapDao
import com.bradevo.app.data.db.entity.UpiHandleMapEntity
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.parser.PatternLibrary
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Syncs UPI handle metadata from the backend into Room and the
 * in-memory [PatternLibrary] overlay.
 *
 * Only fetches the static handle → app map.
 */
@Singleton
class UpiHandleMapRepository @Inject constructor(
    private val dao: UpiHandleMapDao,
    private val api: MandateApiService,
) {

    /**
     * Fetch from backend, replace Room cache, and warm the parser overlay.
     * Returns the number of rows cached, or null when the request fails,
     * is unsuccessful or has no body.
     */
    suspend fun refreshFromBackend(): Int? {
        // A thrown exception is reported as null, like a non-2xx response.
        val response = runCatching { api.getUpiHandles() }.getOrNull() ?: return null
        if (!response.raw().isSuccessful) return null
        val body = response.body() ?: return null

        val now = System.currentTimeMillis()
        val entities = body.handles
            .mapNotNull { h ->
                val suffix = h.handleSuffix.trim().lowercase(Locale.ROOT)
                val key = h.appKey.trim().uppercase(Locale.ROOT)
                // Rows with a blank suffix or key are dropped. A blank name falls back to the key.
                if (suffix.isEmpty() || key.isEmpty()) return@mapNotNull null
                val displayName = h.appName.trim().ifEmpty { key }
                UpiHandleMapEntity(
                    handleSuffix = suffix,
                    appKey = key,
                    appName = displayName,
                    updatedAt = now,
                )
            }

        // Replaces even with an empty list, which clears the cache, so a later refreshIfEmpty will
        // fetch again.
        dao.replaceAll(entities)
        warmRuntimeMap()
        return entities.size
    }

    /**
     * If local cache is empty, attempt one backend refresh.
     * No-op when already populated.
     */
    suspend fun refreshIfEmpty(): Int? {
        // Null here also means the cache is already populated, not only that the fetch failed.
        if (dao.count() != 0) return null
        return refreshFromBackend()
    }

    suspend fun warmRuntimeMap() {
        val rows = dao.getAll()
        if (rows.isEmpty()) {
            // Clears any earlier overlay so stale mappings don't outlive the table.
            PatternLibrary.setUpiAppOverlay(emptyMap())
            return
        }
        // Duplicate suffixes keep the last row's key.
        val overlay = rows.associate { row ->
            row.handleSuffix.lowercase(Locale.ROOT) to row.appKey
        }
        PatternLibrary.setUpiAppOverlay(overlay)
    }
}
