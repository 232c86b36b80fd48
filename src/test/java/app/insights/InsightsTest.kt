package app.insights

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradevo.app.network.InsightsSyncRequest
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.sms.SmsReader
import com.google.gson.Gson
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sms.SmsInboxProvider

@RunWith(AndroidJUnit4::class)
class InsightsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val api = Retrofit.Builder().baseUrl(server.url("/v1/")).addConverterFactory(GsonConverterFactory.create())
        .build().create(MandateApiService::class.java)
    private val now = System.currentTimeMillis()
    private val day = 86_400_000L

    @After fun stop() = server.shutdown()

    private fun sms(daysAgo: Int, sender: String, body: String) = "$sender\t${now - daysAgo * day}\t$body"

    @Test
    fun inboxIsAnalysedIntoTheSnapshotAndUploaded() {
        val salary = "Rs 85,000.00 credited to A/c XX1234 by NEFT Cr-HDFC0001234-ACME TECHNOLOGIES PVT LTD-NOV PAY. Avl Bal Rs 1,20,000.00"
        val emi = "Rs 12,500.00 debited from A/c XX1234 towards Bajaj Finance Limited NACH UMRN HDFC7000000012345"
        val sip = "SIP of Rs 5,000.00 debited from A/c XX1234 for Groww mutual fund"
        SmsInboxProvider.install(listOf(
            sms(95, "VM-HDFCBK", salary), sms(65, "VM-HDFCBK", salary), sms(35, "VM-HDFCBK", salary.replace("1,20,000.00", "1,50,000.00")),
            sms(30, "VM-EPFOHO", "Dear member, your passbook balance against MHBAN00123450000012345 is Rs. 2,50,000/-. Contribution of Rs. 3,600 for due month 102026 has been received. UAN 100123456789"),
            sms(40, "VM-HDFCBK", emi), sms(10, "VM-HDFCBK", emi),
            sms(20, "VM-HDFCLI", "Thank you for paying premium of Rs 25,000 for policy no 12345678 with HDFC Life."),
            sms(50, "VM-GROWWM", sip), sms(20, "VM-GROWWM", sip),
            sms(5, "VM-SWIGGY", "Your OTP is 482913"),
            sms(700, "VM-HDFCBK", salary),
        ).joinToString("\n"))
        server.enqueue(MockResponse().setBody("""{"ok":true}"""))

        val vm = InsightsViewModel(SmsReader(context), api)
        app.ui.settle { vm.state.value.synced }
        val s = vm.state.value.snapshot!!

        assertEquals(8_500_000L, s.salary.monthlySalaryEstimatePaise)
        assertEquals("Acme Technologies Pvt Ltd", s.salary.employer)
        assertEquals("MONTHLY", s.salary.frequency)
        // The credit from 700 days ago is outside the 18 months analysed.
        assertEquals(3, s.salary.creditCount)
        assertEquals(25_000_000L, s.pf.currentBalancePaise)
        assertEquals(360_000L, s.pf.monthlyContributionPaise)
        assertEquals("100123456789", s.pf.uan)
        assertEquals(listOf(Triple("Bajaj Finance Limited", 1_250_000L, 2)), s.emis.map { Triple(it.lender, it.amountPaise, it.debitCount) })
        assertEquals("1234", s.accounts.single().accountLast4)
        assertEquals(15_000_000L, s.accounts.single().lastBalancePaise)
        assertEquals(listOf("HDFC Life" to "PAID"), s.insurance.map { it.insurer to it.status })
        assertEquals(2_500_000L, s.insurance.single().premiumPaise)
        assertEquals(listOf("Groww" to 1_000_000L), s.investments.platforms.map { it.name to it.totalSeenPaise })
        assertEquals(500_000L, s.investments.monthlySipEstimatePaise)
        // Every financial SMS in the window counts once; the OTP does not.
        assertEquals(9, s.analysedCount)

        val upload = server.takeRequest()
        assertEquals("/v1/insights/sync", upload.path)
        val sent = Gson().fromJson(upload.body.readUtf8(), InsightsSyncRequest::class.java)
        assertEquals(InsightsSyncRequest.from(s), sent)
    }
}
