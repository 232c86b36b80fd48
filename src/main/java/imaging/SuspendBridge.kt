/*
 * Lets a call to j_2.f resume. invokeSuspend stores the incoming result, flags label, and calls
 * j_2.f again with this same object.
 */
package imaging

import I2.j_2
import Y4.e_2
import a5.c_2
import androidx.lifecycle.P_2
import kotlin.jvm.internal.z_2

// Holds the suspended state of the call to j_2.f.
class SuspendBridge(completion: e_2<Any?>?) : c_2(completion) {
    @JvmField
    var owner: P_2? = null
    @JvmField
    var iterator: z_2<*>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit keeps the low bits of label; for example, label 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        return j_2.f(null, this)
    }
}
