package throwable.compat

import java.lang.reflect.Method

abstract class SuppressedMethods {
    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Runs once, in the companion initializer; null means Throwable has no public
            // addSuppressed(Throwable).
            addSuppressedMethod = methods.find {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // The getSuppressed lookup runs as well, its result is not kept
            methods.find { it.name == "getSuppressed" }
        }
    }
}
