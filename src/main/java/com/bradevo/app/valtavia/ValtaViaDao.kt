package com.bradevo.app.valtavia

import kotlinx.coroutines.flow.Flow

interface ValtaViaDao {

    suspend fun insert(mandate: ValtaViaEntity): Long

    suspend fun update(mandate: ValtaViaEntity)

    /**
     * Returns null when no mandate has that siId.
     */
    suspend fun findBySiId(siId: String): ValtaViaEntity?

    suspend fun getAllMandates(): List<ValtaViaEntity>

    fun observeActive(): Flow<List<ValtaViaEntity>>

    /**
     * The first mandate on the card whose merchant name matches, ignoring case, or null.
     */
    suspend fun findByCardAndMerchant(cardLast4: String, merchantName: String): ValtaViaEntity?
}
