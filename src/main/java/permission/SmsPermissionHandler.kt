package permission

import analytics.logEvent
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

// ─── Handler: reacción a cambios de permiso ──────────────────────────────────
// mode 0: procesa el resultado de la solicitud de permisos
// mode 1: registra el observer de ciclo de vida y devuelve el que lo retira

internal class SmsPermissionHandler private constructor(
    val mode: Int,
    val context: Context,
    val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    val onGranted: () -> Unit,
    val target: Any,
) : (Any?) -> Any? {

    constructor(
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        onGranted: () -> Unit,
        scanNavigationPending: MutableState<Boolean>,
    ) : this(0, context, permissionLauncher, onGranted, scanNavigationPending)

    constructor(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        onGranted: () -> Unit,
    ) : this(1, context, permissionLauncher, onGranted, lifecycleOwner)

    override fun invoke(input: Any?): Any? {
        if (mode == 0) {
            val results = (input as Map<String, Boolean>).values
            
            // An empty result (a cancelled request) is neither a grant nor a denial.
            if (results.isEmpty()) return Unit
            // Si algún permiso fue denegado, solo se activa el estado
            val allGranted = results.all { it }
            if (!allGranted) {
                (target as MutableState<Boolean>).value = true
                return Unit
            }
            
            context.logEvent("sms_permission_granted")

            // Below API 33 notifications need no runtime grant, so onGranted runs at once.
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    onGranted.invoke()
                } else {
                    // onGranted is not called on this path.
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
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
