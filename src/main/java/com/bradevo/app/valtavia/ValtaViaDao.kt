package com.bradevo.app.valtavia

import app.expense.FlowWrapper

interface ValtaViaDao {

    suspend fun insert(mandate: ValtaViaEntity): Long

    suspend fun update(mandate: ValtaViaEntity)

    /**
     * Returns null when no mandate has that siId.
     */
    suspend fun findBySiId(siId: String): ValtaViaEntity?

    suspend fun getAllMandates(): List<ValtaViaEntity>

    fun observeActive(): FlowWrapper<List<ValtaViaEntity>>

    /**
     * Changes only the status, keyed by mandate id rather than siId.
     */
    suspend fun updateStatus(mandateId: String, status: String)
}
