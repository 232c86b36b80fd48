package com.bradevo.app.parser

import app.subscriptions.BrandCatalog
import java.math.RoundingMode
import java.util.regex.Pattern

/**
 * MandateParser.kt
 *
 * Core mandate SMS parser — converts raw SMS bodies into structured
 * MandateParseResult objects.
 *
 * Parsing pipeline (in order):
 *   1. Keyword anchor check — body must contain a mandate/autopay keyword
 *   2. Hard exclude check — reject IPO/investment and card mandate exclude patterns
 *   3. Event type detection — REGISTERED / EXECUTED / CANCELLED / FAILED / PRE_DEBIT
 *   4. Mandate type detection — UPI_AUTOPAY / CARD_EMANDATE / NACH (card mandates are skipped)
 *   5. Field extraction — VPA, SI-ID, amount, frequency, merchant, UMN, UMRN, helpline
 *   6. Trial mandate flag — amount in paise 1..1000 + non-blank UMN + freq ≠ AS_PRESENTED
 *   7. Category detection — INVESTMENT / LOAN / INSURANCE via pattern matching
 *   8. Bank name derived from the sender ID
 *
 * Returns null if the body isn't recognised as a mandate SMS.
 */
class MandateParser {

    /**
     * Attempt to parse an SMS body as a mandate SMS.
     *
     * @param body        Full SMS body text
     * @param sender      DLT sender ID (e.g. "VM-HDFCBK")
     * @param smsId       Android SMS content URI/ID
     * @param timestampMs Epoch millis when SMS was received
     * @return MandateParseResult if this is a mandate SMS, null otherwise
     */
    fun parse(
        body:        String,
        sender:      String,
        smsId:       String,
        timestampMs: Long
    ): MandateParseResult? {

        // Lowercased copy used only for the anchor check, so anchor keywords match only if they
        // are stored in lowercase.
        val lower = body.lowercase()

        // ── Step 1: Keyword anchor — must contain a mandate keyword ──
        val hasAnchor = PatternLibrary.MANDATE_ANCHOR_KEYWORDS.any { kw ->
            lower.contains(kw)
        }
        // This plain substring check runs before any regex, so most non-mandate SMS return early.
        if (!hasAnchor) return null

        // ── Step 2: Hard exclude — reject common non-mandate patterns ──
        if (isHardExcluded(body)) return null

        // ── Step 3: Detect event type ──
        val eventType = detectEventType(body) ?: return null

        // ── Step 4: Detect mandate type ──
        val mandateType = detectMandateType(body, sender)

        // ── Step 5: Skip Card mandates ──
        if (mandateType == MandateType.CARD_EMANDATE) {
            // Returning here means no field extraction runs for card e-mandates, even when an
            // event type was already found.
            return null
        }

        // ── Step 6: Extract all fields ──
        val vpa        = extractVpa(body)
        val siId       = extractSiId(body)
        // Both amounts pass through rupeesToPaise, so each is in paise or null.
        val amount     = extractAmount(body)
        val maxAmount  = extractMaxAmount(body)
        val frequency  = extractFrequency(body)
        // Merchant extraction falls back to the VPA, so extractVpa must run before this.
        val merchant   = extractMerchant(body, vpa)
        val umn        = extractUmn(body)
        val umrn       = extractUmrn(body)
        val upiApp     = vpa?.let { PatternLibrary.getUpiApp(it) }
        val helpline   = extractHelpline(body)
        val cancelLink = when (mandateType) {
            MandateType.CARD_EMANDATE -> PatternLibrary.deriveCancelPortal(body, siId)
            else -> null
        }

        // ── Step 7: Trial mandate detection ──
        val isTrial = isTrialMandate(amount, umn, frequency)

        // ── Step 8: Category detection ──
        val category = detectCategory(body, merchant)

        // ── Step 9: Bank name ──
        val bankName = SenderIdFilter.deriveBankName(sender)

        return MandateParseResult(
            rawSms       = body,
            sender       = sender,
            smsId        = smsId,
            timestampMs  = timestampMs,
            mandateType  = mandateType,
            event        = eventType,
            amountPaise  = amount,
            maxAmountPaise = maxAmount,
            merchant     = merchant,
            umn          = umn,
            umrn         = umrn,
            siId         = siId,
            upiVpa       = vpa,
            upiApp       = upiApp,
            frequency    = frequency,
            helplineNumber = helpline,
            cancelPortalUrl = cancelLink,
            isTrial      = isTrial,
            category     = category,
            bankName     = bankName,
        )
    }

    // ── Private helpers ──────────────────────────────────────────

    private fun isHardExcluded(body: String): Boolean {
        if (matchesAny(body, PatternLibrary.IPO_INVESTMENT_EXCLUDE)) return true
        // Also exclude card mandate patterns
        if (matchesAny(body, PatternLibrary.CARD_MANDATE_EXCLUDE)) return true
        return false
    }

    /**
     * The first matching group wins. A body that matches both cancel and failure patterns is
     * CANCELLED, and a pre-debit notice that also matches execution wording is PRE_DEBIT.
     */
    private fun detectEventType(body: String): MandateEvent? {
        // Check in priority order — most specific first
        if (matchesAny(body, PatternLibrary.UPI_MANDATE_CANCELLED) ||
            PatternLibrary.CANCELLED_FALLBACK.containsMatchIn(body)) {
            return MandateEvent.CANCELLED
        }
        if (matchesAny(body, PatternLibrary.UPI_MANDATE_FAILED) ||
            matchesAny(body, PatternLibrary.NACH_FAILED) ||
            matchesAny(body, PatternLibrary.CARD_MANDATE_FAILED)) {
            return MandateEvent.FAILED
        }
        if (matchesAny(body, PatternLibrary.UPI_MANDATE_REGISTER) ||
            matchesAny(body, PatternLibrary.NACH_REGISTER) ||
            matchesAny(body, PatternLibrary.CARD_MANDATE_REGISTER)) {
            return MandateEvent.REGISTERED
        }
        if (matchesAny(body, PatternLibrary.UPI_PRE_DEBIT) ||
            matchesAny(body, PatternLibrary.CARD_PRE_DEBIT)) {
            return MandateEvent.PRE_DEBIT
        }
        if (matchesAny(body, PatternLibrary.UPI_MANDATE_EXECUTED) ||
            matchesAny(body, PatternLibrary.NACH_EXECUTE) ||
            matchesAny(body, PatternLibrary.CARD_MANDATE_EXECUTED)) {
            return MandateEvent.EXECUTED
        }
        // If UMN is present but no other event match → likely a registration
        if (PatternLibrary.UMN_PRESENT.containsMatchIn(body)) {
            // The UMN fallback is reached only when no event pattern matched at all.
            return MandateEvent.REGISTERED
        }
        // A null here makes parse return null for the whole SMS.
        return null
    }

    private fun detectMandateType(body: String, sender: String): MandateType {
        val upper = body.uppercase()
        // NACH is checked first, so a body containing "ECS" or "UMRN" is NACH even if it also says
        // UPI. "ECS" text yields NACH, never MandateType.ECS.
        return when {
            upper.contains("NACH") || upper.contains("ECS") ||
            upper.contains("UMRN") -> MandateType.NACH

            // " SI " needs a space on both sides, so "SI" at the very start or end, or next to
            // punctuation, does not count.
            upper.contains("STANDING INSTRUCTION") || upper.contains(" SI ") ||
            upper.contains("SIHUB") || upper.contains("MANDATEHQ") -> MandateType.CARD_EMANDATE

            upper.contains("UPI") || upper.contains("AUTOPAY") ||
            upper.contains("AUTO PAY") || upper.contains("UMN") -> MandateType.UPI_AUTOPAY

            else -> MandateType.UPI_AUTOPAY
        }
    }

    private fun extractAmount(body: String): Long? {
        // Patterns are tried in list order. A match whose captured text is unparsable or not
        // positive falls through to the next pattern.
        for (pattern in PatternLibrary.AMOUNT_PATTERNS) {
            val match = pattern.find(body) ?: continue
            val amount = rupeesToPaise(match.groupValues[1]) ?: continue
            return amount
        }
        return null
    }

    private fun extractMaxAmount(body: String): Long? {
        // For example, "upto Rs 5,000.00" captures "5,000.00", which becomes 500000 paise.
        val pattern = Pattern.compile(
            "(?:upto|up\\s*to|maximum|max)\\s*(?:Rs\\.?|INR|₹)\\s*([\\d,]+(?:\\.\\d{1,2})?)",
            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
        )
        val match = pattern.matcher(body).takeIf { it.find() } ?: return null
        return rupeesToPaise(match.group(1))
    }

    /**
     * Extract merchant name with multi-strategy pipeline:
     *   1. LENDER_MERCHANT pattern (explicit "of <Name>" after autopay context)
     *   2. BrandCatalog alias matching
     *   3. VPA base name
     *   4. Verb+Keyword patterns
     */
    private fun extractMerchant(body: String, vpa: String?): String? {
        // Strategy 1: Explicit "of MERCHANT_NAME" pattern after autopay context
        val lenderMatch = PatternLibrary.LENDER_MERCHANT.find(body)
        if (lenderMatch != null) {
            val raw = lenderMatch.groupValues[1].trim()
            // An upper bound of 60 applies here only. Later strategies rely on normaliseMerchant
            // truncating to 60.
            if (raw.length in 3..60 && !isBlacklisted(raw)) {
                return normaliseMerchant(raw)
            }
        }

        // Strategy 2: BrandCatalog alias matching
        val normalizedBody = " " + BrandCatalog.normalizeAlias(body) + " "
        var catalogMatch: String? = null
        // Brands are scanned in catalog order, and the first brand with any matching alias wins.
        for (brand in BrandCatalog.brands) {
            val match = brand.aliases.sortedByDescending { it.length }.any { alias ->
                val normalAlias = " " + BrandCatalog.normalizeAlias(alias) + " "
                // Both sides are padded with spaces, so an alias matches only as whole
                // space-delimited tokens of the normalised body.
                normalizedBody.contains(normalAlias)
            }
            if (match) {
                // Use the brand's first alias as its name
                catalogMatch = brand.aliases.first()
                break
            }
        }
        if (catalogMatch != null) return catalogMatch

        // Strategy 3: VPA base name
        if (vpa != null) {
            // With no '@', the whole VPA is used.
            val nameParams = vpa.substringBefore('@')
            
            // If the vpa looks like a generic UMN/code or consists only of digits/letters that are random (hex), reject it
            val isHex = nameParams.length >= 16 && nameParams.all { it.isDigit() || it in 'a'..'f' || it in 'A'..'F' }
            
            // Only return VPA name if it isn't purely numeric and doesn't look like a long hex handle
            if (nameParams.length >= 3 && !nameParams.all { it.isDigit() } && !isHex) {
                // Requires at least 3 characters, not all digits, and not a run of 16 or more hex
                // characters. For example, "a1b2c3d4e5f60718" is rejected.
                return normaliseMerchant(nameParams)
            }
        }

        // Strategy 4: Verb+Keyword patterns
        val allPatterns = listOf(
            PatternLibrary.MANDATE_TO_MERCHANT,
            PatternLibrary.FOR_MERCHANT,
            PatternLibrary.TOWARDS_MERCHANT,
            PatternLibrary.AT_MERCHANT,
            PatternLibrary.TO_MERCHANT,
            PatternLibrary.INFO_MERCHANT,
        )
        // Patterns are tried in the listed order, and the first non-blacklisted capture of at
        // least 3 characters is used.
        for (pattern in allPatterns) {
            val match = pattern.find(body) ?: continue
            val raw = match.groupValues[1].trim()
            if (raw.length >= 3 && !isBlacklisted(raw)) {
                return normaliseMerchant(raw)
            }
        }
        return null
    }

    private fun extractSiId(body: String): String? =
        PatternLibrary.MANDATE_ID.find(body)?.groupValues?.getOrNull(1)

    private fun extractUmn(body: String): String? =
        PatternLibrary.UMN_PATTERN.find(body)?.groupValues?.getOrNull(1)

    private fun extractUmrn(body: String): String? {
        val match = PatternLibrary.UMRN_PATTERN.find(body) ?: return null
        return match.groupValues.getOrNull(1)
    }

    private fun extractVpa(body: String): String? {
        val all = PatternLibrary.UPI_VPA.findAll(body)
        for (match in all) {
            val candidate = match.value
            if (!candidate.trim().replace('.', ',').endsWith('.')) {
                return candidate
            }
        }
        return null
    }

    private fun extractFrequency(body: String): String? {
        val lower = body.lowercase()
        // Branch order decides ties. A body that says both "weekly" and "monthly" is WEEKLY.
        return when {
            lower.contains("weekly") || lower.contains("per week") || 
            lower.contains("every week") -> "WEEKLY"
            lower.contains("monthly") || lower.contains("per month") ||
            lower.contains("every month") || lower.contains("har mahine") -> "MONTHLY"
            lower.contains("quarterly") || lower.contains("every quarter") -> "QUARTERLY"
            // This must come before the annual check, since "half yearly" contains "yearly".
            lower.contains("half yearly") || lower.contains("half-yearly") || 
            lower.contains("6 month") -> "HALF_YEARLY"
            lower.contains("annual") || lower.contains("yearly") ||
            lower.contains("per year") || lower.contains("every year") -> "ANNUAL"
            // Checked last, so "variable" together with any earlier keyword yields that earlier
            // frequency.
            lower.contains("as presented") || lower.contains("variable") -> "AS_PRESENTED"
            else -> null
        }
    }

    private fun extractHelpline(body: String): String? {
        val match = PatternLibrary.HELPLINE_NUMBER.find(body) ?: return null
        val raw   = match.groupValues[1].trim()
        // Keep only digits, '+' and '-'
        val clean = raw.replace(Regex("[^0-9+\\-]"), "")
        // The length limit counts '+' and '-'. For example, "1800-123-4567" is kept as 13
        // characters.
        return clean.takeIf { it.length >= 8 }
    }

    /**
     * Detect trial mandate: amount in paise 1..1000 + non-blank UMN + frequency != AS_PRESENTED
     */
    private fun isTrialMandate(amountPaise: Long?, umn: String?, frequency: String?): Boolean {
        // 1..1000 paise is ₹0.01 to ₹10.00. A null amount is never a trial.
        val validAmount = amountPaise != null && amountPaise in 1L..1000L
        val hasUmn = !umn.isNullOrBlank()
        // A null frequency passes this check.
        val freqOk = frequency != "AS_PRESENTED"
        return validAmount && hasUmn && freqOk
    }

    /**
     * Detect mandate category by matching investment, loan or insurance
     * patterns against the body and the merchant name.
     */
    private fun detectCategory(body: String, merchant: String?): MandateCategory? {
        // The merchant is appended so category patterns can match the name. Investment outranks
        // loan, which outranks insurance.
        val textToSearch = if (!merchant.isNullOrBlank()) "$body\n$merchant" else body
        return when {
            matchesAny(textToSearch, PatternLibrary.INVESTMENT_MANDATE_PATTERNS) -> MandateCategory.INVESTMENT
            matchesAny(textToSearch, PatternLibrary.LOAN_MANDATE_PATTERNS) -> MandateCategory.LOAN
            matchesAny(textToSearch, PatternLibrary.INSURANCE_MANDATE_PATTERNS) -> MandateCategory.INSURANCE
            else -> null
        }
    }

    private fun isBlacklisted(candidate: String): Boolean {
        val trimmed = candidate.trim()
        val lower = trimmed.lowercase()
        
        // 1. Return true if exact lowercase name is in the blacklist
        if (lower in PatternLibrary.MERCHANT_BLACKLIST) return true
        
        // 2. Return true if matches format like "Rs. 1,234.50" or similar
        if (Regex("^(?:rs\\.?|inr|₹)\\s*[\\d,]+(?:\\.\\d+)?$").matches(lower)) return true
        
        // 3. Return true if matches purely numeric string
        if (Regex("^[\\d,]+(?:\\.\\d+)?$").matches(lower)) return true

        // 4. Return true if starts with a currency symbol and contains digits
        if (Regex("^(?:rs\\.?|inr|₹)\\b").containsMatchIn(lower) && lower.any { it.isDigit() }) {
            return true
        }

        // 5. Return true if at least 60% of characters are digits (masks like XXXX 1234 or generic codes)
        val cleanCandidate = trimmed.filter { !it.isWhitespace() }
        if (cleanCandidate.isNotEmpty()) {
            val digitCount = cleanCandidate.count { it.isDigit() }
            // Integer form of "digits ≥ 60%". For example, "AB12345" has 5 digits in 7 characters:
            // 50 ≥ 42, so it is blacklisted.
            if ((digitCount * 10) >= (cleanCandidate.length * 6)) return true
        }

        // 6. Return true if contains '@' (email tags, UPI suffixes)
        if (trimmed.contains("@")) return true

        // 7. Return true if first word is a blacklisted word and string ends there (length 1)
        val words = lower.split(Regex("\\s+"))
        // Splitting an empty string yields one empty word, so words is never empty.
        val firstWord = words.firstOrNull() ?: ""
        if (firstWord in PatternLibrary.MERCHANT_BLACKLIST && words.size == 1) return true

        // 8. Return true if ALL words in the candidate string are blacklisted
        if (words.isNotEmpty() && words.all { it in PatternLibrary.MERCHANT_BLACKLIST }) {
            return true
        }
        
        return false
    }

    /**
     * Check whether the text contains a match for any of the regexes in a list.
     */
    private fun matchesAny(text: String, patterns: List<Regex>): Boolean {
        return patterns.any { pattern -> pattern.containsMatchIn(text) }
    }

    private fun normaliseMerchant(raw: String): String {
        var cleaned = raw
            .replace(Regex("(?i)\\b(pvt|ltd|llp|inc|co\\.?|limited|private|india)\\b\\.?"), "")
            .replace(Regex("(?i)\\s+(?:rs|inr|₹)\\.?\\s*$"), "")
            .replace(Regex("\\s+"), " ")
            .trim()
            
        // Truncation happens before title-casing. For example, "ABC SOLUTIONS PVT LTD" becomes
        // "ABC Solutions".
        return cleaned.take(60).split(" ").joinToString(" ") { word -> normaliseWord(word) }
    }

    companion object {
        @JvmStatic
        fun normaliseWord(word: String): String =
            // Short all-caps words (acronyms) are kept as they are
            if (word.length <= 3 && word.none { it.isLowerCase() }) {
                word
            } else {
                word.lowercase().replaceFirstChar { it.uppercase() }
            }
    }

    /** Converts a rupee amount string (commas allowed) to paise; null if unparsable or not positive. */
    private fun rupeesToPaise(raw: String): Long? {
        // Commas are stripped before parsing, so "1,234.50" becomes 1234.50.
        val decimal = raw.replace(",", "").toBigDecimalOrNull() ?: return null
        // Zero and negative amounts give null, not 0.
        if (decimal.signum() <= 0) return null
        // For example, "1234.505" becomes 123450.5 paise, which rounds HALF_UP to 123451.
        return decimal.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toLong()
    }
}
