/*
 * Packs many small one-argument lambdas into one class, with callingId choosing the branch. The
 * branches cover word capitalisation or normalisation, prefixed id strings for entities, a fade
 * transition, an identity, and navigation popUpTo options. Each branch casts its argument to the
 * type it expects, so a mismatched argument throws ClassCastException. Branches 15, 17, 19, 20, 23
 * and 25 build a second instance and pass its invoke as the nested PopUpToBuilder lambda.
 */
package app.sms

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.bradevo.app.valtavia.ValtaViaEntity
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.parser.MandateParser
import java.util.Locale

/**
 * Any callingId outside 0 to 27, negative ones included, falls to the else branch and capitalises.
 */
class DispatchingFunction(@JvmField val callingId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (callingId) {
        0 -> capitalizeWord(p1 as String)
        1 -> capitalizeWord(p1 as String)
        2 -> capitalizeWord(p1 as String)
        3 -> capitalizeWord(p1 as String)
        4 -> MandateParser.normaliseWord(p1 as String)
        5 -> (p1 as MandateEventEntity).id
        // The prefixes make strings for the same entity differ by kind; for example, MandateEntity
        // id 7 gives "trial-7" here and "emi-7" in branch 8.
        6 -> "trial-" + (p1 as MandateEntity).id
        7 -> "recurring-" + (p1 as MandateEntity).id
        8 -> "emi-" + (p1 as MandateEntity).id
        9 -> "cardsi-" + (p1 as ValtaViaEntity).id
        10 -> "review-" + (p1 as MandateEntity).id
        11 -> "inactive-" + (p1 as MandateEntity).id
        12 -> "cancelled-" + (p1 as MandateEntity).id
        // Both the fade-in and the fade-out last 220 ms and run together.
        13 -> fadeIn(tween(220)) togetherWith fadeOut(tween(220))
        // Returns the argument unchanged.
        14 -> p1
        // Each of these pops up to a route with a new instance whose branch sets inclusive.
        15 -> {
            (p1 as NavOptionsBuilder).popUpTo("landing", DispatchingFunction(16)::invoke)
            // Unit is returned because invoke must yield a value of type Any?.
            Unit
        }

        16 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }

        17 -> {
            (p1 as NavOptionsBuilder).popUpTo("landing", DispatchingFunction(18)::invoke)
            Unit
        }

        18 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }

        // Branches 19 and 20 both pop inclusively to sms_permission; their nested ids 22 and 21 do
        // the same thing.
        19 -> {
            (p1 as NavOptionsBuilder).popUpTo("sms_permission", DispatchingFunction(22)::invoke)
            Unit
        }

        20 -> {
            (p1 as NavOptionsBuilder).popUpTo("sms_permission", DispatchingFunction(21)::invoke)
            Unit
        }

        21 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }

        22 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }

        23 -> {
            (p1 as NavOptionsBuilder).popUpTo("scanning", DispatchingFunction(24)::invoke)
            Unit
        }

        24 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }

        25 -> {
            (p1 as NavOptionsBuilder).popUpTo("home", DispatchingFunction(26)::invoke)
            Unit
        }

        26 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }

        // Pops up to destination id 0, inclusive.
        27 -> {
            (p1 as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            Unit
        }

        else -> capitalizeWord(p1 as String)
    }
}

// Words of up to three characters without lowercase letters stay as they are; others are capitalised.
private fun capitalizeWord(w: String): String {
    // For example, "UPI", "A1" and "" stay unchanged, while "upi" becomes "Upi" and "GROCERY"
    // becomes "Grocery".
    if (w.length <= 3 && w.none { it.isLowerCase() }) return w
    // Locale.ROOT keeps the result the same on every device; for example, a Turkish locale would
    // otherwise lowercase "I" to a dotless i.
    return w.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
}
