package app.expense

import app.sms.CategoryTotal
import kotlinx.coroutines.flow.Flow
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
