/*
 * Supplies two fixed composable lambdas selected by variant, each shared through a companion
 * singleton. Variant 0 emits a single x.c_2.a call with an argument built from O.l_2.a and 6f.
 * Variant 1 renders the text "Cancel mandate" in V.t_2.c colour, using a typography style read
 * from the composer. Both skip their group when allowed and otherwise wrap their work in matching
 * trace start and end calls.
 */
package app.ui.detail

import B0.z_2
import L.H0_2
import L.M0_2
import L.N0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import w0.G_2
import x.O_2

class DetailScreenLambda(@JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
	@OptIn(InternalComposeApi::class)
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		when (variant) {
			0 -> {
				val itemScope = p1 as y.c_2
				val composer = p2 as Composer
				val changed = (p3 as Number).toInt()
				// When the masked change flags equal 16 and the composer reports skipping, the
				// earlier output is kept and nothing is emitted.
				if ((changed and 0x11) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					if (isTraceInProgress()) {
						traceEventStart(
							2140628956, changed, -1,
							"com.bradevo.app.ui.screen.detail.ComposableSingletons\$MandateDetailScreenKt.lambda-1.<anonymous> (MandateDetailScreen.kt:294)"
						)
					}
					x.c_2.a(androidx.compose.foundation.layout.c_2.b(O.l_2.a, 6f), composer, 6)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			}

			else -> {
				val buttonScope = p1 as O_2
				val composer = p2 as Composer
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					if (isTraceInProgress()) {
						traceEventStart(
							-1246332976, changed, -1,
							"com.bradevo.app.ui.screen.detail.ComposableSingletons\$MandateDetailScreenKt.lambda-2.<anonymous> (MandateDetailScreen.kt:357)"
						)
					}
					val color = V.t_2.c
					if (isTraceInProgress()) {
						traceEventStart(
							-942794935, 0, -1,
							"androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:91)"
						)
					}
					// Typography comes from composer.consume on N0_2.a, so the text follows
					// whatever value is provided higher in the composition; the inner trace pair
					// brackets only this lookup.
					val typography = composer.consume(N0_2.a) as M0_2
					if (isTraceInProgress()) {
						traceEventEnd()
					}
					val textStyle: G_2 = typography.j
					H0_2.b(
						"Cancel mandate", null, color, 0L, null, z_2.t, null, 0L, null, null, 0L, 0, false, 0, 0,
						null, textStyle, composer, 196998, 0, 65498
					)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			}
		}
		return Unit
	}

	companion object {
		@JvmField
		val firstInstance: DetailScreenLambda
		@JvmField
		val secondInstance: DetailScreenLambda

		init {
			firstInstance = DetailScreenLambda(0)
			secondInstance = DetailScreenLambda(1)
		}
	}
}
