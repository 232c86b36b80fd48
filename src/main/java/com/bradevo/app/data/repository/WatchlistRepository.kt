package com.bradevo.app.data.repository

import com.bradevo.app.data.dao.WatchlistAppDao
import com.bradevo.app.data.db.entity.WatchlistAppEntity
import com.bradevo.app.network.MandateApiService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Local mirror of the backend's watchlist catalog. Provides:
 *   1. A sync path that pulls the curated list from the backend and
 *      replaces the local table.
 *   2. An alias-aware merchant→logo resolver.
 */
@Singleton
class WatchlistRepository @Inject constructor(
    private val dao: WatchlistAppDao,
    private val api: MandateApiService,
) {

    suspend fun count(): Int = dao.count()

    suspend fun getAll(): List<WatchlistAppEntity> = dao.getAll()

    /**
     * Pulls the current watchlist from the backend. Returns the number of rows
     * synced, or null on failure (caller can ignore — we just keep what's local).
     */
    suspend fun refreshFromBackend(): Int? {
        // Thrown errors, non-success responses and empty bodies all return null, leaving the local
        // table untouched.
        val resp = runCatching { api.getWatchlist() }.getOrNull() ?: return null
        if (!resp.isSuccessful) return null
        val body = resp.body() ?: return null
        // One timestamp for the whole batch, so every row from a sync shares updatedAtMs.
        val now = System.currentTimeMillis()
        val entities = body.apps.map { dto ->
            WatchlistAppEntity(
                appKey      = dto.appKey,
                displayName = dto.displayName,
                aliases     = dto.aliases.orEmpty().mapNotNull { it.trim().takeIf { s -> s.isNotEmpty() } }.joinToString(","),
                category    = dto.category,
                logoUrl     = dto.logoUrl?.trim()?.takeIf { it.isNotEmpty() },
                updatedAt = now,
            )
        }
        dao.replaceAll(entities)
        return entities.size
    }

    /** Best-effort one-shot sync — only runs when the local table is empty. */
    suspend fun refreshIfEmpty(): Int? {
        // Null here also means the table already had rows, not only a failed sync.
        if (dao.count() != 0) return null
        return refreshFromBackend()
    }

    /**
     * Resolves a DB-stored merchant name to its watchlist logo URL, or null.
     *
     * Substring matching is case-insensitive. We pick the LONGEST matching
     * alias to avoid short-alias false positives.
     */
    suspend fun resolveLogoUrl(merchantName: String?): String? {
        data class Hit(val alias: String, val logoUrl: String?)

        val rawName = merchantName?.trim()?.lowercase() ?: return null
        if (rawName.isEmpty()) return null
        val all = dao.getAll()
        if (all.isEmpty()) return null
        // The longest alias wins: "ab" and "abc" both match "abc mart", so the "abc" row is used.
        val hit = all.flatMap { row ->
            row.aliasList().map { Hit(it.trim().lowercase(), row.logoUrl) }
        }
            .sortedByDescending { it.alias.length }
            .firstOrNull { candidate ->
                candidate.alias.isNotEmpty() && rawName.contains(candidate.alias)
            }
        // If the winning row has no logo, this returns null even when a shorter matching alias has
        // one.
        return hit?.logoUrl
    }
}
