package app.actions

import androidx.compose.runtime.MutableState

/** A click that opens what [state] shows: kind 6 the sign-out confirm, 7 the delete-account confirm. */
class MutableStateAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
