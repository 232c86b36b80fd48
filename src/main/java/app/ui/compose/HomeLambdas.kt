/*
 * Supplies many small home screen content bodies through one class. Each companion instance
 * carries a kind, invoke picks the body by that kind, and the private content helper wraps the
 * body in the skip check and the trace markers. Kinds 0 and 10 pass fixed strings to H0_2.b, while
 * every other kind calls either HomeScreen.sectionSpacer or HomeScreen.sectionDivider. Each call,
 * skipped or not, returns U4.r_2.a. The key and info string passed on each branch identify that
 * body in a trace and do not change what it draws.
 */
package app.ui.compose

import L.H0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import app.tls.HomeScreen

// One class for several home screen lambdas; kind selects the body.
class HomeLambdas(@JvmField val kind: Int) : h5.f_2 {
    /**
     * The sixteen instances, one for each kind from 0 to 15, are created once and shared by all
     * callers.
     */
    companion object {
        @JvmField val continueDemoButton   = HomeLambdas(0)
        @JvmField val itemSectionOne       = HomeLambdas(1)
        @JvmField val itemSectionTwo       = HomeLambdas(2)
        @JvmField val itemSectionThree     = HomeLambdas(3)
        @JvmField val itemSectionFour      = HomeLambdas(4)
        @JvmField val itemSectionFive      = HomeLambdas(5)
        @JvmField val itemSectionSix       = HomeLambdas(6)
        @JvmField val itemSectionSeven     = HomeLambdas(7)
        @JvmField val itemSectionEight     = HomeLambdas(8)
        @JvmField val itemSectionNine      = HomeLambdas(9)
        @JvmField val signOutButton        = HomeLambdas(10)
        /**
         * signOutButton takes kind 10, so from here on each item section's number is one lower
         * than its kind: itemSectionTen is kind 11.
         */
        @JvmField val itemSectionTen       = HomeLambdas(11)
        @JvmField val itemSectionEleven    = HomeLambdas(12)
        @JvmField val itemSectionTwelve    = HomeLambdas(13)
        @JvmField val itemSectionThirteen  = HomeLambdas(14)
        /**
         * Kind 15 has no branch of its own and reaches the else arm, which draws a section
         * divider; any other unlisted kind does the same.
         */
        @JvmField val itemSectionFourteen  = HomeLambdas(15)
    }

    /**
     * p1 is never read. p2 must be a Composer and p3 a Number, or the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        return when (kind) {
            0    -> content(composer, changed, -2023789265,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-1.<anonymous> (HomeScreen.kt:556)") {
                // Each body lambda captures the same composer that content receives, so the body
                // and the skip check act on one composer.
                H0_2.b(
                    "Continue with demo", null, 0L, 0L, null,
                    B0.z_2.t, null, 0L, null,
                    null, 0L, 0, false, 0,
                    0, null, null, composer, 196614, 0, 131038
                )
            }
            // Despite the field names, these kinds draw no items. Odd kinds up to 9 and even kinds
            // from 12 call sectionSpacer, and the rest call sectionDivider.
            1    -> content(composer, changed, -1696574734,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-10.<anonymous> (HomeScreen.kt:669)") {
                HomeScreen.sectionSpacer(composer, 0)
            }
            2    -> content(composer, changed, -855307918,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-11.<anonymous> (HomeScreen.kt:678)") {
                HomeScreen.sectionDivider(composer, 0)
            }
            3    -> content(composer, changed, 326924817,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-12.<anonymous> (HomeScreen.kt:682)") {
                HomeScreen.sectionSpacer(composer, 0)
            }
            4    -> content(composer, changed, 1168191633,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-13.<anonymous> (HomeScreen.kt:691)") {
                HomeScreen.sectionDivider(composer, 0)
            }
            5    -> content(composer, changed, -1944542928,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-14.<anonymous> (HomeScreen.kt:695)") {
                HomeScreen.sectionSpacer(composer, 0)
            }
            6    -> content(composer, changed, -1103276112,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-15.<anonymous> (HomeScreen.kt:700)") {
                HomeScreen.sectionDivider(composer, 0)
            }
            7    -> content(composer, changed, 78956623,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-16.<anonymous> (HomeScreen.kt:704)") {
                HomeScreen.sectionSpacer(composer, 0)
            }
            8    -> content(composer, changed, 920223439,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-17.<anonymous> (HomeScreen.kt:709)") {
                HomeScreen.sectionDivider(composer, 0)
            }
            9    -> content(composer, changed, 2102456174,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-18.<anonymous> (HomeScreen.kt:713)") {
                HomeScreen.sectionSpacer(composer, 0)
            }
            10   -> content(composer, changed, 1686406381,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-2.<anonymous> (HomeScreen.kt:561)") {
                // This has the same call shape as kind 0, but passes null in the sixth argument
                // where kind 0 passes B0.z_2.t, and uses different trailing numbers.
                H0_2.b(
                    "Sign out & log in with real number", null, 0L, 0L, null,
                    null, null, 0L, null,
                    null, 0L, 0, false, 0,
                    0, null, null, composer, 6, 0, 131070
                )
            }
            11   -> content(composer, changed, 1664128021,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-5.<anonymous> (HomeScreen.kt:628)") {
                HomeScreen.sectionDivider(composer, 0)
            }
            12   -> content(composer, changed, -1448606540,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-6.<anonymous> (HomeScreen.kt:632)") {
                HomeScreen.sectionSpacer(composer, 0)
            }
            13   -> content(composer, changed, -607339724,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-7.<anonymous> (HomeScreen.kt:641)") {
                HomeScreen.sectionDivider(composer, 0)
            }
            14   -> content(composer, changed, 574893011,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-8.<anonymous> (HomeScreen.kt:656)") {
                HomeScreen.sectionSpacer(composer, 0)
            }
            else -> content(composer, changed, 1416159827,
                "com.bradevo.app.ui.screen.home.ComposableSingletons\$HomeScreenKt.lambda-9.<anonymous> (HomeScreen.kt:665)") {
                HomeScreen.sectionDivider(composer, 0)
            }
        }
    }

    // Skips when nothing changed, otherwise runs the body between trace markers.
    private fun content(composer: Composer, changed: Int, key: Int, info: String, body: () -> Unit): Any {
        // 0x11 keeps bits 0 and 4, and a skip needs bit 4 set, bit 0 clear and the composer
        // skipping. For changed 16 the mask gives 16 and the body is skipped; for 17 it gives 17
        // and for 0 it gives 0, so both of those run the body.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(key, changed, -1, info)
            }
            // The body runs synchronously inside content, so everything it emits falls between the
            // two trace markers.
            body()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
        // Returned on both the skip path and the body path, and invoke passes it straight back to
        // its caller.
        return U4.r_2.a
    }
}
