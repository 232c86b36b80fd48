/*
 * Feeds sample bank SMS bodies for one credit-card standing instruction through
 * ValtaViaSmsProcessor and reads the mandate valtaViaDao ends up holding. ingest turns a body into
 * a parsed event, or null when the message is not a card mandate. countApplied applies a list of
 * such events and returns how many took effect. The database file is deleted and reopened before
 * each test.
 */
package com.bradevo.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.valtavia.dao.CardMandateEvent
import app.valtavia.dao.ValtaViaSmsProcessor
import com.bradevo.app.data.db.MandateDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ValtaViaTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var db: MandateDatabase
    private lateinit var processor: ValtaViaSmsProcessor
    private val sender = "AD-HDFCBK"

    private val registered = "Your SI for Netflix on HDFC Bank Credit Card XX1234 for Rs 649.00 monthly has been registered. SI ID: NFX12345AB"
    private val debited = "Rs 649.00 debited from HDFC Bank Credit Card XX1234 towards Netflix on 05-02. SI ID: NFX12345AB"
    private val cancelled = "Your SI ID NFX12345AB for Netflix on HDFC Bank Credit Card XX1234 has been cancelled."

    @Before
    fun open() {
        context.deleteDatabase("paisawatch.db")
        db = openAppDatabase(context)
        processor = ValtaViaSmsProcessor(db.valtaViaDao())
    }

    @After
    fun close() = db.close()

    @Test
    fun cardMandateFollowsItsSmsThroughTheDao() = runBlocking {
        // The debit is listed before the registration, yet both apply, so the result does not
        // depend on the list's order.
        val parsed = listOf(
            processor.ingest(body = debited, sender = sender, smsId = "2", date = 2_000)!!,
            processor.ingest(body = registered, sender = sender, smsId = "1", date = 1_000)!!,
        )
        assertEquals(listOf(CardMandateEvent.EXECUTED, CardMandateEvent.REGISTERED), parsed.map { it.event })
        // Replayed oldest first: the registration creates the row, the debit adds to it.
        assertEquals(2, processor.countApplied(parsed))

        val active = db.valtaViaDao().observeActive().first().single()
        assertEquals("NFX12345AB", active.siId)
        assertEquals("1234", active.cardLast4)
        assertEquals("HDFC", active.bankName)
        assertEquals("Netflix", active.merchantName)
        assertEquals(64900L, active.amountPaise)
        // Rs 649.00 becomes 64900 paise, and the registration's "monthly" becomes MONTHLY.
        assertEquals("MONTHLY", active.frequency)
        assertEquals(1, active.debitCount)
        // One debit after the registration gives a debit count of 1 and a paid total of 64900.
        assertEquals(64900L, active.totalPaidPaise)

        // The cancellation applies as one event: it takes the mandate out of the active list and
        // keeps the row with status CANCELLED.
        assertEquals(1, processor.countApplied(listOf(processor.ingest(cancelled, sender, "3", 3_000)!!)))
        assertEquals(emptyList<Any>(), db.valtaViaDao().observeActive().first())
        assertEquals("CANCELLED", db.valtaViaDao().getAllMandates().single().status)
    }

    @Test
    fun eventsThatMustNotCreateOrRepeat() = runBlocking {
        // Not card mandates at all.
        assertNull(processor.ingest("UPI AutoPay mandate registered for Netflix, UMN: ABCD1234EFGH5678", sender, "0", 0))
        // A UPI AutoPay registration and a plain card spend both come back null.
        assertNull(processor.ingest("Rs 500 spent on HDFC Bank Credit Card XX1234 at Swiggy", sender, "0", 0))

        val preDebit = processor.ingest("Rs 649.00 will be debited from HDFC Bank Credit Card XX1234 for Netflix. SI ID: NFX12345AB", sender, "9", 500)!!
        assertEquals(CardMandateEvent.PRE_DEBIT, preDebit.event)
        // A reminder alone does not make a mandate.
        assertEquals(0, processor.countApplied(listOf(preDebit)))

        val reg = processor.ingest(registered, sender, "1", 1_000)!!
        val debit = processor.ingest(debited, sender, "2", 2_000)!!
        // The same debit SMS twice in a row counts once; a mandate found by card and merchant is
        // the same mandate even where the SMS has no SI id.
        val noSiDebit = processor.ingest("Rs 649.00 debited from HDFC Bank Credit Card XX1234 towards NETFLIX on 05-03, recurring payment.", sender, "4", 4_000)!!
        assertNull(noSiDebit.siId)
        // Four events apply as three, because the repeated debit counts once. The debit with no SI
        // id, and with the merchant in capitals, joins the same row.
        assertEquals(3, processor.countApplied(listOf(reg, debit, debit, noSiDebit)))
        val row = db.valtaViaDao().getAllMandates().single()
        assertEquals(2, row.debitCount)
        assertEquals(129800L, row.totalPaidPaise)
        // Two debits of 64900 give 129800, and the last debit time is the no-SI debit's 4_000.
        assertEquals(4_000L, row.lastDebitAt)
    }
}
