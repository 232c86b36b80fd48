package com.bradevo.app.parser

import java.util.Locale

/**
 * All patterns and maps are built once, when the object is first used, and shared by every caller.
 */
object PatternLibrary {

    // Cancelled-mandate portal (SiHub vs MandateHQ). An explicit "MandateHQ" mention
    // wins; otherwise a SiHub mention, a missing mandate ID or one not starting
    // with "IC" means SiHub.
    fun deriveCancelPortal(sms: String, mandateId: String?): String =
        if (sms.contains("mandatehq", true)) "https://www.mandatehq.com"
        else if (sms.contains("sihub", true) ||
            mandateId == null || !mandateId.startsWith("IC"))
            "https://www.sihub.in"
        else "https://www.mandatehq.com"

    // ─── Amount patterns ───────────────────────────────────────────────
    val AMOUNT_PATTERNS = listOf(
        Regex("""(?:\b(?:Rs\.?|INR)|₹)\s*([\d,]+(?:\.\d{1,2})?)""", RegexOption.IGNORE_CASE),
        Regex("""([\d,]+(?:\.\d{1,2})?)\s*(?:Rs\.?|INR)""", RegexOption.IGNORE_CASE),
        Regex("""(?:amount|amt)[\s:of]*(?:Rs\.?|INR|₹)?\s*([\d,]+(?:\.\d{1,2})?)""", RegexOption.IGNORE_CASE),
        Regex("""(?:for|of|upto|up\s*to|maximum)\s*(?:Rs\.?|INR|₹)\s*([\d,]+(?:\.\d{1,2})?)""", RegexOption.IGNORE_CASE)
    )

    // ─── Mandate anchor keywords ───────────────────────────────────────
    val MANDATE_ANCHOR_KEYWORDS = listOf(
        "mandate", "autopay", "auto pay", "auto-pay", "auto debit",
        "auto-debit", "auto dr", "e-mandate", "emandate", "e mandate",
        "umn", "umrn", "standing instruction", "si id", "si-id",
        "sihub", "mandatehq", "nach", "ecs", "recurring"
    )

    /**
     * Matching is by plain substring, so entries overlap. "debit" occurs in "debited" and "debit
     * card", "pos" occurs inside "deposited", and "transferred to" occurs in the credit phrase
     * "transferred to your". One body can therefore hit both this list and CREDIT_KEYWORDS.
     */
    val DEBIT_KEYWORDS = listOf(
        "debited", "debit", "withdrawn", "spent", "paid", "payment of",
        "purchase", "pos", "withdraw", "transferred to", "sent to",
        "deducted", "charged", "used at", "txn at", "transaction at",
        "emi deducted", "emi paid", "nach debit", "ecs debit", "auto debit",
        "sent rs", "sent inr", "sent ₹"
    )

    /**
     * "credit" also occurs in "credit card", so card-spend texts contain a credit keyword.
     */
    val CREDIT_KEYWORDS = listOf(
        "credited", "credit", "received", "deposited", "refund", "cashback",
        "reversal", "transferred to your", "added to", "received in",
        "payment received", "salary credited", "sal cr"
    )

    // ─── VPA / card reference patterns ─────────────────────────────────
    // Matches a VPA offered explicitly as the user's own ("from your VPA",
    // "your UPI ID", "linked VPA"); group 1 is the VPA.
    val USER_VPA_CONTEXT = Regex(
        """(?:from\s+(?:your\s+)?(?:VPA|UPI\s+(?:ID|handle))|linked\s+VPA|your\s+(?:VPA|UPI\s+(?:ID|handle|address))|(?:registered|created|set\s*up)\s+(?:your\s+)?(?:VPA|UPI\s+(?:ID|handle))|primary\s+VPA)\s*[:.\-]?\s*([A-Za-z0-9._-]{2,40}@[A-Za-z][A-Za-z0-9._-]{1,20})""",
        RegexOption.IGNORE_CASE
    )

    // Card mentions: credit/debit/bank/prepaid/forex/ATM card and "cr card" / "db card",
    // kept word-bounded so they can't match inside other words.
    val CARD_REFERENCE = Regex("""\b(?:credit|debit|bank|prepaid|forex|atm)\s*[\-]?\s*card\b|\b(?:cr|db)\.?\s*card\b""", RegexOption.IGNORE_CASE)

    // Will-be-debited phrasing: "will be debited", "shall be deducted", "going
    // to be debited", "scheduled to be charged", "upcoming payment".
    val PRE_DEBIT_FUTURE_TENSE = Regex(
        """\b(?:will|shall|going\s+to|scheduled\s+to|due\s+to)\s+be\s+(?:debited|deducted|charged|paid|withdrawn|debit)\b|\bupcoming\s+(?:debit|payment)\b""",
        RegexOption.IGNORE_CASE
    )

    // ─── Account / card / balance ──────────────────────────────────────
    val ACCOUNT_LAST4 = Regex("""[Aa]/?[Cc][\s.#:]*(?:no\.?|number)?[\s:]*[Xx*]{0,6}(\d{4})""")
    /**
     * Group 1 is the last four digits after an optional "no.", "ending" or xx mask. For example
     * "Card XX4795" gives 4795.
     */
    val CARD_LAST4 = Regex("""(?:card|cr\.?card|cc)[\s.#:]*(?:no\.?|ending|xx+)?[\s:]*[Xx*]*(\d{4})""", RegexOption.IGNORE_CASE)
    /**
     * A currency marker is required. Because "Bal(ance)" is optional after "Available", "Available
     * Rs 500" also matches. Group 1 keeps its commas.
     */
    val ACCOUNT_BALANCE = Regex(
        """(?:Avl\.?\s*Bal|Available\s*(?:Bal(?:ance)?)?|Bal(?:ance)?)[\s:.]*(?:Rs\.?|INR|₹)\s*([\d,]+(?:\.\d{1,2})?)""",
        RegexOption.IGNORE_CASE
    )

    // Credit-card-spend anchors: a credit card with a masked last-4, or
    // "on your <BANK> (credit) card".
    val CREDIT_CARD_SPEND_ANCHORS = listOf(
        // "credit card" / "cr card" / "cr.card" / "cc" followed by spacing and a masked last-4
        // ("Credit Card No. ending 4567", "Credit Card XX4795", "cc ending 3311").
        Regex("""(?:credit\s*card|cr\.?card|\bcc\b)\s*(?:no\.?\s*)?(?:ending\s*)?(?:xx+)?\s*[Xx*]*\d{4}""", RegexOption.IGNORE_CASE),
        Regex("""\bon\s+(?:your\s+)?(?:HDFC|ICICI|SBI|Axis|Kotak|RBL|HSBC|IndusInd|Yes|IDFC|Citi|AmEx|American\s*Express)\s*(?:bank\s*)?(?:credit\s*card|card)\b""", RegexOption.IGNORE_CASE)
    )

    // Veto words that mean the CC body is a refund / reversal / cashback — not a spend.
    val CREDIT_CARD_SPEND_VETO = Regex("""\b(refund(?:ed)?|reversed|reversal|credited|cashback|received\s+from)\b""", RegexOption.IGNORE_CASE)

    // ─── UPI Virtual Payment Address (handle@psp) ──────────────────────
    val UPI_VPA = Regex("""[\w.\-+]{2,40}@[A-Za-z][A-Za-z0-9.\-]{1,20}""", RegexOption.IGNORE_CASE)

    // ─── Other patterns ────────────────────────────────────────────────
    val UMN_PATTERN = Regex("""(?:UMN|Unique\s*Mandate\s*Number)[\s:#-]*([A-Z0-9]{16,64}(?:@[A-Za-z][A-Za-z0-9]{1,20})?)""", RegexOption.IGNORE_CASE)
    /**
     * With IGNORE_CASE, [A-Z0-9] also accepts lowercase letters. There is no end boundary, so a
     * run of more than 25 characters yields its first 25.
     */
    val UMRN_PATTERN = Regex("""UMRN[\s:#-]*([A-Z0-9]{20,25})""", RegexOption.IGNORE_CASE)
    /**
     * "Reference No." counts as a mandate ID label too. The ID may contain hyphens and, under
     * IGNORE_CASE, lowercase letters, with 8 to 30 characters.
     */
    val MANDATE_ID = Regex("""(?:Mandate\s*(?:ID|Id|No\.?)|SI\s*ID|Reference\s*No\.?)[\s:#]*([A-Z0-9\-]{8,30})""", RegexOption.IGNORE_CASE)
    /**
     * The class includes space, so a number followed by a space and more text can be captured with
     * a trailing space. Callers should trim it.
     */
    val HELPLINE_NUMBER = Regex("""(?:call|contact|helpline|toll\s*free)[\s:]*([0-9\-+ ]{8,15})""", RegexOption.IGNORE_CASE)
    /**
     * Unlike ACCOUNT_BALANCE, the currency marker is optional here and "A/c Bal" is accepted. "Avl
     * Bal: 12,345.67" matches here but not there. Group 1 keeps its commas, so callers must strip
     * them before parsing a number.
     */
    val AVAILABLE_BALANCE = Regex("""(?:Avl\.?\s*Bal\.?|Available\s*Bal(?:ance)?|Avl\s*Bal|A/c\s*Bal|Bal)[\s:\-]*(?:Rs\.?|INR|₹)?\s*([\d,]+(?:\.\d{1,2})?)""", RegexOption.IGNORE_CASE)
    /**
     * Bare "due" is one of the alternatives, so the match starts at the earliest of these words,
     * and the currency marker is optional.
     */
    val OUTSTANDING = Regex("""(?:outstanding|due|total\s*due|min\s*due)[\s:]*(?:Rs\.?|INR|₹)?\s*([\d,]+(?:\.\d{1,2})?)""", RegexOption.IGNORE_CASE)
    /**
     * Groups are day, month and year as raw strings, with no range check, so "45/13/99" matches.
     * {2,4} also admits a three-digit year, and the two separators need not be the same.
     */
    val DATE_DMY = Regex("""(\d{1,2})[\/\-](\d{1,2})[\/\-](\d{2,4})""")
    /**
     * [a-z]* takes the rest of a full month name ("March", "Sept"). "05-Mar-24" gives 05, Mar and
     * 24. Group 2 keeps the input case, such as "MAR".
     */
    val DATE_DMON = Regex("""(\d{1,2})[\s\-]*(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)[a-z]*[\s\-,]*(\d{2,4})""", RegexOption.IGNORE_CASE)

    // ─── Merchant extraction ───────────────────────────────────────────
    val MERCHANT_BLACKLIST = setOf(
        "processing", "pending", "registered", "registration",
        "mandate", "payment", "autopay", "auto pay",
        "debit", "credit", "verification", "verify", "approval",
        "approved", "successful", "success", "failed", "failure",
        "transaction", "txn", "emi", "sip", "loan",
        "subscription", "premium", "charge", "fee", "fees",
        "amount", "charges", "customer", "details", "info",
        "notification", "alert", "dear", "reminder",
        "bank", "your", "you", "nach", "ecs", "si",
        "upi", "account", "user", "request", "received",
        "team", "support", "service", "services", "wallet",
        "balance", "available", "statement", "summary", "limit",
        "record", "reference", "ref", "number", "thank", "thanks",
        "regards", "valid", "till", "date", "monthly", "yearly", "weekly",
        "recurring", "the", "for", "with", "from", "has", "been"
    )

    /**
     * This is case-sensitive. It takes one to four capitalised words ending in a lender suffix,
     * followed by a space, "." or "," or the end of input. "LIC Housing Finance." gives "LIC
     * Housing Finance".
     */
    val LENDER_MERCHANT = Regex("""([A-Z][A-Za-z&.'/]*(?:\s+[A-Z][A-Za-z&.'/]*){0,3}\s+(?:Housing\s+Finance|Home\s+Finance|Home\s+Loans?|Housing\s+Ltd|Finance\s+Ltd|Capital|Finserv|Finance))(?:\s|[.,]|$)""")
    /**
     * The lookbehind stops "at" or "to" from matching inside a word such as "that". There is no
     * IGNORE_CASE, so the keyword must be lowercase and the merchant must start with an uppercase
     * letter.
     */
    val AT_MERCHANT = Regex("""(?<!\w)(?:at|to|@)\s+([A-Z][A-Za-z0-9\s\-&.'/]{2,40})(?:\s+on|\s+for|\s+via|\s+ref|[.,]|\s*$)""")
    // Merchant token from a UPI-VPA body: `to VPA <handle>@<psp>`.
    val VPA_MERCHANT = Regex("""(?:VPA|vpa|to VPA)\s+([\w.\-+]+@\w+)""", RegexOption.IGNORE_CASE)
    // "towards <merchant> EMI/loan ..." — loan/insurance debit bodies. Ignore all case.
    val TOWARDS_MERCHANT = Regex("""towards\s+([A-Za-z0-9][A-Za-z0-9 \-&.'/]{2,49}?)(?:\s+(?:EMI|loan|insurance|premium|from|for|via|on|account|A/c|UMN|UMRN)\b|[.,;]|\r?\n|$)""", RegexOption.IGNORE_CASE)
    /**
     * The class includes \s, so the capture can run across line breaks for up to 50 characters.
     */
    val INFO_MERCHANT = Regex("""Info:\s*([A-Za-z0-9\s\-&.'/]{3,50})""", RegexOption.IGNORE_CASE)
    /**
     * "transferred?" also accepts "transfer to". With no terminator, the capture stops at the
     * first character outside the class. "paid to ACME STORES, Ref 1" gives "ACME STORES". Spaces
     * before that character are kept, so callers should trim.
     */
    val TO_MERCHANT = Regex("""(?:transferred?\s+to|sent\s+to|paid\s+to)\s+([A-Za-z0-9\s\-&.'/]{3,50})""", RegexOption.IGNORE_CASE)
    // Mandate bodies such as "Your mandate to XYZ has been cancelled."
    val MANDATE_TO_MERCHANT = Regex("""mandate\s+to\s+([A-Z][A-Za-z0-9 \-&.'/]{2,50}?)\s+(?:has\s+been|is\s+(?:now|being)|stands?|was|were)\b""", RegexOption.IGNORE_CASE)
    // Fallback merchant phrasing "for <merchant>", ending at EMI/SIP/premium/subscription,
    // punctuation or a line end.
    val FOR_MERCHANT = Regex("""for\s+([A-Za-z0-9][A-Za-z0-9 \-&.'/]{2,49}?)(?:\s+(?:EMI|SIP|premium|subscription)|[.,;]|\r?\n|$)""", RegexOption.IGNORE_CASE)

    // ─── Category-specific patterns ────────────────────────────────────

    // Investment-context a/c mandate bodies (ASBA blocks, subscription notices).
    val IPO_INVESTMENT_EXCLUDE = listOf(
        Regex("""\bASBA\b""", RegexOption.IGNORE_CASE),
        Regex("""\b(?:IPO|NFO)\s+(?:application|subscription)""", RegexOption.IGNORE_CASE),
        Regex("""Application\s+No\.?[\s:#]*[A-Z0-9]{6,}""", RegexOption.IGNORE_CASE),
        Regex("""funds?\s+(?:(?:are|is|have\s+been|has\s+been|will\s+be)\s+)?(?:un)?blocked""", RegexOption.IGNORE_CASE),
        Regex("""(?:amount|balance)\s+(?:(?:is|has\s+been|will\s+be)\s+)?(?:un)?blocked""", RegexOption.IGNORE_CASE),
        Regex("""lien[\s-]?mark""", RegexOption.IGNORE_CASE),
        Regex("""(?:mutual\s*fund|demat)\s+(?:mandate|purchase|application|subscription)""", RegexOption.IGNORE_CASE)
    )

    // A recurring-transaction mandate on a debit/credit card is a card mandate,
    // not an account one.
    val CARD_MANDATE_EXCLUDE = listOf(
        Regex("""recurring\s+transaction\s+on\s+your\s+(?:debit|credit)\s+card""", RegexOption.IGNORE_CASE),
        Regex("""(?:debit|credit)\s+card\s+ending""", RegexOption.IGNORE_CASE),
        Regex("""\bSI\s*ID\s*/\s*E-?Mandate\s*Id\b""", RegexOption.IGNORE_CASE),
        Regex("""(?:card)\s+(?:e-?mandate|standing\s+instruction)""", RegexOption.IGNORE_CASE),
        Regex("""(?:sihub|mandatehq|billdesk\s+sihub)""", RegexOption.IGNORE_CASE),
        Regex("""e-?mandate\s+(?:for|on)\s+(?:your\s+)?(?:debit|credit)\s+card""", RegexOption.IGNORE_CASE),
    )

    // UPI AutoPay set-up wording. Matches an explicit AutoPay *set-up enablement* — "UPI/AutoPay mandate ... registered/activated/created/set up/approved".
    val UPI_MANDATE_REGISTER = listOf(
        Regex("""(?:UPI|AutoPay|Auto[\s-]?Pay)\s+(?:mandate|autopay|e-?mandate)\s+(?:registered|activated|created|set\s*up|setup)""", RegexOption.IGNORE_CASE),
        Regex("""mandate\s+(?:for|with|at)\s+[A-Za-z0-9\s\-&.'/]{3,40}\s+(?:has\s*been|is)\s+(?:registered|activated|created|set\s*up|setup|approved)""", RegexOption.IGNORE_CASE),
        Regex("""you\s+have\s+(?:registered|set\s*up|created)\s+(?:a\s+)?(?:UPI\s+)?(?:autopay|mandate)""", RegexOption.IGNORE_CASE),
    )

    // A UMN label followed by an identifier of at least ten characters.
    val UMN_PRESENT = Regex("""UMN[\s:#-]*[A-Z0-9]{10,}""", RegexOption.IGNORE_CASE)

    // NACH/ECS/SI/mandate followed within 160 characters by a cancellation word.
    val CANCELLED_FALLBACK = Regex(
        """\b(?:NACH|ECS|SI|mandate)\b[\s\S]{0,160}?\b(?:cancelled|canceled|revoked|terminated|stopped|disabled|deactivated|withdrawn|deleted|closed)\b""",
        RegexOption.IGNORE_CASE
    )

    // ─── UPI AutoPay mandate patterns ──────────────────────────────────
    val UPI_PRE_DEBIT = listOf(
        Regex("""(?:upcoming|scheduled|due)\s+(?:UPI\s+)?(?:debit|payment|autopay)""", RegexOption.IGNORE_CASE),
        Regex("""(?:Rs\.?|INR|₹)\s*[\d,]+.*(?:will\s*be|to\s*be)\s+(?:debited|deducted|charged)""", RegexOption.IGNORE_CASE),
        Regex("""(?:your|an)\s+autopay\s+of\s+(?:Rs\.?|INR|₹)?\s*[\d,]+""", RegexOption.IGNORE_CASE)
    )

    /**
     * Without DOTALL, ".*" does not cross a line break, so in the second pattern the amount and
     * the AutoPay or mandate word must be on the same line.
     */
    val UPI_MANDATE_EXECUTED = listOf(
        Regex("""(?:AutoPay|Auto[\s-]?Pay|UPI)\s+(?:debit|payment)\s+(?:of|for|Rs\.?|INR)""", RegexOption.IGNORE_CASE),
        Regex("""(?:Rs\.?|INR|₹)\s*[\d,]+(?:\.\d{1,2})?\s+(?:debited|deducted).*(?:AutoPay|mandate|recurring|subscription)""", RegexOption.IGNORE_CASE),
        Regex("""autopay\s+(?:deducted|debited|processed)""", RegexOption.IGNORE_CASE)
    )

    /**
     * In the third pattern, "insufficient balance" and the mandate or autopay word must be on the
     * same line, because ".*" stops at line breaks.
     */
    val UPI_MANDATE_FAILED = listOf(
        Regex("""(?:AutoPay|mandate|recurring)\s+(?:payment|debit)\s+(?:failed|rejected|declined|unsuccessful)""", RegexOption.IGNORE_CASE),
        Regex("""autopay\s+(?:failed|rejected|declined)""", RegexOption.IGNORE_CASE),
        Regex("""insufficient\s+(?:balance|funds).*(?:mandate|autopay)""", RegexOption.IGNORE_CASE)
    )

    /**
     * Positive: the mandate was terminated. Covers cancel/revoke verbs and
     * terminal states like stopped/disabled/deactivated/withdrawn/deleted/closed.
     */
    val UPI_MANDATE_CANCELLED = listOf(
        Regex("""(?:UPI|AutoPay)?\s*mandate\s+(?:cancelled|canceled|revoked|terminated|stopped|deactivated|disabled|withdrawn|deleted|closed)""", RegexOption.IGNORE_CASE),
        Regex("""mandate\s+(?:has\s*been\s*)?(?:successfully\s+)?(?:cancelled|revoked)""", RegexOption.IGNORE_CASE),
        Regex("""\bmandate\b[\s\S]{0,220}?\b(?:has\s+been|have\s+been|is\s+now|stands?|was|were)\s+(?:successfully\s+)?(?:cancelled|canceled|revoked|terminated|stopped|deactivated|disabled|withdrawn|deleted|closed)\b""", RegexOption.IGNORE_CASE),
        Regex("""\bsuccessfully\s+(?:cancelled|canceled|revoked|terminated|stopped|deactivated)\s+(?:your\s+|the\s+)?(?:UPI\s+)?(?:auto[\s-]?pay\s+|e[\s-]?)?mandate\b""", RegexOption.IGNORE_CASE),
        Regex("""\b(?:UMN|UMRN|SI\s*ID)[\s:#-]*[A-Z0-9@._-]+[\s\S]{0,220}?\b(?:has\s+been|is\s+now|stands?|was|were)\s+(?:successfully\s+)?(?:cancelled|canceled|revoked|terminated|stopped|deactivated|disabled|withdrawn|deleted|closed)\b""", RegexOption.IGNORE_CASE),
        Regex("""\b(?:your\s+)?(?:UPI\s+)?(?:auto[\s-]?pay|auto[\s-]?debit|e[\s-]?mandate|standing\s+instruction)\b[\s\S]{0,120}?\b(?:has\s+been|is\s+now|stands?|was|were)\s+(?:successfully\s+)?(?:cancelled|canceled|revoked|terminated|stopped|deactivated|disabled|withdrawn|deleted|closed)\b""", RegexOption.IGNORE_CASE)
    )

    // ─── Card mandate patterns (SiHub, MandateHQ) ──────────────────────
    val CARD_MANDATE_REGISTER = listOf(
        Regex("""(?:e-?mandate|standing\s+instruction|SI|recurring)\s+(?:registered|activated|set\s*up|created)""", RegexOption.IGNORE_CASE),
        Regex("""(?:SI|e-mandate)\s+(?:ID|No\.?)[\s:#]*[A-Z0-9\-]{6,}""", RegexOption.IGNORE_CASE)
    )

    /**
     * The second pattern matches any mention of sihub or mandatehq, so every body naming either
     * portal matches this list, whatever its wording.
     */
    val CARD_PRE_DEBIT = listOf(
        Regex("""(?:upcoming|due|scheduled)\s+(?:debit|payment|charge|SI)\s+of\s+(?:Rs\.?|INR|₹)""", RegexOption.IGNORE_CASE),
        Regex("""(?:sihub|mandatehq)""", RegexOption.IGNORE_CASE)
    )

    val CARD_MANDATE_EXECUTED = listOf(
        Regex("""(?:standing\s+instruction|SI|recurring|e-?mandate)\s+(?:of|for|executed|processed|debited)""", RegexOption.IGNORE_CASE)
    )

    val CARD_MANDATE_FAILED = listOf(
        Regex("""(?:standing\s+instruction|SI|recurring|e-?mandate)\s+(?:failed|rejected|declined|not\s*processed)""", RegexOption.IGNORE_CASE)
    )

    // ─── NACH / ECS patterns ───────────────────────────────────────────
    val NACH_REGISTER = listOf(
        Regex("""NACH\s+(?:mandate|debit|e-?mandate)\s+(?:registered|activated|created|set[\s-]?up)""", RegexOption.IGNORE_CASE),
        Regex("""(?:UMRN|Unique\s*Mandate\s*Reference)[\s\S]{0,120}(?:registered|activated|created|set[\s-]?up|successfully\s+(?:set|created))""", RegexOption.IGNORE_CASE),
        Regex("""(?:registered|activated|created|set[\s-]?up)[\s\S]{0,120}(?:UMRN|Unique\s*Mandate\s*Reference)""", RegexOption.IGNORE_CASE)
    )

    /**
     * As in the UPI list, ".*" in the second pattern keeps the amount and NACH or ECS on one line.
     */
    val NACH_EXECUTE = listOf(
        Regex("""NACH\s+debit\s+(?:of|for|processed|executed)""", RegexOption.IGNORE_CASE),
        Regex("""(?:Rs\.?|INR|₹)\s*[\d,]+(?:\.\d{1,2})?\s+debited.*(?:NACH|ECS)""", RegexOption.IGNORE_CASE),
        // "PAYMENT ALERT" phrasing: "Rs. <X> has been deducted from <account> towards
        // your <scheme> NACH Mandate, UMRN: ...". The last pattern is bounded with [^\n]
        // so the verb/target relationship stays on one line.
        Regex("""PAYMENT\s+ALERT[\s\S]{0,20}(?:Rs\.?|INR|₹)\s*[\d,]+[\s\S]{0,80}?\b(?:deducted|debited)\b[\s\S]{0,120}\bUMRN\b""", RegexOption.IGNORE_CASE),
        Regex("""(?:deducted|debited)\s+from\s+[^\n]{0,80}\btowards\b[^\n]{0,80}\bUMRN\b""", RegexOption.IGNORE_CASE)
    )

    /**
     * "returned" and "dishonoured" (British spelling only) count as failures along with failed or
     * rejected.
     */
    val NACH_FAILED = listOf(
        Regex("""NACH\s+(?:(?:debit|mandate)\s+)?(?:failed|rejected|returned|dishonoured)""", RegexOption.IGNORE_CASE),
        Regex("""ECS\s+(?:return|rejected|failed|bounced)""", RegexOption.IGNORE_CASE)
    )

    // Investment / brokerage auto-pull mandates (ASBA fund-blocking, IPO/NFO, mutual fund purchase, SIP).
    val INVESTMENT_MANDATE_PATTERNS = listOf(
        Regex("""(?:funds?|amount|balance)\s+(?:will\s+be|is|has\s+been)\s+(?:blocked|held|locked|lien[\s-]?marked)""", RegexOption.IGNORE_CASE),
        Regex("""(?:block(?:ed|ing)?|lien|hold)\s+(?:of|on|for)\s+(?:Rs\.?|INR|₹)""", RegexOption.IGNORE_CASE),
        Regex("""\bASBA\b""", RegexOption.IGNORE_CASE),
        Regex("""(?:IPO|NFO|mutual\s*fund|MF|demat)\s+(?:application|subscription|purchase|mandate)""", RegexOption.IGNORE_CASE),
        Regex("""(?:SIP|systematic\s+investment)\s+(?:mandate|registered|set[\s-]?up)""", RegexOption.IGNORE_CASE),
        Regex("""(?:zerodha|groww|kuvera|upstox|paytm\s*money|coin|smallcase|kite|angel\s*one|icicidirect|hdfcsec|sharekhan|motilal)""", RegexOption.IGNORE_CASE),
    )

    // Loan / EMI auto-pull mandates (home / personal / auto loans, NBFC & housing finance mandates).
    val LOAN_MANDATE_PATTERNS = listOf(
        Regex("""(?:loan|EMI|home\s*loan|personal\s*loan|car\s*loan|auto\s*loan)\s+(?:EMI|payment|debit|mandate|installment)""", RegexOption.IGNORE_CASE),
        Regex("""(?:Housing\s+Finance|Home\s+Finance|Home\s+Loan|Housing\s+Ltd|Finserv|Fincorp|NBFC|Capital\s+(?:Ltd|Limited)|Housing\s+Development|Bajaj\s+Finance|Tata\s+Capital|Aditya\s+Birla\s+Finance|Indiabulls|Mahindra\s+Finance|Cholamandalam|Shriram\s+Finance|HDB\s+Financial|Muthoot\s+Finance|Poonawalla)""", RegexOption.IGNORE_CASE),
        Regex("""(?:\bEMI\b|equated\s+monthly\s+installment|loan\s+account|loan\s+a/c|instalment)""", RegexOption.IGNORE_CASE),
    )

    // Insurance auto-pull mandates (premium debits for life / health / term insurance).
    val INSURANCE_MANDATE_PATTERNS = listOf(
        Regex("""(?:insurance|policy|premium)\s+(?:payment|debit|renewed|renewal|mandate)""", RegexOption.IGNORE_CASE),
        Regex("""(?:\bLIC\b|life\s*insurance|health\s*insurance|term\s*insurance)""", RegexOption.IGNORE_CASE),
    )

    // Salary-credit signals.
    val SALARY_PATTERNS = listOf(
        Regex("""(?:salary|sal|wages)\s+(?:cr|credited|credit|deposited)""", RegexOption.IGNORE_CASE),
        Regex("""(?:sal\s*cr|salary\s*credit|monthly\s*salary|net\s*salary|basic\s*pay)\b""", RegexOption.IGNORE_CASE),
    )

    // Investment-debit signals not tied to a formal fund-block/mandate — a bare
    // SIP deduction or a brokerage name followed by an amount.
    val INVESTMENT_PATTERNS = listOf(
        Regex("""(?:SIP|systematic\s+investment\s+plan)\s+(?:deducted|debited|processed)""", RegexOption.IGNORE_CASE),
        Regex("""(?:zerodha|groww|kuvera|upstox|paytm\s*money|coin|smallcase).*(?:Rs\.?|INR|₹)""", RegexOption.IGNORE_CASE),
    )

    // ─── UPI app mapping (PSP handle → app) ────────────────────────────
    // Keys are the PSP handle without the leading "@".
    val UPI_APP_MAP: Map<String, String> = mapOf(
        "ybl" to "PHONEPE",
        "ibl" to "PHONEPE",
        "axl" to "PHONEPE",
        "okhdfcbank" to "GPAY",
        "okicici" to "GPAY",
        "oksbi" to "GPAY",
        "okaxis" to "GPAY",
        "ptaxis" to "PAYTM",
        "ptyes" to "PAYTM",
        "ptsbi" to "PAYTM",
        "pthdfc" to "PAYTM",
        "paytm" to "PAYTM",
        "apl" to "AMAZONPAY",
        "yapl" to "AMAZONPAY",
        "rapl" to "AMAZONPAY",
        "naviaxis" to "NAVI",
        "navi" to "NAVI",
        "axisb" to "CRED",
        "yescred" to "CRED",
        "yescurie" to "CRED",
        "cred" to "CRED",
        "waicici" to "WHATSAPP",
        "waaxis" to "WHATSAPP",
        "wasbi" to "WHATSAPP",
        "wahdfcbank" to "WHATSAPP",
        "upi" to "BHIM",
        "sliceaxis" to "SLICE",
        "slicepay" to "SLICE",
        "slc" to "SLICE",
        "kotak" to "KOTAK",
        "kotak811" to "KOTAK",
        "fam" to "FAMPAY",
        "yesfam" to "FAMPAY",
        "inhdfc" to "INDMONEY",
        "seyes" to "SALARYSE",
        "mahb" to "MAHAMOBILE",
        "bpunity" to "BHARATPE",
        "jupiteraxis" to "JUPITER",
        "pz" to "PAYZAPP",
        "abcdicici" to "ABC",
        "zoicici" to "ZOMATO",
        "indie" to "INDUSIND",
        "indus" to "BHIM_INDUS",
        "airtel" to "AIRTEL",
        "pnb" to "BHIM_PNB",
        "jio" to "MYJIO",
        "sbi" to "BHIM_SBI",
        "boi" to "BHIM_BOI",
        "mboi" to "BOI_OMNI",
        "centralbank" to "BHIM_CENT",
        "dlb" to "BHIM_DLB",
        "jkb" to "BHIM_JKB",
        "cnrb" to "BHIM_CANARA",
        "yespop" to "POPCLUB",
        "barodampay" to "BOB",
        "shriramhdfcbank" to "SHRIRAM",
        "timecosmos" to "TIMEPAY",
        "trans" to "CHEQ",
        "yespay" to "YESPAY",
        "payu" to "CITRUS",
        "icici" to "ICICI_IMOBILE",
        "iob" to "IOB",
        "jarunity" to "JAR",
        "dbs" to "DBS",
        "kbaxis" to "KBAXIS",
        "equitas" to "EQUITAS",
        "kphdfc" to "KREDITPE",
        "mvhdfc" to "MONEYVIEW",
        "axb" to "OKCREDIT",
        "abfspay" to "BAJAJ",
        "paulpay" to "PAULPAY",
        "oneyes" to "ONECARD",
        "fifederal" to "FI",
        "fincarebank" to "FINCARE",
        "ikwik" to "MOBIKWIK",
        "finobank" to "FINO",
        "rmrbl" to "RIO",
        "fkaxis" to "FLIPKART",
        "pingpay" to "SAMSUNG",
        "freecharge" to "FREECHARGE",
        "sib" to "SIB",
        "hsbc" to "HSBC",
        "superyes" to "SUPERMONEY",
        "freoicici" to "FREO",
        "tapicici" to "TATANEU",
        "gwaxis" to "GENWISE",
        "yestp" to "TWIDPAY",
        "niyoicici" to "GONIYO",
        "yes" to "YES_IRIS"
    )

    /** Runtime handle → app entries, checked before [UPI_APP_MAP]. */
    @Volatile
    private var runtimeOverlay: Map<String, String> = emptyMap()

    /**
     * Resolves a PSP handle (or a VPA's) to its UPI app: an exact match in the runtime overlay,
     * then in [UPI_APP_MAP]. Otherwise a handle of two or more characters resolves
     * when every known handle starting with it maps to the same app.
     */
    fun getUpiApp(vpa: String): String? {
        if (vpa.isBlank()) return null
        // The handle (a VPA's part after its last "@") is trimmed, lowercased with Locale.ROOT so
        // the result does not depend on the device locale, then stripped of edge punctuation and
        // whitespace. For example " YBL.\n" and "netflix@ybl" become "ybl".
        val handle = vpa.substringAfterLast('@').trim().lowercase(Locale.ROOT).trim('.', ',', ' ', '\n', '\r', '\t')
        // Input made only of the stripped characters, such as ".", is empty here and gives null.
        if (handle.isEmpty()) return null
        // The volatile field is read once, so the exact lookup and the prefix scan below both see
        // the same overlay, even if setUpiAppOverlay runs at the same time.
        val overlay = runtimeOverlay
        overlay[handle]?.let { return it }
        UPI_APP_MAP[handle]?.let { return it }
        // A single character is never prefix-matched, since it would start too many handles. It
        // resolves only through an exact key.
        if (handle.length < 2) return null
        val candidates = HashSet<String>()
        // In UPI_APP_MAP + overlay, an overlay entry replaces the built-in entry for the same key,
        // so an overridden handle adds only the overlay's app. The merged map is built only when
        // the overlay is non-empty.
        for ((catalogHandle, app) in (if (overlay.isNotEmpty()) UPI_APP_MAP + overlay else UPI_APP_MAP)) {
            if (catalogHandle.startsWith(handle)) candidates.add(app)
        }
        // The result is null when no known handle has this prefix or when the matches point to
        // different apps. "ok" matches okhdfcbank, okicici, oksbi and okaxis, which all map to
        // GPAY, so it resolves. "ye" matches yescred (CRED), yesfam (FAMPAY) and more, so it gives
        // null.
        return if (candidates.size == 1) candidates.first() else null
    }

    fun setUpiAppOverlay(overlay: Map<String, String>) {
        runtimeOverlay = overlay
    }
}
