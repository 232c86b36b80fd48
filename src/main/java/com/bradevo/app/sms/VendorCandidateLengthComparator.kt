package com.bradevo.app.sms

/**
 * Orders vendor candidates by the length of their `merchantName`, longest
 * first; a missing name counts as zero.
 */
internal class VendorCandidateLengthComparator : Comparator<SmsParser.VendorCandidate> {
    /**
     * Comparing b against a gives descending order, e.g. a 4-character name before a 2-character
     * one.
     */
    override fun compare(a: SmsParser.VendorCandidate, b: SmsParser.VendorCandidate): Int =
        (b.mandate.merchantName?.length ?: 0).compareTo(a.mandate.merchantName?.length ?: 0)
}
