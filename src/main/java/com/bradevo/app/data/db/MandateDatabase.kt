/*
 * Declares the app's Room database with eleven entity tables at schema version 13 and one DAO
 * accessor per entity. The companion holds the database file name and a chain of one-step
 * migrations from version 7 up to 13. Each step only adds tables, columns or indexes and never
 * rewrites existing rows. When these migrations are given to Room, it runs the steps in order on
 * an older file and then checks the result against the entity classes. For that check to pass,
 * each statement must match its entity's column types, nullability and index names exactly.
 */
package com.bradevo.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.bradevo.app.valtavia.ValtaViaDao
import com.bradevo.app.valtavia.ValtaViaEntity
import com.bradevo.app.data.dao.BackgroundDataDao
import com.bradevo.app.data.dao.BankAccountDao
import com.bradevo.app.data.dao.CreditCardSpendDao
import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.MandateEventDao
import com.bradevo.app.data.dao.ParseStateDao
import com.bradevo.app.data.dao.UpiHandleMapDao
import com.bradevo.app.data.dao.UserUpiHandleDao
import com.bradevo.app.data.dao.WatchlistAppDao
import com.bradevo.app.data.db.entity.BackgroundDataEntity
import com.bradevo.app.data.db.entity.BankAccountEntity
import com.bradevo.app.data.db.entity.CreditCardSpendEntity
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.data.db.entity.ParseStateEntity
import com.bradevo.app.data.db.entity.UpiHandleMapEntity
import com.bradevo.app.data.db.entity.UserUpiHandleEntity
import com.bradevo.app.data.db.entity.WatchlistAppEntity
import com.bradevo.app.expense.ExpenseDao
import com.bradevo.app.expense.ExpenseTxnEntity

/**
 * Any change to an entity's columns or indexes needs this version raised. A Migration ending at
 * the new number is also needed so installed databases can upgrade in place.
 */
@Database(
    entities = [
        MandateEntity::class,
        MandateEventEntity::class,
        BackgroundDataEntity::class,
        ParseStateEntity::class,
        WatchlistAppEntity::class,
        UpiHandleMapEntity::class,
        UserUpiHandleEntity::class,
        // v12 — ledger tables
        BankAccountEntity::class,
        CreditCardSpendEntity::class,
        // v13 — card recurring mandates + expense transactions
        ValtaViaEntity::class,
        ExpenseTxnEntity::class,
    ],
    version = 13,
    exportSchema = true
)
/**
 * Room generates the concrete subclass and the body of every abstract DAO accessor, so callers get
 * an instance through Room's builder rather than constructing one.
 */
abstract class MandateDatabase : RoomDatabase() {
    abstract fun mandateDao(): MandateDao
    abstract fun mandateEventDao(): MandateEventDao
    abstract fun backgroundDataDao(): BackgroundDataDao
    abstract fun parseStateDao(): ParseStateDao
    abstract fun watchlistAppDao(): WatchlistAppDao
    abstract fun upiHandleMapDao(): UpiHandleMapDao
    abstract fun userUpiHandleDao(): UserUpiHandleDao
    abstract fun bankAccountDao(): BankAccountDao
    abstract fun creditCardSpendDao(): CreditCardSpendDao
    abstract fun valtaViaDao(): ValtaViaDao
    abstract fun expenseDao(): ExpenseDao

    companion object {
        /**
         * File name used when the database is built; changing it would open a new empty file
         * instead of the existing one.
         */
        const val NAME = "paisawatch.db"

        /**
         * Each migration covers exactly one version step, so a file at version 7 runs 7→8, 8→9 and
         * so on through 12→13 in sequence. None of the migrations here starts below version 7.
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `watchlist_app` (
                        `appKey` TEXT NOT NULL,
                        `displayName` TEXT NOT NULL,
                        `aliases` TEXT NOT NULL,
                        `category` TEXT,
                        `updatedAt` INTEGER NOT NULL,
                        PRIMARY KEY(`appKey`)
                    )
                """.trimIndent())
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // ADD COLUMN without a default leaves every existing row NULL, so the matching
                // entity fields must be nullable. This statement fails if the `mandates` table
                // does not already exist.
                db.execSQL("ALTER TABLE `watchlist_app` ADD COLUMN `logoUrl` TEXT")
                db.execSQL("ALTER TABLE `mandates` ADD COLUMN `logoUrl` TEXT")
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `upi_handle_map` (
                        `handleSuffix` TEXT NOT NULL,
                        `appKey` TEXT NOT NULL,
                        `appName` TEXT NOT NULL,
                        `updatedAt` INTEGER NOT NULL,
                        PRIMARY KEY(`handleSuffix`)
                    )
                """.trimIndent())
            }
        }

        /**
         * Creates the table with its key and both indexes in a single step, so a file at version
         * 11 always has all three together.
         */
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `user_upi_handle` (
                        `vpa` TEXT NOT NULL,
                        `appKey` TEXT,
                        `occurrenceCount` INTEGER NOT NULL,
                        `lastSeenAt` INTEGER NOT NULL,
                        PRIMARY KEY(`vpa`)
                    )
                """.trimIndent())
                // Index names follow Room's default pattern index_<table>_<column>, which is the
                // name schema validation expects for an index on that column.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_upi_handle_appKey` ON `user_upi_handle` (`appKey`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_upi_handle_occurrenceCount` ON `user_upi_handle` (`occurrenceCount`)")
            }
        }

        /**
         * V11 → V12: additive migration.
         *   - Adds `lastSalaryPaise` / `lastSalaryAt` columns to `background_data` (existing rows get NULL values).
         *   - Creates `bank_account` and `credit_card_spend` tables. No rows are back-filled.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite's ALTER TABLE adds only one column per statement, which is why the two
                // columns take two calls.
                db.execSQL("ALTER TABLE `background_data` ADD COLUMN `lastSalaryPaise` INTEGER")
                db.execSQL("ALTER TABLE `background_data` ADD COLUMN `lastSalaryAt` INTEGER")

                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `bank_account` (
                        `accountLast4` TEXT NOT NULL,
                        `bankName` TEXT,
                        `lastBalancePaise` INTEGER,
                        `lastBalanceAt` INTEGER,
                        `firstSeenAt` INTEGER NOT NULL,
                        `lastSeenAt` INTEGER NOT NULL,
                        PRIMARY KEY(`accountLast4`)
                    )
                """.trimIndent())

                // Columns mirror CreditCardSpendEntity: smsId, cardLast4, amountPaise and
                // timestampMs are NOT NULL because those properties are non-null, while bankName
                // is nullable. Amounts are whole paise, so ₹249.50 is stored as 24950.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `credit_card_spend` (
                        `smsId` TEXT NOT NULL,
                        `cardLast4` TEXT NOT NULL,
                        `bankName` TEXT,
                        `amountPaise` INTEGER NOT NULL,
                        `timestampMs` INTEGER NOT NULL,
                        PRIMARY KEY(`smsId`)
                    )
                """.trimIndent())
                // For Index("cardLast4") on credit_card_spend, Room derives the name
                // index_credit_card_spend_cardLast4. A different name here would fail validation
                // when the database is opened.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_card_spend_cardLast4` ON `credit_card_spend` (`cardLast4`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_card_spend_timestampMs` ON `credit_card_spend` (`timestampMs`)")
            }
        }

        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Only status, debitCount, totalPaidPaise, firstSeenAt and the id key are NOT
                // NULL. Every other column may hold NULL, so the entity's matching properties must
                // be nullable types.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `card_mandates` (
                        `id` TEXT NOT NULL,
                        `siId` TEXT,
                        `cardLast4` TEXT,
                        `bankName` TEXT,
                        `merchantName` TEXT,
                        `amountPaise` INTEGER,
                        `frequency` TEXT,
                        `status` TEXT NOT NULL,
                        `registeredAt` INTEGER,
                        `cancelledAt` INTEGER,
                        `lastDebitAt` INTEGER,
                        `debitCount` INTEGER NOT NULL,
                        `totalPaidPaise` INTEGER NOT NULL,
                        `firstSeenAt` INTEGER NOT NULL,
                        `lastSmsId` TEXT,
                        PRIMARY KEY(`id`)
                    )
                """.trimIndent())
                // These three indexes must match the indices declared on the entity for this
                // table, by column and by generated name.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_card_mandates_siId` ON `card_mandates` (`siId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_card_mandates_status` ON `card_mandates` (`status`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_card_mandates_cardLast4` ON `card_mandates` (`cardLast4`)")

                // smsId is the primary key, so a second row for the same SMS id conflicts instead
                // of adding a duplicate. What happens then depends on the inserting DAO's conflict
                // strategy.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS `expense_txns` (
                        `smsId` TEXT NOT NULL,
                        `amountPaise` INTEGER NOT NULL,
                        `vendor` TEXT,
                        `category` TEXT NOT NULL,
                        `source` TEXT NOT NULL,
                        `timestampMs` INTEGER NOT NULL,
                        `yearMonth` TEXT NOT NULL,
                        PRIMARY KEY(`smsId`)
                    )
                """.trimIndent())
                // Index on the stored yearMonth text lets lookups by month filter on that column
                // without scanning every row.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_expense_txns_yearMonth` ON `expense_txns` (`yearMonth`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_expense_txns_category` ON `expense_txns` (`category`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_expense_txns_timestampMs` ON `expense_txns` (`timestampMs`)")
            }
        }
    }
}
