/*
 * Feeds sample bank SMS bodies with their sender IDs to TransactionSmsParser.parse and checks the
 * result. A debit yields an Expense with the amount in paise, the vendor, a category and a source.
 * Refunds, credits, OTP messages and notices of debits still to come yield null.
 */
package app.sms

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TransactionSmsParserTest {
    @Test
    fun cardDebitIsAnExpenseInItsCategory() {
        val e = TransactionSmsParser.parse(
            "Rs 1,250.50 spent on your HDFC Bank debit card ending 1234 at SWIGGY on 05-01-24. Avl bal Rs 10,000",
            "VM-HDFCBK",
        )
        // "1,250.50" becomes 125050 paise: the grouping comma is dropped and the rupee amount is
        // scaled by 100.
        assertEquals(Expense(amountPaise = 125050, vendor = "SWIGGY", category = "FOOD_DELIVERY", source = "CARD"), e)
        // Card words as banks capitalise them; "premium" is no EMI.
        val premium = TransactionSmsParser.parse("Rs 2,500.00 spent on your ICICI Bank Credit Card XX4321 for HDFC Life premium.", "VM-ICICIB")
        assertEquals("CARD", premium!!.source)
        assertEquals("INSURANCE", premium.category)
    }

    @Test
    fun creditsAndPromotionsAreNoExpense() {
        assertNull(TransactionSmsParser.parse("Rs 499.00 refunded for the order you paid at Myntra. -HDFC", "VM-HDFCBK"))
        assertNull(TransactionSmsParser.parse("INR 2,000.00 Credited to A/c XX1234 for the amount debited earlier. -SBI", "VM-SBIINB"))
        // This message holds an amount and a shop, yet it is an OTP message, so it must give no
        // expense.
        assertNull(TransactionSmsParser.parse("Use OTP 123456 to complete your purchase of Rs 999 at Amazon. Do not share.", "VM-HDFCBK"))
        // This debit is announced in the future tense, so nothing is recorded yet.
        assertNull(TransactionSmsParser.parse("Rs 5000 will be debited towards your SIP on 10-Jan. -ICICI", "VM-ICICIB"))
    }
}
