/*
 * Turns a list of SMS into a Snapshot: analyse keeps the messages inside the window, then runs six
 * extractors over them. Each extractor reads message bodies with app.finance.model's patterns and
 * adds every message it drew on to one shared set. The size of that set becomes the snapshot's
 * analysedCount. The extractors only add to the set and never read it, so their order does not
 * change the results. Amounts are paise throughout.
 */
package app.insights

import app.finance.model.Account
import app.finance.model.AccountBalance
import app.finance.model.AmountParser
import app.finance.model.BalancePatterns
import app.finance.model.BalancePoint
import app.finance.model.CreditRecord
import app.finance.model.Debit
import app.finance.model.Emi
import app.finance.model.FinSms
import app.finance.model.InsurancePatterns
import app.finance.model.InsuranceProviders
import app.finance.model.InvestmentPatterns
import app.finance.model.InvestmentResult
import app.finance.model.Platform
import app.finance.model.Policy
import app.finance.model.ProvidentFundResult
import app.finance.model.SalaryParser
import app.finance.model.SalaryResult
import app.finance.model.SmsPatterns
import app.finance.model.Snapshot
import app.finance.model.TypedComparator

/**
 * Reads the user's financial picture out of bank SMS with app.finance.model's pattern tables:
 * salary credits, provident fund, EMIs (NACH/ECS debits), account balances, insurance policies and
 * investments. Amounts are paise.
 */
object InsightsAnalyzer {

    /** The span analysed: the last 18 months. */
    const val WINDOW_MS = 18L * 30 * 86_400_000L

    fun analyse(messages: List<FinSms>, nowMs: Long): Snapshot {
        // WINDOW_MS is 540 days. A message exactly at the boundary is kept, and so is one with a
        // future timestamp.
        val from = nowMs - WINDOW_MS
        val inWindow = messages.filter { it.timestampMs >= from }
        val used = HashSet<FinSms>()
        // analysedCount starts at 0 because the set fills only while these arguments are
        // evaluated; the copy below sets the real count.
        val snapshot = Snapshot(
            salary = salary(inWindow, used),
            pf = providentFund(inWindow, used),
            emis = emis(inWindow, used),
            accounts = balances(inWindow, used),
            insurance = insurance(inWindow, used),
            investments = investments(inWindow, used),
            windowFromMs = from,
            analysedCount = 0,
        )
        // A message used by two extractors is the same object, so the set counts it once.
        return snapshot.copy(analysedCount = used.size)
    }

    /**
     * For an even count this takes the upper middle value: 10, 20, 30, 40 gives 30. Empty input
     * gives null.
     */
    private fun median(values: List<Long>): Long? = values.sorted().let { if (it.isEmpty()) null else it[it.size / 2] }

    /** Salary: credits named as salary, else the most frequent NEFT/RTGS/IMPS payer. */
    fun salary(messages: List<FinSms>, used: MutableSet<FinSms>): SalaryResult {
        val keyword = ArrayList<Pair<FinSms, CreditRecord>>()
        val transfers = ArrayList<Pair<FinSms, CreditRecord>>()
        // This is not reset per message, so the last match in list order wins, whether or not that
        // message is a credit.
        var uanEmployer: String? = null
        for (sms in messages) {
            SalaryParser.uanLinkedPattern.find(sms.body)?.let { uanEmployer = SalaryParser.normalizeText(it.groupValues[1]) }
            val lower = sms.body.lowercase()
            // Everything below needs deposit wording in the lowercased body and a readable amount.
            if (!SalaryParser.depositPattern.containsMatchIn(lower)) continue
            val paise = AmountParser.findAmountPaise(sms.body) ?: continue
            val payer = SalaryParser.bankCreditPattern.find(sms.body)?.groupValues?.get(1)?.let(SalaryParser::normalizeText)
            when {
                // Salary wording wins even without a payer, and the credit is recorded with an
                // empty employer. Other credits count only when a payer was found.
                SalaryParser.salaryCreditPattern.containsMatchIn(lower) ->
                    keyword += sms to CreditRecord(payer ?: "", paise, sms.timestampMs)
                payer != null -> transfers += sms to CreditRecord(payer, paise, sms.timestampMs)
            }
        }
        // When any salary-worded credits exist, they are used alone and transfers are ignored.
        val (credits, source, confidence) = when {
            keyword.isNotEmpty() -> Triple(keyword, "SALARY_SMS", "HIGH")
            else -> {
                // Transfers are grouped by payer, groups of fewer than two are dropped, and the
                // largest group is kept. On a tie the payer seen first wins, because groupBy keeps
                // first-seen order and maxByOrNull keeps the first maximum.
                val top = transfers.groupBy { it.second.employer }.values.filter { it.size >= 2 }.maxByOrNull { it.size }
                if (top != null) Triple(top, "BANK_CREDIT", "MEDIUM") else Triple(emptyList(), "NONE", "NONE")
            }
        }
        // Only the chosen credits count as used.
        used += credits.map { it.first }
        // The order this comparator gives decides which record counts as last below.
        val records = credits.map { it.second }.sortedWith(TypedComparator(7) as Comparator<in CreditRecord>)
        // The UAN-linked employer is a fallback only when some credit was found; with no credits
        // the employer is null.
        val employer = records.lastOrNull { it.employer.isNotEmpty() }?.employer ?: uanEmployer.takeIf { records.isNotEmpty() }
        return SalaryResult(
            monthlySalaryEstimatePaise = median(records.map { it.paise }),
            employer = employer,
            frequency = SalaryParser.classifyFrequency(ArrayList(records.map { it.timestamp })),
            lastCreditedAtMs = records.lastOrNull()?.timestamp,
            creditCount = records.size,
            confidence = confidence,
            source = source,
        )
    }

    /** Provident fund: the EPFO passbook balances per member id, contributions, UAN and employer. */
    fun providentFund(messages: List<FinSms>, used: MutableSet<FinSms>): ProvidentFundResult {
        val latest = HashMap<String, Account>()
        var uan: String? = null
        var contribution: Pair<Long, Long>? = null
        var employer: String? = null
        for (sms in messages) {
            var hit = false
            InsurancePatterns.passbookBalancePattern.find(sms.body)?.let { m ->
                AmountParser.parseAmountPaise(m.groupValues[2])?.let { paise ->
                    val id = m.groupValues[1]
                    // Comparing with <= lets a later message with an equal timestamp replace the
                    // stored balance for that member id.
                    if ((latest[id]?.asOfMs ?: Long.MIN_VALUE) <= sms.timestampMs) latest[id] = Account(id, paise, sms.timestampMs)
                    hit = true
                }
            }
            // The contribution keeps the newest amount by timestamp, with the same tie rule.
            InsurancePatterns.contributionPattern.find(sms.body)?.let { m ->
                AmountParser.parseAmountPaise(m.groupValues[1])?.let { paise ->
                    if ((contribution?.second ?: Long.MIN_VALUE) <= sms.timestampMs) contribution = paise to sms.timestampMs
                    hit = true
                }
            }
            // UAN and employer are sought only in messages that gave a balance or contribution, or
            // that mention UAN. Each match overwrites the last, so the last match in list order
            // wins.
            if (hit || sms.body.contains("UAN", ignoreCase = true)) {
                (InsurancePatterns.uanPattern.find(sms.body) ?: InsurancePatterns.maskedNumberPattern.find(sms.body))
                    ?.let { uan = it.groupValues[1]; hit = true }
                InsurancePatterns.linkedEstablishmentPattern.find(sms.body)
                    ?.let { employer = SalaryParser.normalizeText(it.groupValues[1]); hit = true }
            }
            // A message that mentions UAN but matches nothing is not marked used.
            if (hit) used += sms
        }
        val accounts = latest.values.sortedWith(TypedComparator(4) as Comparator<in Account>)
        // The balance is the sum over all member ids, and stays null rather than 0 when none was
        // found. asOfMs comes from the first account in comparator order.
        return ProvidentFundResult(
            uan = uan,
            currentBalancePaise = if (accounts.isEmpty()) null else accounts.sumOf { it.balancePaise },
            monthlyContributionPaise = contribution?.first,
            employer = employer,
            asOfMs = accounts.firstOrNull()?.asOfMs,
            accounts = accounts,
        )
    }

    /** EMIs: NACH/ACH/ECS debits repeating for one lender and amount. */
    fun emis(messages: List<FinSms>, used: MutableSet<FinSms>): List<Emi> {
        val debits = messages.mapNotNull { sms ->
            val ach = SmsPatterns.achDebitPattern.containsMatchIn(sms.body)
            if (!ach && !SmsPatterns.mandatePattern.containsMatchIn(sms.body)) return@mapNotNull null
            val paise = AmountParser.findAmountPaise(sms.body) ?: return@mapNotNull null
            // An explicit NACH in the text is checked first. Otherwise the rail is ACH when the
            // ACH pattern matched, and ECS when only the mandate pattern did.
            val rail = when {
                sms.body.contains("NACH", ignoreCase = true) -> "NACH"
                ach -> "ACH"
                else -> "ECS"
            }
            sms to Debit(paise, sms.timestampMs, SmsPatterns.accountNumberPattern.find(sms.body)?.groupValues?.get(1), rail, sms.body)
        }
        // Debits are grouped by lender and exact amount, and a group needs two or more. Three
        // debits of 1500000 paise to one lender give one EMI with debitCount 3; a changed amount
        // starts a new group. Debits with no lender found are grouped together under null.
        return debits.groupBy { (_, d) -> lenderOf(d.body) to d.paise }.values.filter { it.size >= 2 }.map { group ->
            used += group.map { it.first }
            // Each EMI's fields come from the last debit in this comparator's order. Its lender
            // equals the group's, because the group key was built with the same lenderOf.
            val list = group.map { it.second }.sortedWith(TypedComparator(3) as Comparator<in Debit>)
            Emi(
                lender = lenderOf(list.last().body),
                amountPaise = list.last().paise,
                frequency = SalaryParser.classifyFrequency(ArrayList(list.map { it.timestampMs })),
                rail = list.last().rail,
                lastDebitAtMs = list.last().timestampMs,
                debitCount = list.size,
                accountLast4 = list.last().accountLast4,
            )
        }.sortedWith(TypedComparator(2) as Comparator<in Emi>)
    }

    /**
     * Tries the lender pattern, then the mandate-request pattern, and gives null when neither
     * matches.
     */
    private fun lenderOf(body: String): String? =
        (SmsPatterns.lenderPattern.find(body) ?: SmsPatterns.mandateRequestPattern.find(body))
            ?.groupValues?.get(1)?.let(SmsPatterns::collapseWhitespace)

    /** Account balances: the "Avl Bal" figures per account. */
    fun balances(messages: List<FinSms>, used: MutableSet<FinSms>): List<AccountBalance> {
        // A message counts only if it has a balance figure, an account number and a parsable
        // amount; only then is it marked used.
        val points = messages.mapNotNull { sms ->
            val amount = BalancePatterns.balancePattern.find(sms.body)?.groupValues?.get(1) ?: return@mapNotNull null
            val last4 = BalancePatterns.accountPattern.find(sms.body)?.groupValues?.get(1) ?: return@mapNotNull null
            val paise = AmountParser.parseAmountPaise(amount) ?: return@mapNotNull null
            used += sms
            BalancePoint(last4, paise, sms.timestampMs)
        }
        // The average per account uses integer division, so 1000 and 2001 paise give 1500. groupBy
        // never yields an empty list, so the size is never zero.
        return points.groupBy { it.accountLast4 }.map { (last4, list) ->
            val sorted = list.sortedWith(TypedComparator(1) as Comparator<in BalancePoint>)
            AccountBalance(last4, sorted.sumOf { it.balancePaise } / sorted.size, sorted.last().balancePaise,
                sorted.size, sorted.first().tsMs, sorted.last().tsMs)
        }.sortedWith(TypedComparator(0) as Comparator<in AccountBalance>)
    }

    /** Insurance: messages of known insurers, by policy, with premium and status. */
    @Suppress("UNCHECKED_CAST")
    fun insurance(messages: List<FinSms>, used: MutableSet<FinSms>): List<Policy> {
        val insurers = InsuranceProviders.insurers as List<Pair<String, String>>
        val policies = LinkedHashMap<Pair<String, String?>, Policy>()
        // Messages are taken oldest first, so a later message overwrites the status and time of
        // the same policy.
        for (sms in messages.sortedBy { it.timestampMs }) {
            val lower = sms.body.lowercase()
            // Takes the first insurer whose key appears as a whole word. The body is lowercased,
            // so only lowercase keys can match.
            val insurer = insurers.firstOrNull { (key, _) -> Regex("\\b" + Regex.escape(key) + "\\b").containsMatchIn(lower) }?.second
                ?: continue
            // Messages without a policy number share one entry per insurer, keyed by a null
            // number.
            val number = InsuranceProviders.policyPattern.find(sms.body)?.groupValues?.get(1)
            val premium = InsuranceProviders.premiumPattern.find(sms.body)?.groupValues?.get(1)?.let(AmountParser::parseAmountPaise)
            if (number == null && premium == null) continue
            // LAPSED outranks PAID, and PAID outranks DUE. When none of them matches, the policy
            // is ACTIVE.
            val status = when {
                InsuranceProviders.lapsedPattern.containsMatchIn(sms.body) -> "LAPSED"
                InsuranceProviders.receivedPattern.containsMatchIn(sms.body) -> "PAID"
                InsuranceProviders.duePattern.containsMatchIn(sms.body) -> "DUE"
                else -> "ACTIVE"
            }
            val key = insurer to number
            val before = policies[key]
            // A message without a premium keeps the premium seen earlier for the same policy.
            policies[key] = Policy(insurer, number, premium ?: before?.premiumPaise, status, sms.timestampMs)
            used += sms
        }
        return policies.values.sortedWith(TypedComparator(5) as Comparator<in Policy>)
    }

    /** Investments: money moved with each broker or fund, NPS contributions and the monthly SIP. */
    @Suppress("UNCHECKED_CAST")
    fun investments(messages: List<FinSms>, used: MutableSet<FinSms>): InvestmentResult {
        val brokers = InvestmentPatterns.brokers as List<Pair<String, String>>
        val platforms = LinkedHashMap<String, Platform>()
        val sips = ArrayList<Long>()
        var pran: String? = null
        var npsTotal = 0L
        for (sms in messages) {
            if (!InvestmentPatterns.investmentPattern.containsMatchIn(sms.body)) continue
            val paise = AmountParser.findAmountPaise(sms.body) ?: continue
            val lower = sms.body.lowercase()
            // NPS messages add only to the NPS total and the PRAN, and never reach the platforms.
            if (InvestmentPatterns.npsPattern.containsMatchIn(sms.body)) {
                InvestmentPatterns.pranPattern.find(sms.body)?.let { pran = it.groupValues[1] }
                npsTotal += paise
                used += sms
                continue
            }
            // Takes the first broker whose key is a whole word in the body. Messages that match no
            // broker are skipped and not marked used.
            val (key, name) = brokers.firstOrNull { (k, _) -> Regex("\\b" + Regex.escape(k) + "\\b").containsMatchIn(lower) } ?: continue
            val p = platforms[name]
            // Platforms are keyed by display name, so two broker keys with the same name add into
            // one total.
            platforms[name] = Platform(name, (p?.totalSeenPaise ?: 0L) + paise, (p?.txnCount ?: 0) + 1,
                maxOf(p?.lastSeenMs ?: 0L, sms.timestampMs))
            // SIP amounts feed a median: 100000, 500000 and 500000 paise give an estimate of
            // 500000.
            if (key == "sip" || Regex("\\bsip\\b").containsMatchIn(lower)) sips += paise
            used += sms
        }
        return InvestmentResult(
            platforms = platforms.values.sortedWith(TypedComparator(6) as Comparator<in Platform>),
            npsPran = pran,
            npsTotalSeenPaise = npsTotal,
            monthlySipEstimatePaise = median(sips),
        )
    }
}
