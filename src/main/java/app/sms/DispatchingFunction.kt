package app.sms

import G1.I
import G1.Q_2
import R2.e_2
import com.bradevo.app.valtavia.ValtaViaEntity
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.parser.MandateParser
import h5.c_2
import n2.NavigationState
import r.A_2
import s.d_2
import java.util.Locale

/**
 * p1 is cast to each branch's expected type; a mismatched argument throws ClassCastException.
 */
class DispatchingFunction(@JvmField val callingId: Int) : c_2 {
    override fun invoke(p1: Any?): Any? = when (callingId) {
        // Ids 0 to 3 and unknown ids all capitalise.
        0 -> capitalizeWord(p1 as String)
        1 -> capitalizeWord(p1 as String)
        2 -> capitalizeWord(p1 as String)
        3 -> capitalizeWord(p1 as String)
        4 -> MandateParser.normaliseWord(p1 as String)
        5 -> (p1 as MandateEventEntity).id
        6 -> "trial-" + (p1 as MandateEntity).id
        7 -> "recurring-" + (p1 as MandateEntity).id
        8 -> "emi-" + (p1 as MandateEntity).id
        9 -> "cardsi-" + (p1 as ValtaViaEntity).mandateId
        10 -> "review-" + (p1 as MandateEntity).id
        11 -> "inactive-" + (p1 as MandateEntity).id
        12 -> "cancelled-" + (p1 as MandateEntity).id
        13 -> e_2.x(A_2.a(d_2.l(220, 0, null, 6)), A_2.b(d_2.l(220, 0, null, 6)))
        14 -> p1 as NavigationState
        // Each of these hands I.a a route name and a new instance whose branch sets Q_2.a.
        15 -> {
            (p1 as I).a("landing", DispatchingFunction(16))
            Unit
        }

        16 -> {
            (p1 as Q_2).a = true
            Unit
        }

        17 -> {
            (p1 as I).a("landing", DispatchingFunction(18))
            Unit
        }

        18 -> {
            (p1 as Q_2).a = true
            Unit
        }

        // The pairing crosses here: 19 passes branch 22 and 20 passes branch 21.
        19 -> {
            (p1 as I).a("sms_permission", DispatchingFunction(22))
            Unit
        }

        20 -> {
            (p1 as I).a("sms_permission", DispatchingFunction(21))
            Unit
        }

        21 -> {
            (p1 as Q_2).a = true
            Unit
        }

        22 -> {
            (p1 as Q_2).a = true
            Unit
        }

        23 -> {
            (p1 as I).a("scanning", DispatchingFunction(24))
            Unit
        }

        24 -> {
            (p1 as Q_2).a = true
            Unit
        }

        25 -> {
            (p1 as I).a("home", DispatchingFunction(26))
            Unit
        }

        26 -> {
            (p1 as Q_2).a = true
            Unit
        }

        // Resets d and f, then copies a and b from a fresh Q_2, so f ends up true.
        27 -> {
            p1 as I
            p1.d = 0
            p1.f = false
            val builder = Q_2()
            builder.a = true
            p1.f = builder.a
            p1.g = builder.b
            Unit
        }

        else -> capitalizeWord(p1 as String)
    }
}

// Words of up to three characters without lowercase letters stay as they are; others are capitalised.
private fun capitalizeWord(w: String): String {
    // "UPI" stays; "amazon" becomes "Amazon" and "HDFC" becomes "Hdfc".
    if (w.length <= 3 && w.none { it.isLowerCase() }) return w
    // Locale.ROOT avoids locale-specific case rules such as the Turkish dotless i.
    return w.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
}
