/*
 * Each test deletes paisawatch.db, opens it through openAppDatabase and writes through one or two
 * DAOs. It then compares the stored rows with the merge, count, window and replace rules each DAO
 * keeps.
 */
package com.bradevo.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradevo.app.data.dao.CreditCardAggregate
import com.bradevo.app.data.db.MandateDatabase
import com.bradevo.app.data.db.entity.BankAccountEntity
import com.bradevo.app.data.db.entity.CreditCardSpendEntity
import com.bradevo.app.data.db.entity.UpiHandleMapEntity
import com.bradevo.app.data.db.entity.WatchlistAppEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The rules of the DAOs the SMS scan and the start-up syncs write through. */
@RunWith(AndroidJUnit4::class)
class ScanDaosTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var db: MandateDatabase

    @Before
    fun open() {
        context.deleteDatabase("paisawatch.db")
        db = openAppDatabase(context)
    }

    @After
    fun close() = db.close()

    @Test
    fun bankAccountKeepsItsFirstBankNameAndTheNewestBalance() = runBlocking {
        val dao = db.bankAccountDao()
        dao.mergeObservation("1234", "HDFC", 500_00, 2_000, seenAt = 2_000)
        dao.mergeObservation("1234", "HDFC BANK", 400_00, 1_000, seenAt = 1_000) // older balance
        dao.mergeBatch(listOf(BankAccountEntity("1234", null, 900_00, 3_000, 3_000, 3_000)))
        // Traced: the bank name stays HDFC from the first sighting, though later writes brought
        // HDFC BANK and null. The balance is 900_00 from the newest write at 3_000; the older
        // 400_00 did not replace 500_00. The earliest sighting time, 1_000, survives where the
        // batch row brought 3_000.
        assertEquals(BankAccountEntity("1234", "HDFC", 900_00, 3_000, 1_000, 3_000), dao.get("1234"))
    }

    @Test
    fun upiHandleCountsGrowAndKeepTheFirstApp() = runBlocking {
        val dao = db.userUpiHandleDao()
        dao.upsertIncrement("netflix@ybl", "phonepe", 1, 1_000)
        dao.upsertIncrement("netflix@ybl", "gpay", 2, 500)
        dao.upsertIncrement("swiggy@icici", "gpay", 1, 2_000)
        val handles = dao.getAll()
        assertEquals(listOf("netflix@ybl", "swiggy@icici"), handles.map { it.vpa })
        // Counts add up, 1 + 2 = 3. The app key stays phonepe from the first call, and the
        // last-seen time stays 1_000 because the later call carried the older 500.
        assertEquals(3, handles[0].occurrenceCount)
        assertEquals("phonepe", handles[0].appKey)
        assertEquals(1_000L, handles[0].lastSeenAt)
    }

    @Test
    fun cardSpendTotalsCountOnlyTheWindowAndIgnoreRepeats() = runBlocking {
        val dao = db.creditCardSpendDao()
        dao.insertAll(
            listOf(
                CreditCardSpendEntity("s1", "4321", "ICICI", 300, 500),
                CreditCardSpendEntity("s2", "4321", "ICICI", 700, 1_200),
                CreditCardSpendEntity("s3", "4321", "AXIS", 100, 1_500),
            ),
        )
        // Inserting s2 again is ignored and reports -1, so the aggregate still counts it once.
        assertEquals(-1L, dao.insert(CreditCardSpendEntity("s2", "4321", "ICICI", 700, 1_200)))
        // With the window starting at 1_000, s1 at 500 drops out. The total is 700 + 100 = 800
        // over two spends, and the bank is AXIS, taken from the newest spend s3.
        assertEquals(listOf(CreditCardAggregate("4321", "AXIS", 800, 2, 500, 1_500)), dao.aggregateByCard(1_000))
    }

    @Test
    fun catalogueReplaceDropsOldRows() = runBlocking {
        val watchlist = db.watchlistAppDao()
        watchlist.replaceAll(listOf(WatchlistAppEntity("netflix", "Netflix", "netflix", updatedAt = 1), WatchlistAppEntity("hotstar", "Hotstar", "hotstar", updatedAt = 1)))
        watchlist.replaceAll(listOf(WatchlistAppEntity("spotify", "Spotify", "spotify", "MUSIC", updatedAt = 2),
            WatchlistAppEntity("youtube", "YouTube", "youtube", "ENTERTAINMENT", updatedAt = 2)))
        // Netflix and Hotstar from the first call are gone; only the second call's two apps
        // remain.
        assertEquals(listOf("youtube", "spotify"), watchlist.getAll().map { it.appKey }) // by category

        val handles = db.upiHandleMapDao()
        handles.replaceAll(listOf(UpiHandleMapEntity("ybl", "phonepe", "PhonePe", 1)))
        handles.replaceAll(listOf(UpiHandleMapEntity("okaxis", "gpay", "Google Pay", 2)))
        // The second replace leaves only its own row: one row, named Google Pay.
        assertEquals(1, handles.count())
        assertEquals("Google Pay", handles.getAll().single().appName)
    }
}
