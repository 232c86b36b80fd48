package permission

import D.LifecycleObserverRemover
import P0.g_2
import R2.logEvent
import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.navigation.f_2
import h5.a_2
import h5.c_2

// ─── Handler: reacción a cambios de permiso ──────────────────────────────────
// mode 0: procesa el resultado de la solicitud de permisos
// mode 1: registra el observer de ciclo de vida y devuelve el que lo retira

internal class SmsPermissionHandler private constructor(
    val mode: Int,
    val context: Context,
    val permissionLauncher: f_2,
    val onGranted: a_2,
    val target: Any,
) : c_2 {

    constructor(
        context: Context,
        permissionLauncher: f_2,
        onGranted: a_2,
        scanNavigationPending: MutableState<Boolean>,
    ) : this(0, context, permissionLauncher, onGranted, scanNavigationPending)

    constructor(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        permissionLauncher: f_2,
        onGranted: a_2,
    ) : this(1, context, permissionLauncher, onGranted, lifecycleOwner)

    override fun invoke(input: Any?): Any? {
        if (mode == 0) {
            val results = (input as Map<String, Boolean>).values
            
            // Si algún permiso fue denegado, solo se activa el estado
            val allGranted = results.all { it }
            // all() is true on an empty map, so an empty result goes on as granted.
            if (!allGranted) {
                (target as MutableState<Boolean>).value = true
                return Unit
            }
            
            logEvent(context, "sms_permission_granted")

            // Below API 33 notifications need no runtime grant, so onGranted runs at once.
            if (Build.VERSION.SDK_INT >= 33) {
                if (g_2.a(context, Manifest.permission.POST_NOTIFICATIONS) == 0) {
                    onGranted.invoke()
                } else {
                    // onGranted is not called on this path.
                    permissionLauncher.n(Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                onGranted.invoke()
            }
            return Unit
        }

        val observer = SmsPermissionObserver(
            context = context,
            permissionLauncher = permissionLauncher,
            onGranted = onGranted,
        )
        // In mode 1 target is the lifecycle owner and input is ignored.
        val owner = target as LifecycleOwner
        owner.lifecycle.addObserver(observer)
        return LifecycleObserverRemover(4, owner, observer)
    }
}
