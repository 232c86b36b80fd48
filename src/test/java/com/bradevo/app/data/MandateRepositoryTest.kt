/*
 * Checks MandateRepository over a real paisawatch.db and a MockWebServer. Before each test the
 * file is deleted and reopened with the app's migrations, and the repository gets every DAO it
 * needs plus an API aimed at the server. Tests write through the DAOs and read back through the
 * repository's flows and queries, taking the first value each flow emits. The sync test also reads
 * the request bodies the server received. The server starts before each test and shuts down after
 * it.
 */
package com.bradevo.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradevo.app.data.dao.MonthlyTotal
import com.bradevo.app.data.db.MandateDatabase
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.data.repository.MandateRepository
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.expense.ExpenseTxnEntity
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MandateRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    private lateinit var db: MandateDatabase
    private lateinit var repo: MandateRepository

    @Before
    fun open() {
        server.start()
        context.deleteDatabase("paisawatch.db")
        db = openAppDatabase(context)
        repo = MandateRepository(
            db.mandateDao(), db.mandateEventDao(), db.backgroundDataDao(), db.parseStateDao(),
            apiAt(server.url("/").toString()), UserPreferencesRepository(context), db.bankAccountDao(),
            db.creditCardSpendDao(), db.valtaViaDao(), db.expenseDao(),
        )
    }

    @After
    fun close() {
        db.close()
        server.shutdown()
    }

    /**
     * Comparing id sets makes the checks ignore the order each list comes back in.
     */
    private fun ids(list: List<MandateEntity>) = list.map { it.id }.toSet()

    @Test
    fun mandatesWrittenThroughTheDaosReadBackThroughTheObserveFlows() = runBlocking {
        val dao = db.mandateDao()
        listOf(
            MandateEntity(id = "netflix", merchantName = "Netflix", amountPaise = 64900, totalPaidPaise = 129800),
            MandateEntity(id = "gym", merchantName = "Gym", category = "FITNESS"),
            MandateEntity(id = "trial", merchantName = "Spotify", isTrial = true),
            MandateEntity(id = "sip", merchantName = "Groww", category = "INVESTMENT", totalPaidPaise = 500000),
            MandateEntity(id = "old", merchantName = "Hotstar", status = "CANCELLED", totalPaidPaise = 29900),
            MandateEntity(id = "quiet", merchantName = "Zee5", status = "POSSIBLY_INACTIVE"),
        ).forEach { dao.insert(it) }

        // Active splits into three lists: plain ones, trials and investments, never overlapping.
        assertEquals(setOf("netflix", "gym"), ids(repo.observeActive().first()))
        assertEquals(setOf("trial"), ids(repo.observeTrial().first()))
        assertEquals(setOf("sip"), ids(repo.observeInvestment().first()))
        assertEquals(setOf("old"), ids(repo.observeCancelled().first()))
        assertEquals(setOf("quiet"), ids(repo.observePossiblyInactive().first()))
        // The total adds totalPaidPaise across statuses: 129800 + 500000 + 29900 = 659700. The
        // cancelled Hotstar row is included, and the rows given no total add nothing.
        assertEquals(129800L + 500000L + 29900L, repo.observeTotalPaidEver().first())

        // A cancellation moves the mandate from the active list to the cancelled one.
        dao.updateStatus("netflix", "CANCELLED", 1_000L)
        assertEquals(setOf("gym"), ids(repo.observeActive().first()))
        assertEquals(setOf("old", "netflix"), ids(repo.observeCancelled().first()))
    }

    @Test
    fun emptyDatabaseGivesZeroTotalAndADefaultParseState() = runBlocking {
        // With no rows the total is 0 rather than null, the parse state comes back as a default
        // with no first SMS time, and the monthly totals are an empty list.
        assertEquals(0L, repo.observeTotalPaidEver().first())
        assertNull(repo.observeParseState().first().firstEverSmsTimestampMs)
        assertTrue(repo.getMonthlyTotals().isEmpty())
    }

    @Test
    fun possiblyActiveKeepsOnlyRecentChargesUnderTheCap() = runBlocking {
        val now = System.currentTimeMillis()
        val day = 24 * 60 * 60 * 1000L
        listOf(
            MandateEntity(id = "small", status = "POSSIBLY_ACTIVE", amountPaise = 1900_00, lastDebitAt = now - day),
            MandateEntity(id = "big", status = "POSSIBLY_ACTIVE", amountPaise = 1900_01, lastDebitAt = now - day),
            MandateEntity(id = "stale", status = "POSSIBLY_ACTIVE", amountPaise = 900, lastDebitAt = now - 61 * day),
            MandateEntity(id = "noAmount", status = "POSSIBLY_ACTIVE", lastDebitAt = now - day),
        ).forEach { db.mandateDao().insert(it) }
        // Only small stays. At 1900_00 paise it sits at the cap, while big is one paisa over, so
        // the cap includes 190000. The stale row's last debit is 61 days old, which is outside the
        // recency window. The noAmount row has no amount and is left out.
        assertEquals(setOf("small"), ids(repo.observePossiblyActive().first()))
    }

    @Test
    fun executedEventsSumPerMonth() = runBlocking {
        db.mandateDao().insert(MandateEntity(id = "netflix", merchantName = "Netflix"))
        val zone = ExpenseTxnEntity.kolkataZone
        // Month starts are taken in the Kolkata zone, and the expected keys below match the
        // repository's grouping on whatever day the test runs.
        val thisMonth = ZonedDateTime.now(zone).toLocalDate().withDayOfMonth(1).atStartOfDay(zone)
        val lastMonth = thisMonth.minusMonths(1)
        val events = db.mandateEventDao()
        events.insert(MandateEventEntity(mandateId = "netflix", event = "EXECUTED", amountPaise = 64900, eventAt = lastMonth.plusDays(4).toInstant().toEpochMilli(), smsId = "1"))
        events.insert(MandateEventEntity(mandateId = "netflix", event = "EXECUTED", amountPaise = 64900, eventAt = thisMonth.plusHours(1).toInstant().toEpochMilli(), smsId = "2"))
        // An event at the month's first instant belongs to this month, so this month is 64900 +
        // 100 = 65000.
        events.insert(MandateEventEntity(mandateId = "netflix", event = "EXECUTED", amountPaise = 100, eventAt = thisMonth.toInstant().toEpochMilli(), smsId = "3"))
        // Not money paid: a failed debit and a registration.
        events.insert(MandateEventEntity(mandateId = "netflix", event = "FAILED", amountPaise = 64900, eventAt = thisMonth.toInstant().toEpochMilli(), smsId = "4"))
        events.insert(MandateEventEntity(mandateId = "netflix", event = "REGISTERED", amountPaise = 64900, eventAt = lastMonth.toInstant().toEpochMilli(), smsId = "5"))

        assertEquals(5, events.observeByMandate("netflix").first().size)
        // Only EXECUTED events count, and the months come back oldest first.
        assertEquals(
            listOf(
                MonthlyTotal(lastMonth.toInstant().toEpochMilli(), 64900),
                MonthlyTotal(thisMonth.toInstant().toEpochMilli(), 65000),
            ),
            repo.getMonthlyTotals(),
        )
    }

    @Test
    fun syncSendsMonthAndCategoryExpenseTotalsAndMarksMandatesSynced() = runBlocking {
        db.mandateDao().insert(MandateEntity(id = "netflix", merchantName = "Netflix", locallyModified = true))
        db.expenseDao().insertAll(
            listOf(
                ExpenseTxnEntity("e1", 25000, "Swiggy", "FOOD", "UPI", 1_000, "2024-01"),
                ExpenseTxnEntity("e2", 15000, "Zomato", "FOOD", "UPI", 2_000, "2024-01"),
                ExpenseTxnEntity("e3", 99900, "Amazon", "SHOPPING", "CARD", 3_000, "2024-01"),
                ExpenseTxnEntity("e4", 5000, "Swiggy", "FOOD", "UPI", 4_000, "2024-02"),
                // The same SMS again is ignored, not counted twice.
                ExpenseTxnEntity("e1", 25000, "Swiggy", "FOOD", "UPI", 1_000, "2024-01"),
            ),
        )
        // A 500 reply makes syncToBackend throw an IOException and leaves the mandate marked
        // unsynced.
        server.enqueue(MockResponse().setResponseCode(500))
        try {
            repo.syncToBackend()
            fail("a refused sync must throw")
        } catch (expected: java.io.IOException) {
        }
        assertEquals(1, db.mandateDao().getUnsynced().size)

        // Taking the refused request off the server lets the next takeRequest return the
        // successful one.
        server.takeRequest()
        server.enqueue(MockResponse().setBody("""{"synced":1}"""))
        repo.syncToBackend()
        val body = server.takeRequest().body.readUtf8()
        // Totals per month and category: 2024-01 FOOD is 25000 + 15000 = 40000 over two
        // transactions, and the repeated e1 adds nothing. 2024-01 SHOPPING and 2024-02 FOOD have
        // one transaction each.
        for (total in listOf(
            """{"yearMonth":"2024-01","category":"FOOD","totalPaise":40000,"txnCount":2}""",
            """{"yearMonth":"2024-01","category":"SHOPPING","totalPaise":99900,"txnCount":1}""",
            """{"yearMonth":"2024-02","category":"FOOD","totalPaise":5000,"txnCount":1}""",
        )) assertTrue(body, body.contains(total))
        assertTrue(body, body.contains("\"merchantName\":\"Netflix\""))
        // A successful sync clears the unsynced mark on the mandate it sent.
        assertTrue(db.mandateDao().getUnsynced().isEmpty())
    }
}
