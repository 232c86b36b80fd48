/*
 * Shared no-argument callback whose invoke always returns null.
 */
package app.callbacks

object NullResultFunction : () -> Any? {
    override fun invoke(): Any? = null
}
