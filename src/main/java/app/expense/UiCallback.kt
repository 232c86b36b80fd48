/*
 * Adapts a target object to a one-argument function whose behaviour depends on kind. Kinds 0 and 1
 * turn a list index into a stable key for lazy list rows. The other kinds pass the argument on to
 * a view model, a callback or a state as a side effect and return Unit.
 */
package app.expense

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.otp.OtpViewModel
import app.scan.ScanViewModel
import app.ui.compose.UiState
import java.io.IOException
import kotlinx.coroutines.flow.update

internal class UiCallback(private val target: Any, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val block = target as MonthBlock
                // For example, a block with yearMonth "m" whose category at index 2 is "Food"
                // yields "cat-m-Food".
                return "cat-" + block.yearMonth + "-" + block.categories[p1 as Int].category
            }
            1 -> {
                val state = target as State<UiState>
                return state.value.cardMandates[p1 as Int].id
            }
            2 -> {
                val vm = target as OtpViewModel
                val pin = p1 as String
                vm.onOtpInput(pin)
                return Unit
            }
            3 -> {
                val callback = target as () -> Any?
                p1 as Boolean
                callback.invoke()
                return Unit
            }
            4 -> {
                val alive = target as MutableState<Boolean>
                p1 as Boolean
                alive.value = p1
                return Unit
            }
            5 -> {
                val callback = target as (Any?) -> Any?
                p1 as Boolean
                callback.invoke(p1)
                return Unit
            }
            6 -> {
                val vm = target as ScanViewModel
                val n = p1 as Int
                // update keeps retrying the copy until it applies atomically to the current state,
                // so a concurrent change to other fields is not lost.
                vm.uiState.update { it.copy(selectedIndex = n) }
                return Unit
            }
            else -> {
                p1 as IOException
                return Unit
            }
        }
    }
}
