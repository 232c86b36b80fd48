/*
 * Sends SMS Retriever broadcasts to the receiver that SmsRetrieverHelper.listen registers. Checks
 * that it passes a single four-digit code to its callback, once.
 */
package com.bradevo.app.sms

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SmsTestApp::class)
class SmsRetrieverHelperTest {

    @Test
    fun retrievedSmsHandsOverItsFourDigitCodeOnce() {
        val app = ApplicationProvider.getApplicationContext<SmsTestApp>()
        // Gives the test app the permission that SmsRetriever's broadcasts are tied to, so the app
        // can send them itself.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        val codes = mutableListOf<String>()
        SmsRetrieverHelper.listen(app) { codes += it }

        fun retrieved(message: String) = app.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message),
        )
        // The five-digit 12345 comes first but is not taken; only the four-digit 4821 is.
        retrieved("<#> 12345 is not it; your login code is 4821. AbCdEfGhIjK")
        shadowOf(Looper.getMainLooper()).idle()
        // The receiver is gone after the first message.
        retrieved("<#> Your login code is 9999. AbCdEfGhIjK")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("4821"), codes)
    }
}
