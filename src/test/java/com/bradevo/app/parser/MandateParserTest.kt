/*
 * Checks MandateParser on single bank SMS bodies, each parsed on its own with a sender, an SMS id
 * and a time. It covers the event, type, amount in paise, merchant and VPA the parser reads, the
 * messages it turns down with null, and words elsewhere in a message that look like keywords but
 * leave the result alone.
 */
package com.bradevo.app.parser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MandateParserTest {
    private val parser = MandateParser()
    private val sender = "VM-HDFCBK"
    private val ts = 1_700_000_000_000L

    @Test
    fun mandateSetUpDebitAndCancellation() {
        val setUp = parser.parse(
            "UPI AutoPay mandate registered for Netflix for Rs 649.00 monthly via netflix@ybl, UMN: ABCD1234EFGH5678. -HDFC Bank",
            sender, "1", ts,
        )
        assertNotNull(setUp)
        assertEquals(MandateEvent.REGISTERED, setUp!!.event)
        assertEquals(MandateType.UPI_AUTOPAY, setUp.mandateType)
        // Rs 649.00 becomes 64,900 paise.
        assertEquals(64900L, setUp.amountPaise)
        assertEquals("Netflix", setUp.merchant)
        assertEquals("netflix@ybl", setUp.upiVpa)
        // The id given to parse and the full text are kept on the result.
        assertEquals("1", setUp.smsId)
        assertTrue(setUp.rawSms.startsWith("UPI AutoPay"))

        val debit = parser.parse(
            "Rs 649.00 debited from A/c XX1234 towards Netflix AutoPay on 05-01-24. UMN: ABCD1234EFGH5678 -HDFC Bank",
            sender, "2", ts + 1,
        )
        // The same UMN in a debit message reads as EXECUTED, with the amount taken again from its
        // own text.
        assertEquals(MandateEvent.EXECUTED, debit!!.event)
        assertEquals(64900L, debit.amountPaise)

        val cancelled = parser.parse(
            "Your UPI AutoPay mandate for Netflix has been cancelled successfully. UMN: ABCD1234EFGH5678 -HDFC Bank",
            sender, "3", ts + 2,
        )
        assertEquals(MandateEvent.CANCELLED, cancelled!!.event)
    }

    @Test
    fun nonMandateSmsIsRejected() {
        // A card spend has no mandate wording, so it yields null rather than an event.
        assertNull(parser.parse("Rs 250.00 spent on your HDFC Bank Card XX1234 at SWIGGY on 05-01-24.", sender, "4", ts))
        // has an anchor word but is an IPO block, which the hard exclude rejects
        assertNull(parser.parse("UPI mandate for IPO application: funds blocked Rs 15000 for ASBA. -HDFC", sender, "5", ts))
    }

    @Test
    fun wordsThatHoldAKeywordDoNotSteerTheParse() {
        // "offers 10" is no amount, "premium" holds no EMI, and a NACH return needs no debit word.
        val premium = parser.parse(
            "Enjoy offers 10% off! UPI AutoPay mandate registered for HDFC Life premium payment of Rs 2,500.00 monthly, UMN: ABCD1234EFGH9999. -HDFC Bank",
            sender, "6", ts,
        )
        // The thousands comma is dropped, so 2,500.00 gives 250,000 paise, and the premium wording
        // sets the INSURANCE category.
        assertEquals(250000L, premium!!.amountPaise)
        assertEquals(MandateCategory.INSURANCE, premium.category)
        val returned = parser.parse("NACH returned for Rs 12,000.00 on A/c XX1234, UMRN HDFC70000000123456789. -HDFC Bank", sender, "7", ts)
        assertEquals(MandateEvent.FAILED, returned!!.event)
    }

    @Test
    fun normaliseWordKeepsAcronyms() {
        // In these cases the three-letter word keeps its capitals, while the longer ones are
        // title-cased.
        assertEquals("SBI", MandateParser.normaliseWord("SBI"))
        assertEquals("Hdfc", MandateParser.normaliseWord("HDFC"))
        assertEquals("Solutions", MandateParser.normaliseWord("SOLUTIONS"))
    }
}
