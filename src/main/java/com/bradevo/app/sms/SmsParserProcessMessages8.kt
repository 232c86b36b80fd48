package com.bradevo.app.sms

import android.util.Log
import app.valtavia.dao.ParseResult
import com.bradevo.app.data.db.entity.BackgroundDataEntity
import com.bradevo.app.data.db.entity.BankAccountEntity
import com.bradevo.app.data.db.entity.CreditCardSpendEntity
import com.bradevo.app.data.db.entity.ParseStateEntity
import com.bradevo.app.expense.ExpenseTxnEntity
import com.bradevo.app.parser.PatternLibrary
import kotlin.jvm.internal.Ref

internal class SmsParserProcessMessages8(
    private val vpaCounts: Map<String, Int>,
    private val bankAcc: Map<String, BankAccountEntity>,
    private val cardSpends: List<CreditCardSpendEntity>,
    private val valtaViaResults: List<ParseResult>,
    private val expenseTxns: List<ExpenseTxnEntity>,
    private val salaryCount: Ref.IntRef,
    private val sipCount: Ref.IntRef,
    private val oneTimeCount: Ref.IntRef,
    private val messages: List<SmsReader.RawSms>,
    private val mandatesFound: Ref.IntRef,
    private val eventsLogged: Ref.IntRef,
    private val tStart: Long,
    private val tCandidatesReady: Long,
    private val tLoopDone: Long,
    private val vpaLastSeen: Map<String, Long>,
    private val parser: SmsParser,
    private val salaryPaiseSum: Ref.LongRef,
    private val lastSalaryAtSeen: Ref.ObjectRef<Long?>,
    private val lastSalaryPaiseSeen: Ref.ObjectRef<Long?>,
    private val sipPaiseSum: Ref.LongRef,
    private val oneTimePaiseSum: Ref.LongRef,
    private val firstEverTs: Ref.ObjectRef<Long?>
) {
    // Each flush step runs on its own; a failure in one step does not stop the others.
    suspend fun invokeSuspend() {
        if (vpaCounts.isNotEmpty()) {
            runCatching {
                vpaCounts.entries.forEach { (vpa, unusedScanDelta) ->
                    val bankKey = PatternLibrary.getUpiApp(vpa)
                    // A handle with no recorded sighting is stamped with the current time.
                    val seenAt = vpaLastSeen[vpa] ?: System.currentTimeMillis()
                    parser.userUpiHandleDao.upsertIncrement(vpa, bankKey, unusedScanDelta, seenAt)
                }
            }
        }

        if (bankAcc.isNotEmpty()) {
            runCatching {
                parser.bankAccountDao.mergeBatch(bankAcc.values.toList())
            }
        }

        if (cardSpends.isNotEmpty()) {
            runCatching {
                parser.creditCardSpendDao.insertAll(cardSpends)
            }
        }
        if (valtaViaResults.isNotEmpty()) {
            runCatching {
                parser.valtaViaIngestor.countApplied(valtaViaResults)
            }
        }

        if (expenseTxns.isNotEmpty()) {
            runCatching {
                parser.expenseDao.insertAll(expenseTxns)
            }
        }

        // Skips the background read and write when the batch counted no salary, SIP or one-time
        // debit.
        if (salaryCount.element > 0 || sipCount.element > 0 || oneTimeCount.element > 0) {
            runCatching {
                val existing = parser.backgroundDao.get() ?: BackgroundDataEntity()
                val newSalaryCount = existing.salaryCreditCount + salaryCount.element
                val newAvg = if (newSalaryCount > 0) {
                    // Stored average times stored count recovers the old total, so the new figure
                    // is a weighted average over all credits. Example: 50000 paise over 2 credits
                    // plus 80000 new over 1 credit gives (100000 + 80000) / 3 = 60000; integer
                    // division truncates.
                    val existingTotal = (existing.estimatedSalaryPaise ?: 0L) * existing.salaryCreditCount
                    (existingTotal + salaryPaiseSum.element) / newSalaryCount
                } else {
                    // Only reached when both stored and new counts are zero, so the stored
                    // estimate is kept.
                    existing.estimatedSalaryPaise
                }
                val localLast = lastSalaryAtSeen.element
                val existingLastAt = existing.lastSalaryAt
                // The batch's last salary replaces the stored one only when strictly newer; an
                // equal timestamp keeps the stored amount.
                val pickNew = localLast != null &&
                    (existingLastAt == null || localLast > existingLastAt)

                parser.backgroundDao.upsert(existing.copy(
                    estimatedSalaryPaise = newAvg,
                    salaryFrequency = if (newSalaryCount > 0) "MONTHLY" else existing.salaryFrequency,
                    salaryCreditCount = newSalaryCount,
                    lastSalaryPaise = if (pickNew) lastSalaryPaiseSeen.element else existing.lastSalaryPaise,
                    lastSalaryAt = if (pickNew) localLast else existing.lastSalaryAt,
                    sipTotalPaise = existing.sipTotalPaise + sipPaiseSum.element,
                    sipCount = existing.sipCount + sipCount.element,
                    hasInvestmentActivity = existing.hasInvestmentActivity || sipCount.element > 0,
                    oneTimeDebitTotalPaise = existing.oneTimeDebitTotalPaise + oneTimePaiseSum.element,
                    oneTimeDebitCount = existing.oneTimeDebitCount + oneTimeCount.element,
                    lastUpdatedAt = System.currentTimeMillis()
                ))
            }
        }

        runCatching {
            // Runs on every batch, even when nothing above was written.
            parser.reconcilePossiblyInactive()
        }

        runCatching {
            val maxTs = messages.maxOfOrNull { it.timestampMs } ?: 0L
            val storedState = parser.parseStateDao.get()
            val existingState = storedState ?: ParseStateEntity()
            parser.parseStateDao.upsert(
                existingState.copy(
                    lastParsedTimestampMs = maxOf(storedState?.lastParsedTimestampMs ?: 0L, maxTs),
                    lastParsedSmsId = messages.firstOrNull()?.id,
                    firstEverSmsTimestampMs = firstEverTs.element
                        ?: storedState?.firstEverSmsTimestampMs,
                    totalSmsScanned = (storedState?.totalSmsScanned ?: 0) + messages.size,
                    totalMandatesFound = (storedState?.totalMandatesFound ?: 0) + mandatesFound.element,
                    lastScanAtMs = System.currentTimeMillis()
                )
            )
        }

        val endMs = System.currentTimeMillis()
        val totalMs = endMs - tStart
        val candidatesMs = tCandidatesReady - tStart
        val loopMs = tLoopDone - tCandidatesReady
        val bgFlushMs = endMs - tLoopDone
        // Integer division, guarded so an empty batch does not divide by zero. Example: 900 ms
        // over 4 messages logs 225.
        val perSmsMs = if (messages.isNotEmpty()) (loopMs / messages.size) else 0L
        Log.i(
            "MM.Perf",
            "scan-batch n=${messages.size} mandates=${mandatesFound.element} events=${eventsLogged.element}" +
                " | total=${totalMs}ms candidates=${candidatesMs}ms parse-loop=${loopMs}ms" +
                " bg-flush=${bgFlushMs}ms | per-sms=${perSmsMs}ms"
        )
    }
}
