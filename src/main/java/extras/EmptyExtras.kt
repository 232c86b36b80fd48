/*
 * Answers null for every key passed to its lookup.
 */
package extras

import A1.b_2
import A1.c_2

object EmptyExtras : c_2() {
    override fun <T> a(key: b_2<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return null as T?
    }
}
