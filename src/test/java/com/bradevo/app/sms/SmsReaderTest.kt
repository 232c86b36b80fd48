/*
 * Feeds SmsReader a three-message inbox through SmsInboxProvider, written out of time order under
 * a '#' header line. Checks that the reader returns the messages oldest first with their senders.
 */
package com.bradevo.app.sms

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sms.SmsInboxProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = SmsTestApp::class)
class SmsReaderTest {

    @Test
    fun readsTheInboxWindowOldestFirst() = runBlocking {
        SmsInboxProvider.install(
            """
            # sender, time, body
            VM-HDFCBK	3000	third
            AD-ICICIB	1000	first
            JM-SBIINB	2000	second
            """.trimIndent(),
        )
        val reader = SmsReader(ApplicationProvider.getApplicationContext())

        // Read with no bounds, all three come back sorted by time, whatever their order in the
        // text.
        assertEquals(listOf("first", "second", "third"), reader.readInbox().map { it.body })
        // The lower bound is exclusive, the upper one inclusive.
        val window = reader.readInbox(sinceTimestampMs = 1000, untilTimestampMs = 3000)
        assertEquals(listOf("second" to "JM-SBIINB", "third" to "VM-HDFCBK"), window.map { it.body to it.sender })
        // Counts the same window with no upper bound, which takes in the messages at times 2000
        // and 3000.
        assertEquals(2, reader.totalCount(sinceTimestampMs = 1000))
    }
}
