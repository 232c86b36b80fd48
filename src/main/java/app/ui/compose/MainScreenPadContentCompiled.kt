/*
 * Renders the main screen's tab area from a stage value. invoke folds the padding's change state
 * into the flags and skips when nothing relevant changed. Otherwise it opens one layout node and
 * emits, inside it, the tab chosen by stage's ordinal. The constructor fields are vals, so
 * changing uiState or a callback needs a new instance, while stage is read through its value on
 * each run. Each tab sits in its own replace group, so switching tabs swaps that group's content.
 */
package app.ui.compose

import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import app.cards.CardsTab
import app.expense.ExpenseScreen
import app.support.SignInState
import app.tls.HomeScreen
import app.tls.HomeScreenHelpers
import app.utils.HashCombiner

class MainScreenPadContent(
    @JvmField val uiState: SignInState,
    @JvmField val onDemoClick: h5.c_2,
    @JvmField val onSignOut: h5.a_2,
    @JvmField val onNavigate: h5.a_2,
    @JvmField val stage: MutableState<HomeStage>,
) : h5.f_2 {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val innerPadding = p1 as x.I
        val composer = p2 as Composer
        var changed = (p3 as Number).toInt()
        // When bits 1 and 2 carry no answer about the padding, the composer is asked: 4 means the
        // padding changed and 2 means it did not.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(innerPadding)) 4 else 2
        }
        // 0x13 keeps bits 0, 1 and 4, and only the value 18 allows a skip. Starting from 16 with
        // unchanged padding, changed becomes 18, the mask gives 18 and the node is skipped; with
        // changed padding it becomes 20, the mask gives 16 and the content runs.
        if ((changed and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1520594201, changed, -1,
                    "com.bradevo.app.ui.screen.home.MainScreen.<anonymous> (MainScreen.kt:80)"
                )
            }
            // Box filling the padded area with the background colour
            val modifier = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.b_2.d(androidx.compose.foundation.layout.c_2.b, innerPadding),
                uiState.background, V.o_2.a
            )
            val measurePolicy = x.n_2.e(O.b_2.n, false)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materializedModifier = O.a_2.d(composer, modifier)
            val constructor = n0.i.b
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val nodeComposer = Updater.constructor_impl(composer)
            Updater.set_impl_2(nodeComposer, measurePolicy, n0.i.e)
            Updater.set_impl_2(nodeComposer, currentCompositionLocalMap, n0.i.d)
            val setCompositeKeyHash = n0.i.f
            if (nodeComposer.inserting || nodeComposer.rememberedValue() != currentCompositeKeyHash) {
                HashCombiner.updateCompositeKeyHash(currentCompositeKeyHash, nodeComposer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.set_impl_2(nodeComposer, materializedModifier, n0.i.c)
            // Ordinals 0 to 3 each get their own group key; any other ordinal opens and closes an
            // empty group and then throws S5.q_2.
            when (stage.value.ordinal) {
                0 -> {
                    composer.startReplaceGroup(798332447)
                    // Only this tab receives onDemoClick and onSignOut; onNavigate also goes to
                    // the second-stage screen.
                    HomeScreen.content(onDemoClick, onSignOut, onNavigate, null, false, false, false, null, composer, 1794048)
                    composer.endReplaceGroup()
                }
                1 -> {
                    composer.startReplaceGroup(798343027)
                    HomeScreenHelpers.secondStageScreen(onNavigate, null, composer, 0)
                    composer.endReplaceGroup()
                }
                2 -> {
                    composer.startReplaceGroup(798345380)
                    // The inner group holds only the remembered action, so that slot stays in the
                    // same place whatever ExpenseScreen.content emits.
                    composer.startReplaceGroup(798346092)
                    var remembered = composer.rememberedValue()
                    // MainScreenActions(0) is created on the first pass only; later passes get the
                    // same instance back, so ExpenseScreen.content sees an unchanged argument.
                    if (remembered === Composer.Empty) {
                        remembered = MainScreenActions(0)
                        composer.updateRememberedValue(remembered)
                    }
                    val action = remembered as h5.a_2
                    composer.endReplaceGroup()
                    ExpenseScreen.content(action, null, composer, 6)
                    composer.endReplaceGroup()
                }
                3 -> {
                    composer.startReplaceGroup(798347163)
                    CardsTab.content(null, composer, 0)
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(798331398)
                    composer.endReplaceGroup()
                    throw S5.q_2()
                }
            }
            // Closes the node opened above, so whichever tab ran becomes that node's child.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        // Returned on both the skip path and the content path.
        return U4.r_2.a
    }
}
