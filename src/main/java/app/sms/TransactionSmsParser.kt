/*
 * Turns one SMS body into an Expense, or null when the text is not a settled outgoing spend. parse
 * first requires a debit keyword in the lowercased text. It then rejects credits, scheduled
 * debits, promos or OTPs, transfers and fixed-deposit bookings with regex filters run on the
 * original body. A message that passes has its first currency amount converted to paise, a payee
 * name pulled out by trying patterns in order, a payment method chosen, and a category picked from
 * keyword tables. The tables and patterns are fixed vals that parse only reads, so each call
 * depends only on its inputs.
 */
package app.sms

/**
 * SMS parsing is **deterministic** (pattern-based).
 */
object TransactionSmsParser {

    /**
     * Order matters because the first category with any matching substring wins. A text containing
     * "amazon prime video" becomes ENTERTAINMENT, not SHOPPING, because ENTERTAINMENT is listed
     * earlier. Entries are lowercase to match lowercased text, and a trailing space, as in "vi "
     * or "emi ", needs a following space in the text.
     */
    private val categories = listOf(
        "FOOD_DELIVERY" to listOf("zomato", "swiggy", "dominos", "domino's", "pizza hut", "mcdonald", "kfc", "eatsure", "box8", "faasos"),
        "GROCERIES" to listOf("blinkit", "zepto", "bigbasket", "big basket", "instamart", "dmart", "d-mart", "jiomart", "grofers", "milkbasket", "licious", "country delight"),
        "TRANSPORT" to listOf("uber", "ola", "rapido", "irctc", "redbus", "metro card", "fastag", "blusmart", "namma yatri", "indigo", "spicejet", "air india", "vistara", "makemytrip", "goibibo", "ixigo", "cleartrip"),
        "FUEL" to listOf("petrol", "diesel", "hpcl", "iocl", "bpcl", "indian oil", "bharat petroleum", "hindustan petroleum", "fuel"),
        "ENTERTAINMENT" to listOf("netflix", "hotstar", "spotify", "prime video", "sony liv", "sonyliv", "zee5", "jiocinema", "bookmyshow", "pvr", "inox", "youtube premium", "gaana", "wynk", "kuku fm", "pocket fm", "seekho"),
        "UTILITIES_RECHARGE" to listOf("recharge", "electricity", "power bill", "water bill", "gas bill", "broadband", "wifi", "jio", "airtel", "vi ", "vodafone", "bsnl", "tata play", "dth", "piped gas", "igl", "mahanagar gas"),
        "SHOPPING" to listOf("amazon", "flipkart", "myntra", "ajio", "meesho", "nykaa", "tata cliq", "snapdeal", "shopsy", "decathlon", "ikea", "croma", "reliance digital"),
        "HEALTH" to listOf("pharmeasy", "1mg", "netmeds", "apollo", "practo", "medplus", "pharmacy", "hospital", "diagnostic", "lab test", "cult.fit", "cultfit", "healthify"),
        "EDUCATION" to listOf("byjus", "byju's", "unacademy", "vedantu", "coursera", "udemy", "upgrad", "school fee", "tuition", "college fee", "exam fee"),
        "EMI_LOAN" to listOf("emi ", "loan", "instalment", "installment", "bajaj fin", "home credit", "moneyview", "kreditbee", "navi finserv"),
        "INSURANCE" to listOf("insurance", "premium", "policy", "lic of india", "policybazaar"),
        "INVESTMENT" to listOf("zerodha", "groww", "upstox", "kuvera", "smallcase", "mutual fund", "sip", "nps", "ppf", "etmoney", "paytm money", "indmoney"),
        "RENT" to listOf("rent", "nobroker", "housing.com", "society maintenance", "maintenance charge"),
        "FEES_CHARGES" to listOf("annual fee", "joining fee", "late fee", "penalty", "service charge", "convenience fee", "processing fee", "amc charge"),
    )

    /**
     * These are plain substring checks on the lowercased body, and at least one must appear or
     * parse returns null before any regex runs.
     */
    private val debitKeywords = listOf(
        "debited", "spent", "paid", "withdrawn", "deducted", "charged",
        "sent rs", "sent inr", "sent ₹", "purchase of", "txn of",
    )

    // Message is about a completed incoming/auto transaction — not a spend.
    private val creditPattern = Regex("\\b(credited|received|deposited|refund(?:ed)?|cashback|reversed|reversal|salary)\\b", RegexOption.IGNORE_CASE)

    // Informational / self-initiated messages that are NOT settled spends
    private val scheduledDebitPattern = Regex("\\b(?:will|shall|going\\s+to|scheduled\\s+to|due\\s+to)\\s+be\\s+(?:debited|deducted|charged|paid)\\b|\\bupcoming\\s+(?:debit|payment)\\b", RegexOption.IGNORE_CASE)
    /**
     * Any one of these words, such as "offer" or "win", rejects the whole message whatever debit
     * it also reports.
     */
    private val promoPattern = Regex("\\b(?:otp|one\\s*time\\s*password|has\\s+requested|payment\\s+request|collect\\s+request|invite|offer|win|congratulations|apply\\s+now)\\b", RegexOption.IGNORE_CASE)
    /**
     * This pattern has no IGNORE_CASE, so NEFT, RTGS, IMPS and IB match only in uppercase, and the
     * phrase forms match only as written.
     */
    private val transferPattern = Regex("\\b(?:NEFT|RTGS|IMPS)\\b|\\b(?:fund|funds|money|wire|account)\\s*transfer\\b|\\bIB\\s*Funds?\\s*Transfer\\b|\\bfunds?\\s+transferred\\b|\\bdispute\\b|\\bself\\b.*\\btransfer\\b")
    private val fixedDepositPattern = Regex("\\bFD\\s*BKD\\b|\\b(?:fixed|term|recurring)\\s+deposit\\b|\\bFD\\s+(?:booked|created|opened|placed)\\b|\\bbooked\\s+(?:an?\\s+)?FD\\b", RegexOption.IGNORE_CASE)

    /**
     * This pattern ignores case and runs on the original body, not the lowercased text.
     */
    private val cardPattern = Regex("\\b(?:credit|debit)\\s*card\\b|\\bcard\\s+(?:ending|xx)|\\bcr\\.?\\s*card\\b", RegexOption.IGNORE_CASE)
    private val upiPattern = Regex("\\bUPI\\b|@[a-z]{2,15}\\b")
    /**
     * The group captures digits with commas and at most two decimals after an uppercase currency
     * marker, and parse uses only the first match in the body.
     */
    private val amountPattern = Regex("(?:Rs\\.?|INR|₹)\\s*([\\d,]+(?:\\.\\d{1,2})?)")

    // Ordered: most specific (VPA/merchant after action words) first.
    private val payeePatterns = listOf(
        Regex("(?:paid\\s+to|sent\\s+to|transferred\\s+to)\\s+([A-Za-z][A-Za-z0-9 \\-&.'/]{2,40}?)(?:\\s+(?:on|via|using|from|ref)\\b|[.,;]|\\r?\\n|\$)"),
        Regex("\\b(?:at|@)\\s+([A-Z][A-Za-z0-9 \\-&.'/]{2,40}?)(?:\\s+(?:on|via|using|for)\\b|[.,;]|\\r?\\n|\$)"),
        Regex("(?:towards|for)\\s+([A-Za-z][A-Za-z0-9 \\-&.'/]{2,40}?)(?:\\s+(?:on|via|using|from|of)\\b|[.,;]|\\r?\\n|\$)"),
        Regex("Info[:\\s]+([A-Za-z0-9 \\-&.'/]{3,40})"),
    )

    /**
     * A payee candidate is discarded when every whitespace-separated word is in this set, for
     * example "your account".
     */
    private val stopWords = setOf(
        "your", "you", "the", "account", "bank", "card", "credit", "debit",
        "payment", "purchase", "transaction", "txn", "upi", "atm", "cash",
        "amount", "rs", "inr", "balance", "available", "customer", "dear",
        "info", "ref", "reference", "mandate", "autopay", "details",
    )

    /**
     * Each filter only returns null, so their order changes nothing about the result, and the
     * cheap substring test runs first.
     */
    fun parse(body: String, sender: String): Expense? {
        val lower = body.lowercase()
        if (debitKeywords.none { it in lower }) return null
        // Incoming credits must not become expenses.
        if (creditPattern.containsMatchIn(body)) return null
        // Informational messages (scheduled/upcoming debits, payment requests, promo) are not settled spend.
        if (scheduledDebitPattern.containsMatchIn(body)) return null
        if (promoPattern.containsMatchIn(body)) return null
        // Fund transfers between own accounts / NEFT / RTGS / IMPS are not stored.
        if (transferPattern.containsMatchIn(body)) return null
        // Fixed-deposit booking messages are not discretionary spend.
        if (fixedDepositPattern.containsMatchIn(body)) return null

        // For example, "Rs. 1,234.5" becomes "1234.5" and then 123450 paise. "Rs 0.99" gives 99
        // paise and is rejected. A zero amount fails signum, and an unparsable one fails
        // toBigDecimalOrNull; both return null.
        val amountPaise = amountPattern.find(body)
            ?.groupValues?.get(1)?.replace(",", "")?.toBigDecimalOrNull()
            ?.takeIf { it.signum() > 0 }
            ?.movePointRight(2)
            ?.setScale(0, java.math.RoundingMode.HALF_UP)
            ?.toLong()
            ?.takeIf { it >= 100 } // at least ₹1, guards against false positives
            ?: return null

        // The patterns are tried in list order, and only the first match of each one is tested.
        // The first candidate that passes the filter becomes the raw merchant, or null if none
        // passes.
        val merchantRaw = payeePatterns.firstNotNullOfOrNull { pattern ->
            pattern.find(body)?.groupValues?.getOrNull(1)?.trim()?.takeIf { candidate ->
                if (candidate.length < 3) return@takeIf false
                if (candidate.contains('@')) return@takeIf false // VPA, not a merchant
                val words = candidate.lowercase().split(Regex("\\s+"))
                if (words.all { it in stopWords }) return@takeIf false
                val alnum = candidate.filterNot { it.isWhitespace() }
                // A candidate is kept only if digits make up less than 60% of its non-space
                // characters. "A1234" gives 40 against 30 and is rejected, while "Shop 12" gives
                // 20 against 36 and is kept.
                alnum.count { it.isDigit() } * 10 < alnum.length * 6
            }
        }

        // For example, "acme foods pvt. ltd." loses its suffixes with their dots, has its spaces
        // collapsed and trimmed, and each word gets its first letter uppercased, giving "Acme
        // Foods".
        val merchant = merchantRaw
            ?.replace(Regex("(?i)\\b(pvt|ltd|llp|inc|co\\.?|limited|private|india)\\b\\.?"), "")
            ?.replace(Regex("\\s+"), " ")
            ?.trim()
            ?.take(60)
            ?.split(" ")
            ?.joinToString(" ") { it.replaceFirstChar(Char::uppercase) }

        // Card is checked before UPI, so a message matching both reports CARD, and anything else
        // falls back to ACCOUNT.
        val payMethod = when {
            cardPattern.containsMatchIn(body) -> "CARD"
            upiPattern.containsMatchIn(body) -> "UPI"
            else -> "ACCOUNT"
        }

        // First category with a keyword in the message text (plus merchant name) wins.
        val categoryText = merchant?.lowercase()?.let { "$lower $it" } ?: lower
        // The merchant is appended so its name can also supply a keyword, and when no category
        // matches the result is "OTHER".
        val category = categories.firstOrNull { (_, keywords) ->
            keywords.any { it in categoryText }
        }?.first ?: "OTHER"

        // vendor is null whenever no payee pattern produced an accepted candidate, and amountPaise
        // is always at least 100 here.
        return Expense(
            vendor = merchant,
            category = category,
            source = payMethod,
            amountPaise = amountPaise,
        )
    }

}
