/*
 * Gathers static helpers behind an abstract class whose three abstract members subclasses must
 * supply. The companion checks SMS permissions, hosts the app's Compose navigation root, and
 * validates arguments, request batches and Facebook SDK initialization by throwing. Its reflection
 * helpers look up classes and methods and invoke them, turning failures into null. Each reflection
 * helper first asks the SDK's crash shield whether this class is flagged, and returns null at once
 * if so. Unexpected throwables are reported to the shield. A Class from forNameOrNull and a Method
 * from either lookup fit invokeSafely's parameters, but each may be null and needs checking first.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.config.ConfigRegistry
import app.main.RouteChangeLambda
import app.startup.StartupViewModel
import app.support.StringBuilderHelper
import com.facebook.FacebookSdk
import com.facebook.FacebookSdkNotInitializedException as MetaSdkException
import com.facebook.GraphRequestBatch as RequestCollection
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

abstract class AppUtils {
    abstract fun isReady(): Boolean

    abstract fun findViewById(id: Int): View

    abstract fun setEnabledState(enabled: Boolean)

    companion object {
        const val DEFAULT_FLAGS = 0

        @JvmField
        var instance: ConfigRegistry? = null

        @JvmStatic
        fun hasSmsPermissions(context: Context): Boolean {
            // Both SMS permissions must be granted; holding only one returns false.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * The app's root: the navigation host over all routes, starting at the route
         * StartupViewModel picked.
         */
        @JvmStatic
        @Composable
        fun PaisaWatchApp(viewModel: StartupViewModel) {
            // rememberNavController keeps the same controller across recompositions, so the back
            // stack survives them.
            val controller = rememberNavController()
            // Delegating through collectAsState recomposes this function whenever startRoute
            // emits, and the new value becomes NavHost's start destination.
            val route by viewModel.startRoute.collectAsState()
            // The graph builder receiver is passed to RouteChangeLambda's invoke together with the
            // shared controller and view model to build the graph.
            NavHost(controller, route) { RouteChangeLambda(4, controller, viewModel).invoke(this) }
        }

        @JvmStatic
        fun invokeSafely(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
            // When the crash shield has flagged this class, the method is never touched and null
            // comes back.
            if (CrashHandler.isObjectCrashing(AppUtils::class.java)) {
                return null
            }
            try {
                // A null obj stays null, as a static method needs; an obj of the wrong type makes
                // cast throw ClassCastException, which the outer catch reports before returning
                // null.
                val receiver = obj?.let(clazz::cast)
                return try {
                    method.invoke(receiver, *args)
                } catch (e: IllegalAccessException) {
                    null
                } catch (e: InvocationTargetException) {
                    null
                }
            } catch (t: Throwable) {
                CrashHandler.handleThrowable(t, AppUtils::class.java)
                return null
            }
        }

        @JvmStatic
        fun requireNotNullOrEmpty(arg: String?, name: String?) {
            // Only null and zero length fail; a blank string such as " " has length 1 and passes.
            if (arg == null || arg.length <= 0) {
                throw IllegalArgumentException(
                    StringBuilderHelper.concat(
                        "Argument '",
                        name,
                        "' cannot be null or empty",
                    ),
                )
            }
        }

        @JvmStatic
        fun requireNonEmpty(arg: String, name: String?) {
            // arg is non-null in Kotlin, so only emptiness is checked and whitespace-only strings
            // pass.
            if (arg.length <= 0) {
                throw IllegalArgumentException(
                    StringBuilderHelper.concat(
                        "Argument '",
                        name,
                        "' cannot be empty",
                    ),
                )
            }
        }

        @JvmStatic
        fun checkRequests(container: RequestCollection) {
            // Every element is scanned first, so a null element throws NullPointerException; only
            // a null-free batch reaches the emptiness check, where zero requests throw
            // IllegalArgumentException.
            for (x in container) {
                if (x == null) {
                    throw NullPointerException(
                        "Container 'requests' cannot contain null values",
                    )
                }
            }
            if (container.isEmpty()) {
                throw IllegalArgumentException(
                    "Container 'requests' cannot be empty".toString(),
                )
            }
        }

        @JvmStatic
        fun checkSdkInitialized() {
            // Throws rather than returning a flag, so calling it before SDK work stops that work
            // when initialization hasn't happened.
            if (!FacebookSdk.isInitialized()) {
                throw MetaSdkException(
                    "The SDK has not been initialized, make sure to call " +
                        "FacebookSdk.sdkInitialize() first.",
                )
            }
        }

        @JvmStatic
        fun forNameOrNull(name: String): Class<*>? {
            if (CrashHandler.isObjectCrashing(AppUtils::class.java)) {
                return null
            }
            return try {
                // Class.forName also initializes the class, so a failing static initializer
                // surfaces as ExceptionInInitializerError, which the second catch reports.
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                null
            } catch (t: Throwable) {
                CrashHandler.handleThrowable(t, AppUtils::class.java)
                null
            }
        }

        @JvmStatic
        fun getDeclaredMethodOrNull(
            clazz: Class<*>,
            name: String,
            vararg parameterTypes: Class<*>,
        ): Method? {
            if (CrashHandler.isObjectCrashing(AppUtils::class.java)) {
                return null
            }
            return try {
                // getDeclaredMethod finds methods of any visibility declared on clazz itself but
                // not inherited ones; a missing method gives null without a report.
                clazz.getDeclaredMethod(name, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                null
            } catch (t: Throwable) {
                CrashHandler.handleThrowable(t, AppUtils::class.java)
                null
            }
        }

        @JvmStatic
        fun getPublicMethodOrNull(
            clazz: Class<*>,
            name: String,
            vararg parameterTypes: Class<*>,
        ): Method? {
            if (CrashHandler.isObjectCrashing(AppUtils::class.java)) {
                return null
            }
            return try {
                // getMethod finds only public methods but includes inherited ones, the reverse
                // trade-off of the declared lookup above.
                clazz.getMethod(name, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                null
            } catch (t: Throwable) {
                CrashHandler.handleThrowable(t, AppUtils::class.java)
                null
            }
        }
    }
}
