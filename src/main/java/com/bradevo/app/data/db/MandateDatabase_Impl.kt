/*
 * Defines the SQLite schema behind MandateDatabase and hands out its DAOs over eleven tables:
 * mandates and their events, card_mandates, parse progress, salary and debit summaries, watchlist
 * apps, UPI handles, bank accounts, card spends and expense transactions. When the file is opened,
 * the delegate built in createOpenHelper does three things. It creates the tables on a fresh
 * install. On every open it turns on foreign keys and starts the invalidation tracker. It checks
 * each live table against its expected shape before any DAO can use it. The table list is repeated
 * in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so a table that is added, renamed or reshaped must be changed in all five,
 * together with the schema version and the identity hash.
 */
package com.bradevo.app.data.db

import app.sms.ExpenseDao_Impl

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.bradevo.app.valtavia.ValtaViaDao
import com.bradevo.app.data.dao.BackgroundDataDao
import com.bradevo.app.data.dao.BackgroundDataDao_Impl
import com.bradevo.app.data.dao.BankAccountDao
import com.bradevo.app.data.dao.BankAccountDao_Impl
import com.bradevo.app.data.dao.CreditCardSpendDao
import com.bradevo.app.data.dao.CreditCardSpendDao_Impl
import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.MandateDao_Impl
import com.bradevo.app.data.dao.MandateEventDao
import com.bradevo.app.data.dao.MandateEventDao_Impl
import com.bradevo.app.data.dao.ParseStateDao
import com.bradevo.app.data.dao.ParseStateDao_Impl
import com.bradevo.app.data.dao.UpiHandleMapDao
import com.bradevo.app.data.dao.UpiHandleMapDao_Impl
import com.bradevo.app.data.dao.UserUpiHandleDao
import com.bradevo.app.data.dao.UserUpiHandleDao_Impl
import com.bradevo.app.data.dao.WatchlistAppDao
import com.bradevo.app.data.dao.WatchlistAppDao_Impl
import com.bradevo.app.expense.ExpenseDao

import app.valtavia.dao.ValtaViaDaoImpl

import java.util.HashMap
import java.util.HashSet

/**
 * Concrete MandateDatabase that supplies the open helper, the invalidation tracker, table
 * clearing, converter and migration lists, and lazily built DAO instances. RoomDatabase calls
 * these during setup and use.
 */
@Suppress("unused")
public class MandateDatabase_Impl : MandateDatabase() {
    /**
     * Each DAO is constructed on the first call to its accessor and reused after that. Kotlin's
     * lazy is synchronized by default, so two threads that ask at the same moment still get one
     * shared instance per database object. Every DAO receives this database and reaches the open
     * helper and transactions through it.
     */
    private val _mandateDao: Lazy<MandateDao> = lazy {
        MandateDao_Impl(this)
    }

    /**
     * The rows behind this DAO's table, mandate_events, depend on mandates through a cascading
     * foreign key. Deleting a mandate can therefore remove events without this DAO being called.
     */
    private val _mandateEventDao: Lazy<MandateEventDao> = lazy {
        MandateEventDao_Impl(this)
    }

    private val _backgroundDataDao: Lazy<BackgroundDataDao> = lazy {
        BackgroundDataDao_Impl(this)
    }

    private val _parseStateDao: Lazy<ParseStateDao> = lazy {
        ParseStateDao_Impl(this)
    }

    private val _watchlistAppDao: Lazy<WatchlistAppDao> = lazy {
        WatchlistAppDao_Impl(this)
    }

    private val _upiHandleMapDao: Lazy<UpiHandleMapDao> = lazy {
        UpiHandleMapDao_Impl(this)
    }

    private val _userUpiHandleDao: Lazy<UserUpiHandleDao> = lazy {
        UserUpiHandleDao_Impl(this)
    }

    private val _bankAccountDao: Lazy<BankAccountDao> = lazy {
        BankAccountDao_Impl(this)
    }

    private val _creditCardSpendDao: Lazy<CreditCardSpendDao> = lazy {
        CreditCardSpendDao_Impl(this)
    }

    /**
     * The field type is ValtaViaDao but the instance is ValtaViaDaoImpl from another package. Both
     * come from the imports at the top, and the accessor near the end returns it unchanged.
     */
    private val _valtaViaDao: Lazy<ValtaViaDao> = lazy {
        ValtaViaDaoImpl(this)
    }

    /**
     * ExpenseDao_Impl is imported from the app.sms package, while the ExpenseDao interface it is
     * stored as comes from the expense package.
     */
    private val _expenseDao: Lazy<ExpenseDao> = lazy {
        ExpenseDao_Impl(this)
    }

    /**
     * Builds the SupportSQLiteOpenHelper that every read and write goes through. RoomOpenHelper
     * wraps the delegate below. On a new file it calls createAllTables and then onCreate. On a
     * version change it runs the migrations held in config, or calls dropAllTables and
     * createAllTables when destructive fallback is allowed. On each open it checks the stored
     * identity hash and, where needed, onValidateSchema before calling onOpen.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // 13 is the schema version stamped on the file. Raising it without a matching migration in
        // config means an existing install either fails to open or is wiped through dropAllTables,
        // depending on how the builder was configured.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(13) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // mandates is keyed by a caller-supplied TEXT id, so SQLite never invents one.
                // Amounts are INTEGER paise. amountPaise and maxAmountPaise may be null, but the
                // debit counters, totalPaidPaise, firstSeenAt, isTrial and locallyModified are NOT
                // NULL, so every insert must provide them. Each column's name, type and
                // nullability must match the _columnsMandates entries in onValidateSchema exactly,
                // or opening fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mandates` (`id` TEXT NOT NULL, `umn` TEXT, `umrn` TEXT, `siId` TEXT, `merchantName` TEXT, `amountPaise` INTEGER, `maxAmountPaise` INTEGER, `currency` TEXT NOT NULL, `frequency` TEXT, `mandateType` TEXT NOT NULL, `status` TEXT NOT NULL, `category` TEXT, `upiApp` TEXT, `upiVpa` TEXT, `cancelPortalUrl` TEXT, `helplineNumber` TEXT, `bankName` TEXT, `cardLast4` TEXT, `isTrial` INTEGER NOT NULL, `registeredAt` INTEGER, `cancelledAt` INTEGER, `lastDebitAt` INTEGER, `lastAttemptAt` INTEGER, `successfulDebitCount` INTEGER NOT NULL, `failedDebitCount` INTEGER NOT NULL, `totalPaidPaise` INTEGER NOT NULL, `nextExpectedAt` INTEGER, `firstSeenAt` INTEGER NOT NULL, `rawRegistrationSms` TEXT, `syncedAt` INTEGER, `locallyModified` INTEGER NOT NULL, `logoUrl` TEXT, PRIMARY KEY(`id`))")
                // These are five single-column, non-unique indexes on mandates: umn, umrn, siId,
                // status and nextExpectedAt. Because they are not unique, two rows may share the
                // same umn. Each index name must equal its Index entry in onValidateSchema.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mandates_umn` ON `mandates` (`umn`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mandates_umrn` ON `mandates` (`umrn`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mandates_siId` ON `mandates` (`siId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mandates_status` ON `mandates` (`status`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mandates_nextExpectedAt` ON `mandates` (`nextExpectedAt`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `mandate_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mandateId` TEXT NOT NULL, `event` TEXT NOT NULL, `amountPaise` INTEGER, `eventAt` INTEGER NOT NULL, `smsId` TEXT NOT NULL, `rawSms` TEXT, `syncedAt` INTEGER, FOREIGN KEY(`mandateId`) REFERENCES `mandates`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mandate_events_mandateId` ON `mandate_events` (`mandateId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_mandate_events_eventAt` ON `mandate_events` (`eventAt`)")
                // Unique on smsId, so a second event row carrying the same smsId violates this
                // index and one SMS yields at most one event. What the write does on that clash is
                // decided by the DAO's conflict handling.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mandate_events_smsId` ON `mandate_events` (`smsId`)")
                // background_data has a TEXT primary key and no secondary indexes. The running
                // totals, counts and hasInvestmentActivity are NOT NULL. The salary estimate,
                // salary frequency, last salary, income band and syncedAt may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `background_data` (`id` TEXT NOT NULL, `estimatedSalaryPaise` INTEGER, `salaryFrequency` TEXT, `salaryCreditCount` INTEGER NOT NULL, `lastSalaryPaise` INTEGER, `lastSalaryAt` INTEGER, `sipTotalPaise` INTEGER NOT NULL, `sipCount` INTEGER NOT NULL, `hasInvestmentActivity` INTEGER NOT NULL, `oneTimeDebitTotalPaise` INTEGER NOT NULL, `oneTimeDebitCount` INTEGER NOT NULL, `incomeBand` TEXT, `lastComputedAt` INTEGER NOT NULL, `syncedAt` INTEGER, PRIMARY KEY(`id`))")
                // parse_state is keyed by TEXT id. lastParsedTimestampMs and both totals must
                // always hold a value. lastParsedSmsId, firstEverSmsTimestampMs and lastFullScanAt
                // may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `parse_state` (`id` TEXT NOT NULL, `lastParsedTimestampMs` INTEGER NOT NULL, `lastParsedSmsId` TEXT, `firstEverSmsTimestampMs` INTEGER, `totalSmsScanned` INTEGER NOT NULL, `totalMandatesFound` INTEGER NOT NULL, `lastFullScanAt` INTEGER, PRIMARY KEY(`id`))")
                // watchlist_app is keyed by appKey. aliases is a single NOT NULL TEXT column, so
                // however many aliases an app has, they are stored together in one string value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `watchlist_app` (`appKey` TEXT NOT NULL, `displayName` TEXT NOT NULL, `aliases` TEXT NOT NULL, `category` TEXT, `logoUrl` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`appKey`))")
                // upi_handle_map holds one row per handleSuffix. It declares no foreign key to
                // watchlist_app, so SQLite does not keep its appKey values in step with that
                // table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `upi_handle_map` (`handleSuffix` TEXT NOT NULL, `appKey` TEXT NOT NULL, `appName` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`handleSuffix`))")
                // user_upi_handle is keyed by vpa, so repeated sightings of one VPA must update a
                // single row rather than add rows. appKey may be null for handles with no app
                // mapping.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_upi_handle` (`vpa` TEXT NOT NULL, `appKey` TEXT, `occurrenceCount` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, PRIMARY KEY(`vpa`))")
                // These indexes cover appKey and occurrenceCount. Both are non-unique and both
                // must also appear in _indicesUserUpiHandle.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_upi_handle_appKey` ON `user_upi_handle` (`appKey`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_upi_handle_occurrenceCount` ON `user_upi_handle` (`occurrenceCount`)")
                // bank_account uses accountLast4 as the whole primary key. Two accounts whose last
                // four characters are equal map to the same row, even with different bank names.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bank_account` (`accountLast4` TEXT NOT NULL, `bankName` TEXT, `lastBalancePaise` INTEGER, `lastBalanceAt` INTEGER, `firstSeenAt` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, PRIMARY KEY(`accountLast4`))")
                // credit_card_spend is keyed by smsId, so the same SMS can produce only one spend
                // row. amountPaise, cardLast4 and timestampMs are mandatory.
                db.execSQL("CREATE TABLE IF NOT EXISTS `credit_card_spend` (`smsId` TEXT NOT NULL, `cardLast4` TEXT NOT NULL, `bankName` TEXT, `amountPaise` INTEGER NOT NULL, `timestampMs` INTEGER NOT NULL, PRIMARY KEY(`smsId`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_card_spend_cardLast4` ON `credit_card_spend` (`cardLast4`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_card_spend_timestampMs` ON `credit_card_spend` (`timestampMs`)")
                // card_mandates is a separate table with its own TEXT id. It has no foreign key to
                // mandates or to credit_card_spend, so removing rows there leaves these untouched.
                // debitCount, totalPaidPaise, firstSeenAt and status are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `card_mandates` (`id` TEXT NOT NULL, `siId` TEXT, `cardLast4` TEXT, `bankName` TEXT, `merchantName` TEXT, `amountPaise` INTEGER, `frequency` TEXT, `status` TEXT NOT NULL, `registeredAt` INTEGER, `cancelledAt` INTEGER, `lastDebitAt` INTEGER, `debitCount` INTEGER NOT NULL, `totalPaidPaise` INTEGER NOT NULL, `firstSeenAt` INTEGER NOT NULL, `lastSmsId` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_card_mandates_siId` ON `card_mandates` (`siId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_card_mandates_status` ON `card_mandates` (`status`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_card_mandates_cardLast4` ON `card_mandates` (`cardLast4`)")
                // expense_txns is keyed by smsId. yearMonth is stored as its own TEXT column
                // rather than computed by SQLite, so whatever writes a row must set it together
                // with timestampMs. It is indexed, as are category and timestampMs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `expense_txns` (`smsId` TEXT NOT NULL, `amountPaise` INTEGER NOT NULL, `vendor` TEXT, `category` TEXT NOT NULL, `source` TEXT NOT NULL, `timestampMs` INTEGER NOT NULL, `yearMonth` TEXT NOT NULL, PRIMARY KEY(`smsId`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_expense_txns_yearMonth` ON `expense_txns` (`yearMonth`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_expense_txns_category` ON `expense_txns` (`category`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_expense_txns_timestampMs` ON `expense_txns` (`timestampMs`)")
                // room_master_table holds a single row, id 42, whose identity_hash RoomOpenHelper
                // reads on open. It compares that value with the first hash passed after this
                // delegate. A different value means the file was built from another schema
                // definition.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps exactly one row for id 42 even if one already exists.
                // This literal must stay identical to the first hash argument at the end of the
                // delegate.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97d65342493f56fdb688dc0148f7e546')")
            }

            // Runs when the file's data is discarded instead of migrated; createAllTables then
            // rebuilds the schema. mCallbacks is null when no callbacks were registered, hence the
            // check. Each registered callback hears about the wipe through onDestructiveMigration.
            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `mandates`")
                db.execSQL("DROP TABLE IF EXISTS `mandate_events`")
                db.execSQL("DROP TABLE IF EXISTS `background_data`")
                db.execSQL("DROP TABLE IF EXISTS `parse_state`")
                db.execSQL("DROP TABLE IF EXISTS `watchlist_app`")
                db.execSQL("DROP TABLE IF EXISTS `upi_handle_map`")
                db.execSQL("DROP TABLE IF EXISTS `user_upi_handle`")
                db.execSQL("DROP TABLE IF EXISTS `bank_account`")
                db.execSQL("DROP TABLE IF EXISTS `credit_card_spend`")
                db.execSQL("DROP TABLE IF EXISTS `card_mandates`")
                db.execSQL("DROP TABLE IF EXISTS `expense_txns`")
                val _callbacks = this@MandateDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            // Runs once, after createAllTables, on a newly created file. It only forwards the
            // event to the registered callbacks, if any.
            public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = this@MandateDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            // Runs on every open. mDatabase is stored first so the base class holds the live
            // connection. Foreign keys are switched on before the tracker starts and before any
            // callback or DAO can write. SQLite leaves them off per connection by default, and
            // without this the cascade from mandates to mandate_events and the mandateId check
            // would not take effect.
            public override fun onOpen(db: SupportSQLiteDatabase) {
                this@MandateDatabase_Impl.mDatabase = db
                db.execSQL("PRAGMA foreign_keys = ON")
                this@MandateDatabase_Impl.internalInitInvalidationTracker(db)
                val _callbacks = this@MandateDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // Removes FTS sync triggers before migrations run. No FTS tables are declared in this
            // schema, as the empty shadow-table map in createInvalidationTracker also reflects.
            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // No FTS tables or views exist to restore once migrations finish, so nothing is done
            // here.
            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
                // no-op
            }

            // For each of the eleven tables in turn, builds the expected TableInfo, reads the live
            // one with read(db, name) and compares the two. It returns a failing result at the
            // first table that differs, and RoomOpenHelper then refuses to open the database,
            // showing the Expected and Found text. Only a file whose every table matches passes.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Column takes name, SQL type, not-null flag, position in the primary key with 0
                // meaning not part of it, default value, and a last argument left at 1 throughout.
                // For example, id is TEXT, not null, at key position 1 with no default, while umn
                // is nullable and outside the key. The map is sized for the 32 columns of
                // mandates.
                val _columnsMandates: MutableMap<String, TableInfo.Column> = HashMap(32)
                _columnsMandates.put("id", Column("id", "TEXT", true, 1, null, 1))
                _columnsMandates.put("umn", Column("umn", "TEXT", false, 0, null, 1))
                _columnsMandates.put("umrn", Column("umrn", "TEXT", false, 0, null, 1))
                _columnsMandates.put("siId", Column("siId", "TEXT", false, 0, null, 1))
                _columnsMandates.put("merchantName", Column("merchantName", "TEXT", false, 0, null, 1))
                _columnsMandates.put("amountPaise", Column("amountPaise", "INTEGER", false, 0, null, 1))
                _columnsMandates.put("maxAmountPaise", Column("maxAmountPaise", "INTEGER", false, 0, null, 1))
                _columnsMandates.put("currency", Column("currency", "TEXT", true, 0, null, 1))
                _columnsMandates.put("frequency", Column("frequency", "TEXT", false, 0, null, 1))
                _columnsMandates.put("mandateType", Column("mandateType", "TEXT", true, 0, null, 1))
                _columnsMandates.put("status", Column("status", "TEXT", true, 0, null, 1))
                _columnsMandates.put("category", Column("category", "TEXT", false, 0, null, 1))
                _columnsMandates.put("upiApp", Column("upiApp", "TEXT", false, 0, null, 1))
                _columnsMandates.put("upiVpa", Column("upiVpa", "TEXT", false, 0, null, 1))
                _columnsMandates.put("cancelPortalUrl", Column("cancelPortalUrl", "TEXT", false, 0, null, 1))
                _columnsMandates.put("helplineNumber", Column("helplineNumber", "TEXT", false, 0, null, 1))
                _columnsMandates.put("bankName", Column("bankName", "TEXT", false, 0, null, 1))
                _columnsMandates.put("cardLast4", Column("cardLast4", "TEXT", false, 0, null, 1))
                _columnsMandates.put("isTrial", Column("isTrial", "INTEGER", true, 0, null, 1))
                _columnsMandates.put("registeredAt", Column("registeredAt", "INTEGER", false, 0, null, 1))
                _columnsMandates.put("cancelledAt", Column("cancelledAt", "INTEGER", false, 0, null, 1))
                _columnsMandates.put("lastDebitAt", Column("lastDebitAt", "INTEGER", false, 0, null, 1))
                _columnsMandates.put("lastAttemptAt", Column("lastAttemptAt", "INTEGER", false, 0, null, 1))
                _columnsMandates.put("successfulDebitCount", Column("successfulDebitCount", "INTEGER", true, 0, null, 1))
                _columnsMandates.put("failedDebitCount", Column("failedDebitCount", "INTEGER", true, 0, null, 1))
                _columnsMandates.put("totalPaidPaise", Column("totalPaidPaise", "INTEGER", true, 0, null, 1))
                _columnsMandates.put("nextExpectedAt", Column("nextExpectedAt", "INTEGER", false, 0, null, 1))
                _columnsMandates.put("firstSeenAt", Column("firstSeenAt", "INTEGER", true, 0, null, 1))
                _columnsMandates.put("rawRegistrationSms", Column("rawRegistrationSms", "TEXT", false, 0, null, 1))
                _columnsMandates.put("syncedAt", Column("syncedAt", "INTEGER", false, 0, null, 1))
                _columnsMandates.put("locallyModified", Column("locallyModified", "INTEGER", true, 0, null, 1))
                _columnsMandates.put("logoUrl", Column("logoUrl", "TEXT", false, 0, null, 1))
                // mandates declares no foreign keys, so the expected set is empty and must equal
                // the empty set read from the file.
                val _foreignKeysMandates: MutableSet<ForeignKey> = HashSet(0)
                // Index takes name, unique flag, column list and sort orders. Every index here is
                // non-unique and ascending, matching the plain CREATE INDEX statements.
                val _indicesMandates: MutableSet<TableInfo.Index> = HashSet(5)
                _indicesMandates.add(Index("index_mandates_umn", false, listOf("umn"), listOf("ASC")))
                _indicesMandates.add(Index("index_mandates_umrn", false, listOf("umrn"), listOf("ASC")))
                _indicesMandates.add(Index("index_mandates_siId", false, listOf("siId"), listOf("ASC")))
                _indicesMandates.add(Index("index_mandates_status", false, listOf("status"), listOf("ASC")))
                _indicesMandates.add(Index("index_mandates_nextExpectedAt", false, listOf("nextExpectedAt"), listOf("ASC")))
                val _infoMandates: TableInfo = TableInfo("mandates", _columnsMandates, _foreignKeysMandates, _indicesMandates)
                // read loads the live table's columns, foreign keys and indexes from SQLite
                // metadata, giving an object comparable with the expected one.
                val _existingMandates: TableInfo = read(db, "mandates")
                // A single changed type, nullability or key position in any column is enough to
                // make equals fail and stop the open.
                if (!_infoMandates.equals(_existingMandates)) {
                    // The message names the table and its entity class, then prints the expected
                    // and found descriptions one after the other, so the differing field can be
                    // spotted.
                    return RoomOpenHelper.ValidationResult(false, """
                    |mandates(com.bradevo.app.data.db.entity.MandateEntity).
                    | Expected:
                    |""".trimMargin() + _infoMandates + """
                    |
                    | Found:
                    |""".trimMargin() + _existingMandates)
                }
                // mandate_events has eight columns. id is the INTEGER key at position 1, and
                // mandateId, event, eventAt and smsId are not null.
                val _columnsMandateEvents: MutableMap<String, TableInfo.Column> = HashMap(8)
                _columnsMandateEvents.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsMandateEvents.put("mandateId", Column("mandateId", "TEXT", true, 0, null, 1))
                _columnsMandateEvents.put("event", Column("event", "TEXT", true, 0, null, 1))
                _columnsMandateEvents.put("amountPaise", Column("amountPaise", "INTEGER", false, 0, null, 1))
                _columnsMandateEvents.put("eventAt", Column("eventAt", "INTEGER", true, 0, null, 1))
                _columnsMandateEvents.put("smsId", Column("smsId", "TEXT", true, 0, null, 1))
                _columnsMandateEvents.put("rawSms", Column("rawSms", "TEXT", false, 0, null, 1))
                _columnsMandateEvents.put("syncedAt", Column("syncedAt", "INTEGER", false, 0, null, 1))
                val _foreignKeysMandateEvents: MutableSet<ForeignKey> = HashSet(1)
                // ForeignKey takes referenced table, on-delete action, on-update action, child
                // columns and parent columns. CASCADE and NO ACTION mirror the clause written in
                // createAllTables, and a mismatch in either fails validation.
                _foreignKeysMandateEvents.add(ForeignKey("mandates", "CASCADE", "NO ACTION", listOf("mandateId"), listOf("id")))
                val _indicesMandateEvents: MutableSet<TableInfo.Index> = HashSet(3)
                _indicesMandateEvents.add(Index("index_mandate_events_mandateId", false, listOf("mandateId"), listOf("ASC")))
                _indicesMandateEvents.add(Index("index_mandate_events_eventAt", false, listOf("eventAt"), listOf("ASC")))
                // true marks smsId as unique. Removing UNIQUE from the CREATE statement without
                // also changing this flag would make every open fail.
                _indicesMandateEvents.add(Index("index_mandate_events_smsId", true, listOf("smsId"), listOf("ASC")))
                val _infoMandateEvents: TableInfo = TableInfo("mandate_events", _columnsMandateEvents, _foreignKeysMandateEvents, _indicesMandateEvents)
                val _existingMandateEvents: TableInfo = read(db, "mandate_events")
                if (!_infoMandateEvents.equals(_existingMandateEvents)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |mandate_events(com.bradevo.app.data.db.entity.MandateEventEntity).
                    | Expected:
                    |""".trimMargin() + _infoMandateEvents + """
                    |
                    | Found:
                    |""".trimMargin() + _existingMandateEvents)
                }
                // background_data has 14 columns and only its primary key. Both the foreign key
                // and index sets below are empty.
                val _columnsBackgroundData: MutableMap<String, TableInfo.Column> = HashMap(14)
                _columnsBackgroundData.put("id", Column("id", "TEXT", true, 1, null, 1))
                _columnsBackgroundData.put("estimatedSalaryPaise", Column("estimatedSalaryPaise", "INTEGER", false, 0, null, 1))
                _columnsBackgroundData.put("salaryFrequency", Column("salaryFrequency", "TEXT", false, 0, null, 1))
                _columnsBackgroundData.put("salaryCreditCount", Column("salaryCreditCount", "INTEGER", true, 0, null, 1))
                _columnsBackgroundData.put("lastSalaryPaise", Column("lastSalaryPaise", "INTEGER", false, 0, null, 1))
                _columnsBackgroundData.put("lastSalaryAt", Column("lastSalaryAt", "INTEGER", false, 0, null, 1))
                _columnsBackgroundData.put("sipTotalPaise", Column("sipTotalPaise", "INTEGER", true, 0, null, 1))
                _columnsBackgroundData.put("sipCount", Column("sipCount", "INTEGER", true, 0, null, 1))
                _columnsBackgroundData.put("hasInvestmentActivity", Column("hasInvestmentActivity", "INTEGER", true, 0, null, 1))
                _columnsBackgroundData.put("oneTimeDebitTotalPaise", Column("oneTimeDebitTotalPaise", "INTEGER", true, 0, null, 1))
                _columnsBackgroundData.put("oneTimeDebitCount", Column("oneTimeDebitCount", "INTEGER", true, 0, null, 1))
                _columnsBackgroundData.put("incomeBand", Column("incomeBand", "TEXT", false, 0, null, 1))
                _columnsBackgroundData.put("lastComputedAt", Column("lastComputedAt", "INTEGER", true, 0, null, 1))
                _columnsBackgroundData.put("syncedAt", Column("syncedAt", "INTEGER", false, 0, null, 1))
                val _foreignKeysBackgroundData: MutableSet<ForeignKey> = HashSet(0)
                val _indicesBackgroundData: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoBackgroundData: TableInfo = TableInfo("background_data", _columnsBackgroundData, _foreignKeysBackgroundData, _indicesBackgroundData)
                val _existingBackgroundData: TableInfo = read(db, "background_data")
                if (!_infoBackgroundData.equals(_existingBackgroundData)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |background_data(com.bradevo.app.data.db.entity.BackgroundDataEntity).
                    | Expected:
                    |""".trimMargin() + _infoBackgroundData + """
                    |
                    | Found:
                    |""".trimMargin() + _existingBackgroundData)
                }
                // parse_state has seven columns with id as the key at position 1. Its foreign key
                // and index sets are both empty.
                val _columnsParseState: MutableMap<String, TableInfo.Column> = HashMap(7)
                _columnsParseState.put("id", Column("id", "TEXT", true, 1, null, 1))
                _columnsParseState.put("lastParsedTimestampMs", Column("lastParsedTimestampMs", "INTEGER", true, 0, null, 1))
                _columnsParseState.put("lastParsedSmsId", Column("lastParsedSmsId", "TEXT", false, 0, null, 1))
                _columnsParseState.put("firstEverSmsTimestampMs", Column("firstEverSmsTimestampMs", "INTEGER", false, 0, null, 1))
                _columnsParseState.put("totalSmsScanned", Column("totalSmsScanned", "INTEGER", true, 0, null, 1))
                _columnsParseState.put("totalMandatesFound", Column("totalMandatesFound", "INTEGER", true, 0, null, 1))
                _columnsParseState.put("lastFullScanAt", Column("lastFullScanAt", "INTEGER", false, 0, null, 1))
                val _foreignKeysParseState: MutableSet<ForeignKey> = HashSet(0)
                val _indicesParseState: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoParseState: TableInfo = TableInfo("parse_state", _columnsParseState, _foreignKeysParseState, _indicesParseState)
                val _existingParseState: TableInfo = read(db, "parse_state")
                if (!_infoParseState.equals(_existingParseState)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |parse_state(com.bradevo.app.data.db.entity.ParseStateEntity).
                    | Expected:
                    |""".trimMargin() + _infoParseState + """
                    |
                    | Found:
                    |""".trimMargin() + _existingParseState)
                }
                // watchlist_app is keyed by appKey. displayName, aliases and updatedAt are
                // required, while category and logoUrl may be null.
                val _columnsWatchlistApp: MutableMap<String, TableInfo.Column> = HashMap(6)
                _columnsWatchlistApp.put("appKey", Column("appKey", "TEXT", true, 1, null, 1))
                _columnsWatchlistApp.put("displayName", Column("displayName", "TEXT", true, 0, null, 1))
                _columnsWatchlistApp.put("aliases", Column("aliases", "TEXT", true, 0, null, 1))
                _columnsWatchlistApp.put("category", Column("category", "TEXT", false, 0, null, 1))
                _columnsWatchlistApp.put("logoUrl", Column("logoUrl", "TEXT", false, 0, null, 1))
                _columnsWatchlistApp.put("updatedAt", Column("updatedAt", "INTEGER", true, 0, null, 1))
                val _foreignKeysWatchlistApp: MutableSet<ForeignKey> = HashSet(0)
                val _indicesWatchlistApp: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoWatchlistApp: TableInfo = TableInfo("watchlist_app", _columnsWatchlistApp, _foreignKeysWatchlistApp, _indicesWatchlistApp)
                val _existingWatchlistApp: TableInfo = read(db, "watchlist_app")
                if (!_infoWatchlistApp.equals(_existingWatchlistApp)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |watchlist_app(com.bradevo.app.data.db.entity.WatchlistAppEntity).
                    | Expected:
                    |""".trimMargin() + _infoWatchlistApp + """
                    |
                    | Found:
                    |""".trimMargin() + _existingWatchlistApp)
                }
                // upi_handle_map has all four columns not null, with handleSuffix as the key. No
                // foreign keys or indexes are expected.
                val _columnsUpiHandleMap: MutableMap<String, TableInfo.Column> = HashMap(4)
                _columnsUpiHandleMap.put("handleSuffix", Column("handleSuffix", "TEXT", true, 1, null, 1))
                _columnsUpiHandleMap.put("appKey", Column("appKey", "TEXT", true, 0, null, 1))
                _columnsUpiHandleMap.put("appName", Column("appName", "TEXT", true, 0, null, 1))
                _columnsUpiHandleMap.put("updatedAt", Column("updatedAt", "INTEGER", true, 0, null, 1))
                val _foreignKeysUpiHandleMap: MutableSet<ForeignKey> = HashSet(0)
                val _indicesUpiHandleMap: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoUpiHandleMap: TableInfo = TableInfo("upi_handle_map", _columnsUpiHandleMap, _foreignKeysUpiHandleMap, _indicesUpiHandleMap)
                val _existingUpiHandleMap: TableInfo = read(db, "upi_handle_map")
                if (!_infoUpiHandleMap.equals(_existingUpiHandleMap)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |upi_handle_map(com.bradevo.app.data.db.entity.UpiHandleMapEntity).
                    | Expected:
                    |""".trimMargin() + _infoUpiHandleMap + """
                    |
                    | Found:
                    |""".trimMargin() + _existingUpiHandleMap)
                }
                // user_upi_handle is keyed by vpa, with a nullable appKey. The two indexes added
                // below mirror the CREATE INDEX statements for this table.
                val _columnsUserUpiHandle: MutableMap<String, TableInfo.Column> = HashMap(4)
                _columnsUserUpiHandle.put("vpa", Column("vpa", "TEXT", true, 1, null, 1))
                _columnsUserUpiHandle.put("appKey", Column("appKey", "TEXT", false, 0, null, 1))
                _columnsUserUpiHandle.put("occurrenceCount", Column("occurrenceCount", "INTEGER", true, 0, null, 1))
                _columnsUserUpiHandle.put("lastSeenAt", Column("lastSeenAt", "INTEGER", true, 0, null, 1))
                val _foreignKeysUserUpiHandle: MutableSet<ForeignKey> = HashSet(0)
                val _indicesUserUpiHandle: MutableSet<TableInfo.Index> = HashSet(2)
                _indicesUserUpiHandle.add(Index("index_user_upi_handle_appKey", false, listOf("appKey"), listOf("ASC")))
                _indicesUserUpiHandle.add(Index("index_user_upi_handle_occurrenceCount", false, listOf("occurrenceCount"), listOf("ASC")))
                val _infoUserUpiHandle: TableInfo = TableInfo("user_upi_handle", _columnsUserUpiHandle, _foreignKeysUserUpiHandle, _indicesUserUpiHandle)
                val _existingUserUpiHandle: TableInfo = read(db, "user_upi_handle")
                if (!_infoUserUpiHandle.equals(_existingUserUpiHandle)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |user_upi_handle(com.bradevo.app.data.db.entity.UserUpiHandleEntity).
                    | Expected:
                    |""".trimMargin() + _infoUserUpiHandle + """
                    |
                    | Found:
                    |""".trimMargin() + _existingUserUpiHandle)
                }
                // bank_account is keyed by accountLast4. Balance fields may be null, while
                // firstSeenAt and lastSeenAt are required.
                val _columnsBankAccount: MutableMap<String, TableInfo.Column> = HashMap(6)
                _columnsBankAccount.put("accountLast4", Column("accountLast4", "TEXT", true, 1, null, 1))
                _columnsBankAccount.put("bankName", Column("bankName", "TEXT", false, 0, null, 1))
                _columnsBankAccount.put("lastBalancePaise", Column("lastBalancePaise", "INTEGER", false, 0, null, 1))
                _columnsBankAccount.put("lastBalanceAt", Column("lastBalanceAt", "INTEGER", false, 0, null, 1))
                _columnsBankAccount.put("firstSeenAt", Column("firstSeenAt", "INTEGER", true, 0, null, 1))
                _columnsBankAccount.put("lastSeenAt", Column("lastSeenAt", "INTEGER", true, 0, null, 1))
                val _foreignKeysBankAccount: MutableSet<ForeignKey> = HashSet(0)
                val _indicesBankAccount: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoBankAccount: TableInfo = TableInfo("bank_account", _columnsBankAccount, _foreignKeysBankAccount, _indicesBankAccount)
                val _existingBankAccount: TableInfo = read(db, "bank_account")
                if (!_infoBankAccount.equals(_existingBankAccount)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |bank_account(com.bradevo.app.data.db.entity.BankAccountEntity).
                    | Expected:
                    |""".trimMargin() + _infoBankAccount + """
                    |
                    | Found:
                    |""".trimMargin() + _existingBankAccount)
                }
                // credit_card_spend is keyed by smsId, and its two non-unique indexes are on
                // cardLast4 and timestampMs.
                val _columnsCreditCardSpend: MutableMap<String, TableInfo.Column> = HashMap(5)
                _columnsCreditCardSpend.put("smsId", Column("smsId", "TEXT", true, 1, null, 1))
                _columnsCreditCardSpend.put("cardLast4", Column("cardLast4", "TEXT", true, 0, null, 1))
                _columnsCreditCardSpend.put("bankName", Column("bankName", "TEXT", false, 0, null, 1))
                _columnsCreditCardSpend.put("amountPaise", Column("amountPaise", "INTEGER", true, 0, null, 1))
                _columnsCreditCardSpend.put("timestampMs", Column("timestampMs", "INTEGER", true, 0, null, 1))
                val _foreignKeysCreditCardSpend: MutableSet<ForeignKey> = HashSet(0)
                val _indicesCreditCardSpend: MutableSet<TableInfo.Index> = HashSet(2)
                _indicesCreditCardSpend.add(Index("index_credit_card_spend_cardLast4", false, listOf("cardLast4"), listOf("ASC")))
                _indicesCreditCardSpend.add(Index("index_credit_card_spend_timestampMs", false, listOf("timestampMs"), listOf("ASC")))
                val _infoCreditCardSpend: TableInfo = TableInfo("credit_card_spend", _columnsCreditCardSpend, _foreignKeysCreditCardSpend, _indicesCreditCardSpend)
                val _existingCreditCardSpend: TableInfo = read(db, "credit_card_spend")
                if (!_infoCreditCardSpend.equals(_existingCreditCardSpend)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |credit_card_spend(com.bradevo.app.data.db.entity.CreditCardSpendEntity).
                    | Expected:
                    |""".trimMargin() + _infoCreditCardSpend + """
                    |
                    | Found:
                    |""".trimMargin() + _existingCreditCardSpend)
                }
                // card_mandates has 15 columns with id at key position 1. It declares no foreign
                // keys, and its three indexes match the three CREATE INDEX statements for this
                // table.
                val _columnsCardMandates: MutableMap<String, TableInfo.Column> = HashMap(15)
                _columnsCardMandates.put("id", Column("id", "TEXT", true, 1, null, 1))
                _columnsCardMandates.put("siId", Column("siId", "TEXT", false, 0, null, 1))
                _columnsCardMandates.put("cardLast4", Column("cardLast4", "TEXT", false, 0, null, 1))
                _columnsCardMandates.put("bankName", Column("bankName", "TEXT", false, 0, null, 1))
                _columnsCardMandates.put("merchantName", Column("merchantName", "TEXT", false, 0, null, 1))
                _columnsCardMandates.put("amountPaise", Column("amountPaise", "INTEGER", false, 0, null, 1))
                _columnsCardMandates.put("frequency", Column("frequency", "TEXT", false, 0, null, 1))
                _columnsCardMandates.put("status", Column("status", "TEXT", true, 0, null, 1))
                _columnsCardMandates.put("registeredAt", Column("registeredAt", "INTEGER", false, 0, null, 1))
                _columnsCardMandates.put("cancelledAt", Column("cancelledAt", "INTEGER", false, 0, null, 1))
                _columnsCardMandates.put("lastDebitAt", Column("lastDebitAt", "INTEGER", false, 0, null, 1))
                _columnsCardMandates.put("debitCount", Column("debitCount", "INTEGER", true, 0, null, 1))
                _columnsCardMandates.put("totalPaidPaise", Column("totalPaidPaise", "INTEGER", true, 0, null, 1))
                _columnsCardMandates.put("firstSeenAt", Column("firstSeenAt", "INTEGER", true, 0, null, 1))
                _columnsCardMandates.put("lastSmsId", Column("lastSmsId", "TEXT", false, 0, null, 1))
                val _foreignKeysCardMandates: MutableSet<ForeignKey> = HashSet(0)
                val _indicesCardMandates: MutableSet<TableInfo.Index> = HashSet(3)
                _indicesCardMandates.add(Index("index_card_mandates_siId", false, listOf("siId"), listOf("ASC")))
                _indicesCardMandates.add(Index("index_card_mandates_status", false, listOf("status"), listOf("ASC")))
                _indicesCardMandates.add(Index("index_card_mandates_cardLast4", false, listOf("cardLast4"), listOf("ASC")))
                val _infoCardMandates: TableInfo = TableInfo("card_mandates", _columnsCardMandates, _foreignKeysCardMandates, _indicesCardMandates)
                val _existingCardMandates: TableInfo = read(db, "card_mandates")
                if (!_infoCardMandates.equals(_existingCardMandates)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |card_mandates(com.bradevo.app.valtavia.ValtaViaEntity).
                    | Expected:
                    |""".trimMargin() + _infoCardMandates + """
                    |
                    | Found:
                    |""".trimMargin() + _existingCardMandates)
                }
                // expense_txns is keyed by smsId, with vendor the only nullable column. Its three
                // indexes cover yearMonth, category and timestampMs.
                val _columnsExpenseTxns: MutableMap<String, TableInfo.Column> = HashMap(7)
                _columnsExpenseTxns.put("smsId", Column("smsId", "TEXT", true, 1, null, 1))
                _columnsExpenseTxns.put("amountPaise", Column("amountPaise", "INTEGER", true, 0, null, 1))
                _columnsExpenseTxns.put("vendor", Column("vendor", "TEXT", false, 0, null, 1))
                _columnsExpenseTxns.put("category", Column("category", "TEXT", true, 0, null, 1))
                _columnsExpenseTxns.put("source", Column("source", "TEXT", true, 0, null, 1))
                _columnsExpenseTxns.put("timestampMs", Column("timestampMs", "INTEGER", true, 0, null, 1))
                _columnsExpenseTxns.put("yearMonth", Column("yearMonth", "TEXT", true, 0, null, 1))
                val _foreignKeysExpenseTxns: MutableSet<ForeignKey> = HashSet(0)
                val _indicesExpenseTxns: MutableSet<TableInfo.Index> = HashSet(3)
                _indicesExpenseTxns.add(Index("index_expense_txns_yearMonth", false, listOf("yearMonth"), listOf("ASC")))
                _indicesExpenseTxns.add(Index("index_expense_txns_category", false, listOf("category"), listOf("ASC")))
                _indicesExpenseTxns.add(Index("index_expense_txns_timestampMs", false, listOf("timestampMs"), listOf("ASC")))
                val _infoExpenseTxns: TableInfo = TableInfo("expense_txns", _columnsExpenseTxns, _foreignKeysExpenseTxns, _indicesExpenseTxns)
                val _existingExpenseTxns: TableInfo = read(db, "expense_txns")
                if (!_infoExpenseTxns.equals(_existingExpenseTxns)) {
                    return RoomOpenHelper.ValidationResult(false, """
                    |expense_txns(com.bradevo.app.expense.ExpenseTxnEntity).
                    | Expected:
                    |""".trimMargin() + _infoExpenseTxns + """
                    |
                    | Found:
                    |""".trimMargin() + _existingExpenseTxns)
                }
                // Reached only after every one of the eleven comparisons above has matched.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "97d65342493f56fdb688dc0148f7e546", "e09f72ab5829cf8b1c580c3537553db8")
        // The helper factory held in config builds the real SQLite helper, and config.name selects
        // the database file. The two false flags leave the no-backup directory and data loss on
        // corruption recovery both turned off.
        val _context: Context = config.context
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Lists every table so that writes through any DAO notify observers of queries reading those
     * tables. A table left out here would change without observers being told. Both maps are empty
     * because there are no FTS shadow tables or views.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "mandates", "mandate_events", "background_data", "parse_state", "watchlist_app", "upi_handle_map", "user_upi_handle", "bank_account", "credit_card_spend", "card_mandates", "expense_txns")
    }

    /**
     * Deletes all rows from every table but keeps the schema and the room_master_table row.
     * assertNotMainThread throws when called on the main thread unless main-thread queries were
     * allowed for this database.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All deletes share one transaction, so a failure partway through rolls back and
            // leaves every table as it was.
            super.beginTransaction()
            // Defers foreign key checks until commit, so deleting mandates before mandate_events
            // cannot trip the constraint in between. By commit both tables are empty.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `mandates`")
            _db.execSQL("DELETE FROM `mandate_events`")
            _db.execSQL("DELETE FROM `background_data`")
            _db.execSQL("DELETE FROM `parse_state`")
            _db.execSQL("DELETE FROM `watchlist_app`")
            _db.execSQL("DELETE FROM `upi_handle_map`")
            _db.execSQL("DELETE FROM `user_upi_handle`")
            _db.execSQL("DELETE FROM `bank_account`")
            _db.execSQL("DELETE FROM `credit_card_spend`")
            _db.execSQL("DELETE FROM `card_mandates`")
            _db.execSQL("DELETE FROM `expense_txns`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, and rolls back
            // otherwise.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. It is skipped when the caller still has an
            // outer transaction open; otherwise it rebuilds the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each DAO interface to the type converter classes it needs. Nine of them ask their DAO
     * class for the list, and RoomDatabase checks the lists against the converters supplied to the
     * builder.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(MandateDao::class.java, MandateDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(MandateEventDao::class.java, MandateEventDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BackgroundDataDao::class.java, BackgroundDataDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ParseStateDao::class.java, ParseStateDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(WatchlistAppDao::class.java, WatchlistAppDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(UpiHandleMapDao::class.java, UpiHandleMapDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(UserUpiHandleDao::class.java, UserUpiHandleDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BankAccountDao::class.java, BankAccountDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CreditCardSpendDao::class.java, CreditCardSpendDao_Impl.getRequiredConverters())
        // ValtaViaDao and ExpenseDao are registered with no required converters.
        _typeConvertersMap.put(ValtaViaDao::class.java, emptyList())
        _typeConvertersMap.put(ExpenseDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are declared, so the set returned is always empty.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list, so moving between schema versions depends on the migrations in config
     * or on destructive fallback.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each accessor returns the single lazily created instance, so all callers of this database
     * share one DAO object per type.
     */
    public override fun mandateDao(): MandateDao = _mandateDao.value

    public override fun mandateEventDao(): MandateEventDao = _mandateEventDao.value

    public override fun backgroundDataDao(): BackgroundDataDao = _backgroundDataDao.value

    public override fun parseStateDao(): ParseStateDao = _parseStateDao.value

    public override fun watchlistAppDao(): WatchlistAppDao = _watchlistAppDao.value

    public override fun upiHandleMapDao(): UpiHandleMapDao = _upiHandleMapDao.value

    public override fun userUpiHandleDao(): UserUpiHandleDao = _userUpiHandleDao.value

    public override fun bankAccountDao(): BankAccountDao = _bankAccountDao.value

    public override fun creditCardSpendDao(): CreditCardSpendDao = _creditCardSpendDao.value

    /**
     * Returns the ValtaViaDaoImpl instance built by _valtaViaDao on first use.
     */
    public override fun valtaViaDao(): ValtaViaDao = _valtaViaDao.value

    /**
     * Returns the one ExpenseDao_Impl instance created on first access.
     */
    public override fun expenseDao(): ExpenseDao = _expenseDao.value
}
