package com.bradevo.app.parser

/**
 * Filter to reduce false positives.
 * Layer 1: SMS must come from a known financial sender ID
 * Layer 2: Body must contain at least one financial keyword
 *
 * NOTE: This is NOT an exhaustive list of sender IDs.
 */
object SenderIdFilter {

    /**
     * Entries must be uppercase, because every lookup upper-cases the sender first and a lowercase
     * entry could never match. Prefixed forms such as "VM-HDFCBK" are also reached by prefix
     * stripping or the substring check, so they only let a match return earlier.
     */
    private val IDS: Set<String> = setOf(
        // ── HDFC Bank family ──────────────────────────────────────────────────
        "HDFCBK", "HDFCBN", "HDFCSM", "HDFCCC",
        "VM-HDFCBK", "AM-HDFCBK", "BZ-HDFCBK",

        // ── ICICI Bank family ─────────────────────────────────────────────────
        "ICICIB", "ICICIN", "ICICIT",
        "VM-ICICIB", "AM-ICICIB", "VK-ICICIB",

        // ── SBI family ────────────────────────────────────────────────────────
        "SBIBNK", "SBIPSG", "SBCARD", "SBIUPI", "SBINB", "VM-SBIPSG", "AM-SBIPSG", "VM-SBIINB",
        "SBI",

        // ── Axis Bank family ──────────────────────────────────────────────────
        "AXISBK", "AXISBN", "AXISCC",
        "VM-AXISBK", "AM-AXISBK", "VK-AXISBK",

        // ── Kotak Bank family ─────────────────────────────────────────────────
        "KOTAKB", "KOTAK", "KOTKMB",
        "VM-KOTAKB", "AM-KOTAKB",

        // ── PNB family ────────────────────────────────────────────────────────
        "PNBSMS", "PNBANK", "PNBCRD",
        "VM-PNBSMS", "AM-PNBSMS",

        // ── Yes Bank family ───────────────────────────────────────────────────
        "YESBNK", "YESBCC", "YESBK",
        "VM-YESBNK", "AM-YESBNK",

        // ── IDFC First ────────────────────────────────────────────────────────
        "IDFCBK", "IDFCCC", "IDFCFB",
        "VM-IDFCBK", "AM-IDFCBK",

        // ── IndusInd ──────────────────────────────────────────────────────────
        "INDUSB", "INDUSL",
        "VM-INDUSB", "AM-INDBNK",

        // ── Federal Bank ──────────────────────────────────────────────────────
        "FEDBAK", "FEDBNK",
        "VM-FEDBAK", "AM-FEDBNK",

        // ── RBL ───────────────────────────────────────────────────────────────
        "RBLBNK", "RBLCRD",
        "VM-RBLBNK",

        // ── Bank of Baroda ────────────────────────────────────────────────────
        "BARBNK", "BOBSMS",
        "VM-BARBNK", "AM-BOBSMS",

        // ── Canara Bank ───────────────────────────────────────────────────────
        "CANABN", "CANBNK",
        "VM-CANABN",

        // ── Union Bank ────────────────────────────────────────────────────────
        "UBIBNK", "UNBOFIN",
        "VM-UBIBNK",

        // ── Bank of India ─────────────────────────────────────────────────────
        "BOIBNK",
        "VM-BOIBNK",

        // ── IDBI Bank ─────────────────────────────────────────────────────────
        "IDBIBN",
        "VM-IDBIBN",

        // ── Foreign / Other Banks ─────────────────────────────────────────────
        "SCBANK", "VM-SCBANK",   // Standard Chartered
        "HSBC", "HSBCBN", "VM-HSBC",
        "CITIBN", "VM-CITIBN",
        "DBSBNK", "VM-DBSBNK",

        // ── New Private / Small Finance Banks ─────────────────────────────────
        "AUBANK", "AUSFBL", "VM-AUBANK",
        "CBOIBN", "CENTIN",      // Central Bank of India
        "INDBNK", "INDANB",      // INDANB: Indian Bank
        "UCOBNK",                // UCO Bank
        "SIBANK", "SOUTHB",      // South Indian Bank
        "BANDHB", "BANDHN",      // Bandhan Bank
        "UJJIVN",                // Ujjivan Bank
        "EQUITA",                // Equitas Bank
        "DCBBNK",                // DCB Bank

        // ── Payment Banks ─────────────────────────────────────────────────────
        "AIRRPB", "AIRPBK", "AIRTLM", "VM-AIRTLM",  // Airtel
        "JIOPPB", "JIOPAY", "VM-JIOPAY",             // Jio
        "PAYTMB", "PYTMBN", "VM-PAYTMB",             // Paytm
        "PHONEPE", "PHNEPE", "PHONPE",               // PhonePe
        "AMABNK", "AMZPAY",                          // Amazon Pay

        // ── Card Issuers / Payment Processors ────────────────────────────────
        "NPCIUP", "NPCI", "BHIMUP",   // NPCI direct
        "VM-NPCI", "AM-NPCI",

        // ── Life Insurers ─────────────────────────────────────────────────────
        "LICICL", "LICIND",     // LIC
        "VM-LICICL", "AM-LICICL",
        "HDFCLI", "HDFLIF", "AM-HDFCLI",   // HDFC Life
        "ICICIG", "AM-ICICIGI",             // ICICI Lombard (general)
        "SBICIN", "SBIGLF",                 // SBI Life / SBI General
        "MAXLIF",                           // Max Life
        "TATAIA",                           // Tata AIA
        "BAJGNL", "BAJGIC", "VM-BAJGIC",    // Bajaj Allianz
        "STARIC", "AM-STARIC",              // Star Health

        // ── General Insurers ──────────────────────────────────────────────────
        "NIBUPA", "CAREHL",    // Niva Bupa, Care Health

        // ── Investment Platforms ──────────────────────────────────────────────
        "GROWWM", "ZERODH", "UPSTOX",
        "KUVERA", "FUNDAC",
        "CAMSIP",   // Mutual fund statement sender

        // ── Lending / NBFC ────────────────────────────────────────────────────
        "BAJFIN", "HDFLOA", "FULLRT", "MUTHOT", "SIHUB", "MANDHQ",

        // ── Telecom ───────────────────────────────────────────────────────────
        "JIO", "JIOCM", "AIRTLB", "BSNLSV", "VISLNK",
    )

    /** Keywords that indicate a financial/subscription SMS (Layer 2) */
    private val FINANCIAL_KEYWORDS = listOf(
        "debited", "credited",
        "mandate",        // covers "e-mandate", "mandate registered", "mandate setup"
        "autopay", "nach",
        "emi ",           // with trailing space to avoid matching words like "premiere"
        "instalment",
        "premium",
        "rs.", "inr ",
        "₹",
        "upi ref",
        "txn id",
        "a/c",
        "acct"
    )

    /**
     * Display names keyed by uppercase sender ID — used to label transactions.
     */
    private val BANK_DISPLAY_NAMES_EXACT = mapOf(
        // Life Insurance
        "HDFCLI" to "HDFC Life", "HDFLIF" to "HDFC Life",
        "ICICIG" to "ICICI Lombard", "ICICIGI" to "ICICI Lombard",
        "SBICIN" to "SBI Life", "SBIGLF" to "SBI General",
        "MAXLIF" to "Max Life", "TATAIA" to "Tata AIA",
        "BAJGNL" to "Bajaj Allianz", "BAJGIC" to "Bajaj Allianz",
        "STARIC" to "Star Health", "NIBUPA" to "Niva Bupa", "CAREHL" to "Care Health",
        "LICICL" to "LIC", "LICIND" to "LIC",
        "SBCARD" to "SBI Card",

        // Major Banks
        "HDFCBK" to "HDFC Bank", "HDFCBN" to "HDFC Bank", "HDFCSM" to "HDFC Bank", "HDFCCC" to "HDFC Bank",
        "ICICIB" to "ICICI Bank", "ICICIN" to "ICICI Bank", "ICICIT" to "ICICI Bank",
        "SBIBNK" to "SBI", "SBIPSG" to "SBI", "SBIUPI" to "SBI", "SBINB" to "SBI", "SBI" to "SBI",
        "AXISBK" to "Axis Bank", "AXISBN" to "Axis Bank", "AXISCC" to "Axis Bank",
        "KOTAKB" to "Kotak Bank", "KOTAK" to "Kotak Bank", "KOTKMB" to "Kotak Bank",
        "PNBSMS" to "Punjab National Bank", "PNBANK" to "Punjab National Bank", "PNBCRD" to "Punjab National Bank",
        "YESBNK" to "Yes Bank", "YESBCC" to "Yes Bank", "YESBK" to "Yes Bank",
        "IDFCBK" to "IDFC FIRST Bank", "IDFCFB" to "IDFC FIRST Bank", "IDFCCC" to "IDFC FIRST Bank",
        "INDUSB" to "IndusInd Bank", "INDUSL" to "IndusInd Bank", "INDBNK" to "IndusInd Bank",
        "FEDBAK" to "Federal Bank", "FEDBNK" to "Federal Bank",
        "RBLBNK" to "RBL Bank", "RBLCRD" to "RBL Bank",
        "BARBNK" to "Bank of Baroda", "BOBSMS" to "Bank of Baroda",
        "CANABN" to "Canara Bank", "CANBNK" to "Canara Bank",
        "UBIBNK" to "Union Bank", "UNBOFIN" to "Union Bank",
        "BOIBNK" to "Bank of India", "IDBIBN" to "IDBI Bank",
        "SCBANK" to "Standard Chartered",
        "HSBC" to "HSBC", "HSBCBN" to "HSBC",
        "CITIBN" to "Citi Bank",
        "DBSBNK" to "DBS Bank",
        "AUBANK" to "AU Small Finance", "AUSFBL" to "AU Small Finance",
        "CBOIBN" to "Central Bank", "CENTIN" to "Central Bank",
        "INDANB" to "Indian Bank", "UCOBNK" to "UCO Bank",
        "SIBANK" to "South Indian Bank", "SOUTHB" to "South Indian Bank",
        "BANDHB" to "Bandhan Bank", "BANDHN" to "Bandhan Bank",
        "UJJIVN" to "Ujjivan Bank", "EQUITA" to "Equitas Bank",
        "DCBBNK" to "DCB Bank",

        // Payment Banks
        "AIRPBK" to "Airtel Payments Bank", "AIRRPB" to "Airtel Payments Bank", "AIRTLM" to "Airtel Payments Bank",
        "JIOPPB" to "Jio Payments Bank", "JIOPAY" to "Jio Payments Bank",
        "PAYTMB" to "Paytm Payments Bank", "PYTMBN" to "Paytm Payments Bank",

        // Consumer Finance / NBFCs
        "BAJFIN" to "Bajaj Finance",
        "HDFLOA" to "HDFC Bank",
        "FULLRT" to "Fullerton", "MUTHOT" to "Muthoot Finance",
    )

    /** Same mappings, longest key first, so the most specific substring match wins. */
    private val BANK_DISPLAY_NAMES_SORTED: List<Pair<String, String>> = BANK_DISPLAY_NAMES_EXACT.entries
        .map { Pair(it.key, it.value) }
        .sortedByDescending { it.first.length }

    /**
     * Returns a human-readable bank/institution name for [sender], or null if not identified.
     * Strips common promotional prefixes (VM-, AM-, TM-, etc.) before matching.
     */
    fun deriveBankName(sender: String): String? {
        // Kotlin's uppercase() is locale-independent, so the same sender maps to the same key on
        // every device. Trimming drops padding around the header.
        val upper = sender.uppercase().trim()
        // Whitespace-only senders become empty after trim and return null here. Every lookup below
        // would fail for them anyway.
        if (upper.isEmpty()) return null
        // Each prefix is removed at most once, in the order listed. "VM-HDFCBK" becomes "HDFCBK",
        // but in "AM-VM-X" only "AM-" comes off, because "VM-" was tested before "AM-" was
        // removed. This list is longer than the one in isFinancial.
        val norm = upper
            .removePrefix("VM-").removePrefix("AM-").removePrefix("BZ-").removePrefix("VK-")
            .removePrefix("TM-").removePrefix("DM-").removePrefix("JD-").removePrefix("CP-")
            .removePrefix("BP-").removePrefix("IX-")
        // Exact normalized key first, then the raw key, then a substring scan over the longest
        // keys first. For "XX-SBICIN", "XX-" is not stripped and neither exact lookup hits; the
        // six-letter "SBICIN" is tried before the three-letter "SBI", giving "SBI Life" rather
        // than "SBI". Keys of equal length keep the map's insertion order, because the sort is
        // stable.
        return BANK_DISPLAY_NAMES_EXACT[norm] ?: BANK_DISPLAY_NAMES_EXACT[upper]
            ?: BANK_DISPLAY_NAMES_SORTED.firstOrNull { upper.contains(it.first) }?.second
    }

    /** Layer 2: Does the body contain at least one financial keyword? */
    fun hasFinancialKeyword(body: String): Boolean {
        // Case-folding lets the lowercase keywords match any capitalisation in the body.
        val lower = body.lowercase()
        // Keywords match anywhere in the text, including inside longer words. "emi " needs the
        // trailing space, so "emi" at the very end of the body does not count. An empty body
        // returns false.
        return FINANCIAL_KEYWORDS.any { lower.contains(it) }
    }

    /**
     * Layer 1: Is this a financial sender ID we explicitly recognise?
     * Supports:
     *   - Exact match (e.g. "SBIBNK")
     *   - Promotional prefix match: strips a known prefix (VM-, AM-, BZ-, VK-, TM-)
     *   - Keyword contains match (e.g. sender contains "HDFCBK" as a substring)
     */
    fun isFinancial(sender: String): Boolean {
        // An empty or blank sender ends up as "", which no ID contains, so it returns false.
        val s = sender.uppercase().trim()
        // This and the stripped check below are fast paths only. Any ID equal to the sender or to
        // its stripped form is also a substring of it, so the final scan alone would give the same
        // result.
        if (IDS.contains(s)) return true
        // Strip a known promotional prefix like "VM-" and re-check
        val stripped = s.removePrefix("VM-").removePrefix("AM-").removePrefix("BZ-").removePrefix("VK-").removePrefix("TM-")
        // Only five prefixes are stripped here, fewer than in deriveBankName. Any other prefix is
        // left to the substring scan.
        if (IDS.contains(stripped)) return true
        // Keyword contains: sender carries the known ID as a substring
        return IDS.any { s.contains(it) }
    }
}
