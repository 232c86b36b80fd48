/*
 * Drives the SMS permission request before the first scan. The main button launches one request
 * for READ_SMS and RECEIVE_SMS, and its result is passed to SmsPermissionHandler along with the
 * notification launcher, the granted callback and scanNavigationPending. Once that flag is true,
 * the same button changes its label and its click goes to MandateScreenActions instead of
 * requesting again. A LaunchedEffect keyed on the flag runs the shake. A DisposableEffect tied to
 * the lifecycle owner hands the handler the launcher and callback as well.
 */
package app.startup

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.detail.MandateScreenActions
import app.ui.theme.LocalAppColors
import permission.SmsPermissionButtons
import permission.SmsPermissionHandler
import permission.shakeAnimation

/**
 * Route "sms_permission": asks for SMS access before the first scan. [onSubscriptions] goes on to
 * the scan once access is granted, [onSettings] goes home on demo data without a scan; a demo
 * account is not asked for SMS access at all.
 */
@Composable
fun ProfileScreen(onSubscriptions: () -> Any?, isDemoAccount: Boolean, onSettings: () -> Any?) {
    // Wraps onSubscriptions as a Unit-returning callback for the launchers and handlers; whatever
    // onSubscriptions returns is dropped.
    val granted: () -> Unit = { onSubscriptions() }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val colors = LocalAppColors.current
    // Set when a request was denied: the button then shakes and opens the app's settings.
    val scanNavigationPending = rememberSaveable { mutableStateOf(false) }
    // Uses remember rather than rememberSaveable, so the offset restarts at 0 after recreation
    // while the pending flag survives it.
    val shakeOffset = remember { Animatable(0f) }
    // Notifications are asked for after SMS access on API 33+; the scan goes on either way.
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted() }
    val smsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        SmsPermissionHandler(context, notificationLauncher, granted, scanNavigationPending).invoke(it)
    }
    // Keyed on lifecycleOwner, so the effect is disposed and rebuilt when the owner changes. The
    // handler's result is cast to DisposableEffectResult, so it must supply the cleanup.
    DisposableEffect(lifecycleOwner) {
        SmsPermissionHandler(lifecycleOwner, context, notificationLauncher, granted).invoke(null) as DisposableEffectResult
    }
    // Relaunches whenever the flag changes, which cancels any shake still running from the
    // previous value.
    LaunchedEffect(scanNavigationPending.value) { shakeAnimation(shakeOffset, scanNavigationPending) }

    Column(
        Modifier.fillMaxSize().background(colors.background).padding(horizontal = 28.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        Text("Find your autopay mandates", color = colors.textPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        Text(
            if (isDemoAccount) "This is a demo account, so we are not asking for SMS access."
            else "PaisaWatch reads your bank SMS on this phone to find subscriptions, EMIs and autopay mandates. Nothing leaves your device unless you sync.",
            color = colors.textSecondary,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
        Spacer(Modifier.height(32.dp))
        // Demo accounts get no SMS button, so no permission request can be launched from this
        // screen for them.
        if (!isDemoAccount) {
            Button(
                onClick = {
                    if (!scanNavigationPending.value) {
                        // Both permissions go out in one request, and the resulting map carries an
                        // entry for each.
                        smsLauncher.launch(arrayOf(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS))
                    } else {
                        // After a denial, the click runs MandateScreenActions with context and
                        // granted instead of launching the request again.
                        MandateScreenActions(4, context, granted).invoke()
                    }
                },
                modifier = Modifier.fillMaxWidth().height(52.dp).offset(x = shakeOffset.value.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colors.buttonContainer),
            ) {
                // The label reads the same flag as the click handler, so the text matches the
                // action the click takes.
                if (scanNavigationPending.value) SmsPermissionButtons.grantSmsButton(this)
                else SmsPermissionButtons.allowSmsButton(this)
            }
            Spacer(Modifier.height(12.dp))
        }
        // Shown for every account, demo or not, and calls onSettings without touching any
        // permission.
        Button(
            onClick = { onSettings() },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colors.accent),
        ) { SmsPermissionButtons.continueDemoButton(this) }
    }
}
