/*
 * Draws two pieces of home screen content, chosen by kind. Kind 0 passes the "Demo account" string
 * to H0_2.b. Every other kind emits one layout node whose children are two H0_2.b calls carrying
 * the demo explanation. Both bodies share one protocol: cast the two arguments to the composer and
 * the change flags, skip when the flags and the composer allow it, otherwise run between optional
 * trace markers, and return U4.r_2.a. The two companion instances are the only ones created here,
 * so callers share them instead of allocating new ones.
 */
package app.ui.compose

import L.H0_2
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import app.layout.SpacingHelpers
import app.tls.HomeScreenHelpers
import app.utils.HashCombiner

/**
 * kind is fixed at construction and only compared with 0 in invoke, so any value other than 0
 * selects the explanation body.
 */
class DemoAccountLambdas(@JvmField val kind: Int) : h5.e_2 {
    companion object {
        @JvmField val demoAccountLabel      = DemoAccountLambdas(0)
        @JvmField val demoDescriptionLambda = DemoAccountLambdas(1)
    }

    /**
     * p1 must be a Composer and p2 a Number, or the casts throw ClassCastException; p2's int value
     * carries the change flags.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        when (kind) {
            0    -> {
                // Skips only when the low two flag bits equal 2 and the composer is skipping. For
                // example, changed 2 gives 2 and the earlier output is kept, while changed 3 gives
                // 3 and the text is emitted again.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The start and end markers are each guarded by isTraceInProgress, so nothing
                    // is written to a trace when tracing is off.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1701987272, changed, -1,
                            "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-3.<anonymous> (HomeScreen.kt:532)"
                        )
                    }
                    H0_2.b(
                        "Demo account", null, 0L, 0L, null,
                        null, null, 0L, null,
                        null, 0L, 0, false, 0,
                        0, null, null, composer, 6, 0, 131070
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1409601447, changed, -1,
                            "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-4.<anonymous> (HomeScreen.kt:534)"
                        )
                    }
                    // Column holding the two explanation texts
                    val modifier = O.l_2.a
                    // The measure policy, composite key hash, local map and materialized modifier
                    // are all gathered before the node opens, because the Updater calls below
                    // apply them to that node.
                    val measurePolicy = x.q_2.a(x.j_2.c, O.b_2.z, composer, 0)
                    val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedModifier = O.a_2.d(composer, modifier)
                    val constructor = n0.i.b
                    // Emitting a node needs an applier, so the invalidApplier path is taken before
                    // any node is started when there is none.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    // On the first pass a new node is built from n0.i.b; on later passes the
                    // existing node is reused and only its properties are updated.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.constructor_impl(composer)
                    Updater.set_impl_2(nodeComposer, measurePolicy, n0.i.e)
                    Updater.set_impl_2(nodeComposer, currentCompositionLocalMap, n0.i.d)
                    val setCompositeKeyHash = n0.i.f
                    // The hash is written only on insert or when the remembered value differs, so
                    // an unchanged hash costs no update.
                    if (nodeComposer.inserting || nodeComposer.rememberedValue() != currentCompositeKeyHash) {
                        HashCombiner.updateCompositeKeyHash(currentCompositeKeyHash, nodeComposer, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.set_impl_2(nodeComposer, materializedModifier, n0.i.c)
                    H0_2.b(
                        "This is a demo account, so we are not asking for SMS permissions. Real Play Store users will be explicitly asked for SMS permission to detect their bank mandates.",
                        null, 0L, HomeScreenHelpers.sp(14), null,
                        null, null, 0L, null,
                        null, HomeScreenHelpers.sp(20), 0, false, 0,
                        0, null, null, composer, 3078, 6, 130038
                    )
                    // Unlike the first text, this font size comes from
                    // SpacingHelpers.spacedFontSize with the same modifier rather than from a
                    // fixed sp(14).
                    H0_2.b(
                        "To go through the entire flow including the SMS permission prompt and on-device parsing, please sign out and log in with a real Indian mobile number.",
                        null, 0L, SpacingHelpers.spacedFontSize(modifier, 10, composer, 6, 14), null,
                        null, null, 0L, null,
                        null, HomeScreenHelpers.sp(20), 0, false, 0,
                        0, null, null, composer, 3078, 6, 130038
                    )
                    // endNode closes the node opened by startReusableNode, so both texts become
                    // its children.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            }
        }
        // Both kinds, skipped or not, return this same value.
        return U4.r_2.a
    }
}
