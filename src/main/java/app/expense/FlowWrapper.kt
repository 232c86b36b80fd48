package app.expense

import app.sms.CategoryTotal
import com.bradevo.app.expense.ExpenseTxnEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** Maps a flow of raw category rows into UI-ready [MonthBlock]s. */
internal fun Flow<List<CategoryTotal>>.toMonthBlocks(): Flow<List<MonthBlock>> =
    map { rows ->
        rows
            .groupBy { it.yearMonth }
            .map { (ym, items) ->
                MonthBlock(
                    yearMonth = ym,
                    totalPaise = items.sumOf { it.totalPaise },
                    categories = items.sortedByDescending { it.totalPaise },
                )
            }
            .sortedByDescending { it.yearMonth }
    }

/**
 * A flow over [source]. Kind 0 turns the expense rows (List<ExpenseTxnEntity>) into month blocks,
 * totalled per month and category; any other kind passes [source] through.
 */
class FlowWrapper<T>(private val source: Flow<*>, private val kind: Int) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        val out = if (kind == 0) {
            (source as Flow<List<ExpenseTxnEntity>>).map { rows ->
                rows.groupBy { it.yearMonth to it.category }.map { (k, txns) ->
                    CategoryTotal(k.first, k.second, txns.sumOf { it.amountPaise }, txns.size)
                }
            }.toMonthBlocks()
        } else {
            source
        }
        (out as Flow<T>).collect(collector)
    }
}
