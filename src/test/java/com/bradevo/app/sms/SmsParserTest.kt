/*
 * Runs SmsParser end to end on Robolectric. Messages go into an inbox through SmsInboxProvider,
 * the parser reads them via SmsReader, and the results are checked in an in-memory Room
 * MandateDatabase, with a MockWebServer answering watchlist requests. Scans return their counts at
 * once, so tests poll with eventually before reading parse state and side tables. The tests cover
 * the scan windows, the SMS_RECEIVED broadcast path through SmsTestApp, UMRN matching, card
 * mandates, expenses and the version-gated backfills.
 */
package com.bradevo.app.sms

import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.valtavia.dao.ValtaViaSmsProcessor
import com.bradevo.app.data.db.MandateDatabase
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.network.MandateApiService
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sms.SmsInboxProvider

/**
 * JUnit builds a new instance for each test, so every test gets its own in-memory database and
 * mock server, both wired into one SmsParser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmsTestApp::class)
class SmsParserTest {
    private val app = ApplicationProvider.getApplicationContext<SmsTestApp>()
    private val db = Room.inMemoryDatabaseBuilder(app, MandateDatabase::class.java).build()
    private val prefs = UserPreferencesRepository(app)
    /**
     * Port 0 lets the OS pick a free port. The api below has no auth interceptor, so its requests
     * reach the server without a token.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
        .build().create(MandateApiService::class.java)
    private val watchlist = WatchlistRepository(db.watchlistAppDao(), api)

    /** SmsParser as SmsParser_Factory builds it, on the app's real DAOs. */
    private val parser = SmsParser_Factory.newInstance(
        SmsReader(app), db.mandateDao(), db.mandateEventDao(), db.backgroundDataDao(), db.parseStateDao(), prefs,
        WatchlistMatcher(watchlist), watchlist, db.userUpiHandleDao(), db.bankAccountDao(), db.creditCardSpendDao(),
        ValtaViaSmsProcessor(db.valtaViaDao()), db.expenseDao(),
    )

    private val now = System.currentTimeMillis()
    private val day = TimeUnit.DAYS.toMillis(1)
    private val bank = "VM-HDFCBK"
    private val umn = "ABCD1234EFGH5678"
    private val registered = "UPI AutoPay mandate registered for Netflix for Rs 649.00 monthly via netflix@ybl, UMN: $umn. -HDFC Bank"
    private fun debit(date: String) = "Rs 649.00 debited from A/c XX1234 towards Netflix AutoPay on $date. UMN: $umn -HDFC Bank"
    private val cancelled = "Your UPI AutoPay mandate for Netflix has been cancelled successfully. UMN: $umn -HDFC Bank"

    /**
     * Each message becomes a tab-separated line of sender, time in milliseconds and body. The
     * returned provider can later be given new content with load.
     */
    private fun inbox(vararg messages: Pair<Long, String>) =
        SmsInboxProvider.install(messages.joinToString("\n") { (time, body) -> "$bank\t$time\t$body" })

    /** The scans write their side tables on a background scope: waits for [done]. */
    private fun eventually(done: suspend () -> Boolean) = runBlocking {
        // Polls every 20 ms and fails with an IllegalStateException after ten seconds, so a
        // background write that never comes fails the test instead of hanging it.
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(20)
        }
    }

    @After
    fun close() {
        db.close()
        server.shutdown()
    }

    @Test
    fun bootstrapFollowsAMandateFromSetUpToCancellation() = runBlocking {
        inbox(
            now - 90 * day to registered,
            now - 60 * day to debit("05-01-24"),
            now - 30 * day to debit("05-02-24"),
            now - day to cancelled,
        )
        // The default window takes in all four messages, the oldest 90 days back, so the bootstrap
        // alone builds the whole history.
        val result = parser.parseBootstrap(SmsParser.DEFAULT_BOOTSTRAP_WINDOW_MS, null)

        assertEquals(4, result.outcome.messagesScanned)
        val mandate = db.mandateDao().getAllSnapshot().single()
        assertEquals("CANCELLED", mandate.status)
        // Times come from the SMS receive times, not from the dates written in the bodies. Two
        // debits of 64,900 paise give 129,800, and the later one, 30 days back, is the last debit.
        assertEquals(now - day, mandate.cancelledAt)
        assertEquals(now - 30 * day, mandate.lastDebitAt)
        assertEquals(2, mandate.successfulDebitCount)
        assertEquals(129800L, mandate.totalPaidPaise)
        // The UPI app comes from the PSP handle of the mandate's VPA (netflix@ybl).
        assertEquals("PHONEPE", mandate.upiApp)
        val events = db.mandateEventDao().observeByMandate(mandate.id).first()
        assertEquals(listOf("REGISTERED", "EXECUTED", "EXECUTED", "CANCELLED"), events.map { it.event })
    }

    @Test
    fun deepScanTakesTheOlderAndDeltaTheNewerMessages() = runBlocking {
        val provider = inbox(
            now - 400 * day to "Old message one",
            now - 300 * day to "Old message two",
            now - 2 * day to "Recent message",
        )
        // A 30-day bootstrap reaches only the message two days old. Its cutoffMs then bounds the
        // deep scan, which picks up the two older ones.
        val bootstrap = parser.parseBootstrap(30 * day, null)
        assertEquals(1, bootstrap.outcome.messagesScanned)
        // Waiting for the stored last-parsed time keeps the next scan from racing the bootstrap's
        // background write.
        eventually { db.parseStateDao().get()?.lastParsedTimestampMs == now - 2 * day }

        assertEquals(2, parser.parseDeepScan(bootstrap.cutoffMs, null).messagesScanned)
        eventually { db.parseStateDao().get()?.firstEverSmsTimestampMs == now - 400 * day }

        // These three messages fall one to three ms after now, all later than the stored
        // last-parsed time, so the delta takes exactly these. Once the state reaches now + 3, a
        // second delta finds nothing.
        provider.load((1..3).joinToString("\n") { "$bank\t${now + it}\tNew message $it" })
        assertEquals(3, parser.parseDelta().messagesScanned)
        eventually { db.parseStateDao().get()?.lastParsedTimestampMs == now + 3 }
        assertEquals(0, parser.parseDelta().messagesScanned)
    }

    @Test
    fun incomingSmsBroadcastAddsAMandate() {
        // This must be set before the broadcast, because SmsTestApp hands this parser to the
        // receiver when the receiver is injected.
        app.smsParser = parser
        // A long SMS arrives in two parts; the receiver joins them.
        val pdus = registered.chunked(70).map { deliverPdu(bank, it, now) }.toTypedArray<Any>()
        app.sendBroadcast(Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", pdus).putExtra("format", "3gpp"))
        // Robolectric queues the broadcast on the main looper, and idling the looper runs the
        // receiver. The mandate row still appears only later, hence the poll below.
        shadowOf(Looper.getMainLooper()).idle()

        eventually { db.mandateDao().findByUmn(umn) != null }
        val mandate = runBlocking { db.mandateDao().findByUmn(umn)!! }
        assertEquals("Netflix", mandate.merchantName)
        assertEquals(64900L, mandate.amountPaise)
    }

    @Test
    fun aDebitFoundByItsUmrnKeepsItsMandateActive() = runBlocking {
        // This mandate has no UMN and a last debit 100 days back. The debit SMS below carries only
        // its UMRN.
        val loan = MandateEntity(merchantName = "HDFC Home Loan", umrn = "HDFC70000000123456789", status = "ACTIVE",
            frequency = "MONTHLY", lastDebitAt = now - 100 * day)
        db.mandateDao().insert(loan)
        inbox(now - day to "Rs 12,000.00 debited from A/c XX1234 on 05-02-24. UMRN: HDFC70000000123456789 -HDFC Bank")
        parser.parseFullInbox()

        eventually { db.parseStateDao().get()?.totalSmsScanned == 1 }
        val after = db.mandateDao().getById(loan.id)!!
        // Rs 12,000.00 becomes 1,200,000 paise, the SMS time replaces the old last debit, the
        // count reads 1, and the status is left ACTIVE.
        assertEquals(listOf(now - day, 1L, 1_200_000L), listOf(after.lastDebitAt, after.successfulDebitCount.toLong(), after.totalPaidPaise))
        assertEquals("ACTIVE", after.status)
    }

    @Test
    fun cardEMandateSmsLandsAmongTheCardMandates() = runBlocking {
        inbox(now - day to "E-mandate registered on your HDFC Bank Credit Card XX4321 for Netflix for Rs 649.00 monthly. SI ID: ABC123456 -HDFC Bank")
        parser.parseFullInbox()

        eventually { db.valtaViaDao().getAllMandates().isNotEmpty() }
        val card = db.valtaViaDao().getAllMandates().single()
        // XX4321 gives the last four card digits. The message lands only in the card mandate
        // table, leaving the UPI mandate table empty.
        assertEquals("4321", card.cardLast4)
        assertEquals("Netflix", card.merchantName)
        assertEquals("ABC123456", card.siId)
        assertEquals(emptyList<MandateEntity>(), db.mandateDao().getAllSnapshot())
    }

    @Test
    fun debitSmsLandsAsAnExpenseInItsCategory() = runBlocking {
        inbox(now - day to "Rs 250.00 spent on your HDFC Bank Card XX1234 at SWIGGY on 05-01-24.")
        parser.parseFullInbox()

        eventually { db.expenseDao().observeAll().first().isNotEmpty() }
        val expense = db.expenseDao().observeAll().first().single()
        // Rs 250.00 becomes 25,000 paise, and the SWIGGY merchant puts it under FOOD_DELIVERY.
        assertEquals(25000L, expense.amountPaise)
        assertEquals("FOOD_DELIVERY", expense.category)
    }

    @Test
    fun eachBackfillRunsOnceForItsVersion() = runBlocking {
        // Version 0 marks every backfill as not yet run, so each first call below does its work.
        prefs.setReparseAllVersion(0)
        prefs.setCancellationBackfillVersion(0)
        prefs.setWatchlistBackfillVersion(0)
        prefs.setLogoUrlBackfillVersion(0)
        // The Netflix setup gives a mandate. The Spotify debit carries no UMN and is counted as a
        // one-time debit.
        inbox(now - 10 * day to registered, now - 2 * day to "Rs 119.00 debited from A/c XX1234 for Spotify on 05-01-24 -HDFC Bank")
        val mandates = db.mandateDao()
        // This row is not inserted yet. It is added once the reparse has run, so only the
        // backfills still due can touch it.
        val ipo = MandateEntity(merchantName = "IPO Application", rawRegistrationSms = "Rs 15000 funds blocked for IPO application via UPI mandate. -HDFC")

        // Reparse: wipes what was parsed before, the background tallies too, and parses the inbox again; the second
        // call keeps the IPO row.
        parser.parseFullInbox()
        eventually { db.parseStateDao().get()?.totalSmsScanned == 2 }
        mandates.insert(MandateEntity(merchantName = "Stale"))
        assertEquals(1, parser.ensureReparseAll())
        eventually { db.parseStateDao().get()?.totalSmsScanned == 2 }
        // The scan count is 2 again, not 4, and the one-time debit counts once, so the wipe reset
        // the tallies before the new pass. The Stale row is gone too.
        assertEquals(1, db.backgroundDataDao().get()!!.oneTimeDebitCount)
        assertEquals(listOf("Netflix"), mandates.getAllSnapshot().map { it.merchantName })
        mandates.insert(ipo)
        // Returns 0 because the stored version already matches, so nothing is wiped and the IPO
        // row added just before survives.
        assertEquals(0, parser.ensureReparseAll())
        assertNotNull(mandates.getById(ipo.id))

        // Cancellation backfill: drops IPO holds once.
        parser.ensureCancellationBackfill()
        assertNull(mandates.getById(ipo.id))
        mandates.insert(ipo)
        // The second run is skipped for its stored version, so the re-inserted IPO row stays.
        // deleteIpoMandates then removes it by hand before the later backfills.
        parser.ensureCancellationBackfill()
        assertNotNull(mandates.getById(ipo.id))
        mandates.deleteIpoMandates()

        // Logo backfill: fetches the watchlist and gives the Netflix mandate its logo.
        server.enqueue(MockResponse().setBody(
            """{"apps":[{"app_key":"netflix","display_name":"Netflix","aliases":["netflix"],"logo_url":"https://logos.test/netflix.png"},
               {"app_key":"spotify","display_name":"Spotify","aliases":["spotify"],"category":"ENTERTAINMENT"}]}""",
        ))
        // Returns 1 here and 0 on the second call. The logo comes from the netflix entry's
        // logo_url.
        assertEquals(1, parser.ensureLogoUrlBackfill())
        assertEquals("https://logos.test/netflix.png", mandates.findByUmn(umn)!!.logoUrl)
        assertEquals(0, parser.ensureLogoUrlBackfill())

        // Watchlist backfill: the Spotify charge becomes a possibly active subscription.
        assertEquals(1, parser.ensureWatchlistBackfill())
        // Spotify had no mandate row before. The watchlist entry turns its one-time charge into a
        // row with status POSSIBLY_ACTIVE.
        assertEquals("POSSIBLY_ACTIVE", mandates.findByMerchant("Spotify")!!.status)
        assertEquals(0, parser.ensureWatchlistBackfill())

        // Each backfill stores its own version number once it runs, and that stored value is what
        // makes the second calls return 0.
        assertEquals(listOf(2, 10, 1, 10), listOf(prefs.reparseAllVersion.first(), prefs.cancellationBackfillVersion.first(),
            prefs.logoUrlBackfillVersion.first(), prefs.watchlistBackfillVersion.first()))
        // One request served both the logo and the watchlist backfills, so the watchlist fetched
        // for logos is reused.
        assertEquals(1, server.requestCount)
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) from an alphanumeric sender with a UCS-2 body, as the radio hands it over. */
    private fun deliverPdu(sender: String, body: String, timeMs: Long): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0x00) // no SMSC address
        out.write(0x04) // SMS-DELIVER, no more messages
        // VM-HDFCBK has 9 characters, or 63 bits in 7-bit packing, so (63 + 3) / 4 gives 16
        // semi-octets, which is eight bytes.
        out.write((sender.length * 7 + 3) / 4) // address length in semi-octets
        out.write(0xD0) // alphanumeric address, GSM 7-bit packed
        // Each character gives its seven low bits, lowest first. Packed eight at a time, least
        // significant first, the 63 bits of VM-HDFCBK fill eight bytes, the last holding seven.
        val bits = sender.flatMap { c -> (0 until 7).map { (c.code shr it) and 1 } }
        bits.chunked(8).forEach { byte -> out.write(byte.foldIndexed(0) { i, acc, b -> acc or (b shl i) }) }
        out.write(0x00) // protocol identifier
        out.write(0x08) // UCS-2 body
        val t = Instant.ofEpochMilli(timeMs).atZone(ZoneOffset.UTC)
        // Each field is written as two decimal digits with the units digit in the high nibble, so
        // a year of 24 gives 0x42.
        for (v in listOf(t.year % 100, t.monthValue, t.dayOfMonth, t.hour, t.minute, t.second, 0)) out.write((v % 10 shl 4) or (v / 10))
        val ud = body.toByteArray(Charsets.UTF_16BE)
        out.write(ud.size)
        out.write(ud)
        return out.toByteArray()
    }
}
