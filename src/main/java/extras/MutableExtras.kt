/*
 * Copies the entries of initialExtras into the inherited map, then serves lookups from that map
 * and accepts new values through put.
 */
package extras

import A1.b_2
import A1.c_2

class MutableExtras(initialExtras: c_2 = EmptyExtras) : c_2() {

    init {
        a.putAll(initialExtras.a)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> a(key: b_2<T>): T? = a[key] as T?

    fun <T> put(key: b_2<T>, value: T) {
        a[key] = value
    }
}
