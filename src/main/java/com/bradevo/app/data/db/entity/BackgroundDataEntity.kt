package com.bradevo.app.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Single-row table (id = "singleton") holding the device owner's background financial profile.
 */
@Entity(tableName = "background_data")
data class BackgroundDataEntity(
    @PrimaryKey
    val id: String = "singleton",
    val estimatedSalaryPaise: Long? = null,
    val salaryFrequency: String? = null,

    /** How many salary credits have been detected. 0 = never seen a salary. */
    val salaryCreditCount: Int = 0,

    // ---- Added in v12 ----
    /**
     * The most recently observed salary credit amount, in paise.
     * Null when never observed (fresh install or pre-v12 upgrade).
     */
    val lastSalaryPaise: Long? = null,
    /** Timestamp (epoch ms) of the most recent salary credit. Null when never observed. */
    val lastSalaryAt: Long? = null,

    /** Total paise across all detected SIPs */
    val sipTotalPaise: Long = 0L,
    val sipCount: Int = 0,
    val hasInvestmentActivity: Boolean = false,

    val oneTimeDebitTotalPaise: Long = 0L,
    val oneTimeDebitCount: Int = 0,

    val incomeBand: String? = null,
    val lastComputedAt: Long = System.currentTimeMillis(),
    val syncedAt: Long? = null
)
