/*
 * Checks the Room schema of paisawatch.db, starting each test from a deleted file. One test builds
 * a version 12 file by hand and reopens it, so MIGRATION_12_13 must carry its rows over. The other
 * checks the rules the schema puts on mandate events.
 */
package com.bradevo.app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradevo.app.data.db.entity.MandateEventEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MandateDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun clean() {
        context.deleteDatabase("paisawatch.db")
    }

    @Test
    fun migrationFrom12To13KeepsTheRows() = runBlocking {
        // A version 12 file: today's schema less the two tables version 13 added.
        openAppDatabase(context).apply { openHelper.writableDatabase; close() }
        // Opening the writable database and closing it again leaves a file in the current schema
        // and frees it for the raw SQLite handle below.
        val path = context.getDatabasePath("paisawatch.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { old ->
            old.execSQL("DROP TABLE card_mandates")
            old.execSQL("DROP TABLE expense_txns")
            old.execSQL(
                "INSERT INTO mandates (id, merchantName, currency, mandateType, status, isTrial, successfulDebitCount, " +
                    "failedDebitCount, totalPaidPaise, firstSeenAt, locallyModified) " +
                    "VALUES ('netflix', 'Netflix', 'INR', 'UPI_AUTOPAY', 'ACTIVE', 0, 2, 0, 129800, 1000, 0)",
            )
            old.execSQL("INSERT INTO mandate_events (mandateId, event, amountPaise, eventAt, smsId) VALUES ('netflix', 'EXECUTED', 64900, 2000, 's1')")
            old.execSQL("INSERT INTO bank_account (accountLast4, bankName, firstSeenAt, lastSeenAt) VALUES ('1234', 'HDFC', 1, 2)")
            // Setting the user version to 12 makes the next Room open run MIGRATION_12_13. Because
            // the builder falls back to a destructive rebuild where no migration path exists, rows
            // that survive show the migration ran.
            old.version = 12
        }

        val db = openAppDatabase(context)
        try {
            val mandate = db.mandateDao().getById("netflix")!!
            assertEquals("Netflix", mandate.merchantName)
            // 129800 paise is the two 64900 debits the inserted row counts.
            assertEquals(129800L, mandate.totalPaidPaise)
            assertEquals(listOf(64900L), db.mandateEventDao().getExecutionsForMandate("netflix").map { it.amountPaise })
            assertEquals("HDFC", db.bankAccountDao().get("1234")!!.bankName)
            // The tables version 13 brings exist and take rows.
            assertTrue(db.valtaViaDao().getAllMandates().isEmpty())
            assertTrue(db.expenseDao().observeAll().first().isEmpty())
        } finally {
            db.close()
        }
    }

    @Test
    fun eventRulesOnTheSchema() = runBlocking {
        val db = openAppDatabase(context)
        try {
            db.mandateDao().insert(com.bradevo.app.data.db.entity.MandateEntity(id = "m", merchantName = "Netflix"))
            val events = db.mandateEventDao()
            val first = events.insert(MandateEventEntity(mandateId = "m", event = "EXECUTED", eventAt = 1_000, smsId = "s1"))
            // Insert returns the new row id, so a stored row gives a positive number.
            assertTrue(first > 0)
            // The same SMS twice is ignored (unique smsId), and reports no new row.
            assertEquals(-1L, events.insert(MandateEventEntity(mandateId = "m", event = "EXECUTED", eventAt = 1_000, smsId = "s1")))
            // A null amount matches a stored null amount inside the window, bounds included.
            assertEquals(first, events.findNearDuplicate("m", "EXECUTED", null, 1_000, 1_000)?.id)
            // An amount of 100 does not match the stored null, even though the 0 to 2_000 window
            // covers the event.
            assertEquals(null, events.findNearDuplicate("m", "EXECUTED", 100, 0, 2_000))
            // Deleting the mandate deletes its events (foreign key, cascade).
            db.mandateDao().deleteAll()
            // The events are read after the mandate is gone, so an empty list shows the delete
            // reached them.
            assertTrue(events.observeByMandate("m").first().isEmpty())
        } finally {
            db.close()
        }
    }
}
