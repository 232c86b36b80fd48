/*
 * Hosts the Compose UI behind a biometric lock gate and wires the activity into Hilt. onCreate
 * installs the splash screen, then performCreate calls super.onCreate, where the context-available
 * listener injects the activity; only after that is the stored lock flag read through the view
 * model and the content set. The activity is passed to MainActivityComposable, and its Compose
 * state (unlocked, lockAtStart, intentVersion) is changed by g (reached through d's prompt), by
 * the read coroutine and by onNewIntent.
 */
package com.bradevo.app

import androidx.lifecycle.ViewModelLazy

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.os.Bundle
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.navigation.compose.rememberNavController

import androidx.compose.runtime.currentComposer

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import androidx.lifecycle.lifecycleScope

import androidx.compose.ui.platform.ComposeView

import androidx.activity.ComponentActivity

import app.startup.MainActivityComponentInjector
import app.startup.MainActivityComposable
import app.startup.StartupViewModel


@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    init {
        // Context-available listeners fire inside super.onCreate, so injection is done before
        // onCreate's own body uses the view model; the injected flag stops a repeat dispatch from
        // injecting twice.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivityComponentInjector).injectMainActivity(this)
            }
        }
    }

    /**
     * Nothing is looked up until value is first read, so the Hilt factory override below is
     * already in effect; the instance lives in viewModelStore and survives configuration changes.
     */
    @JvmField
    val viewModelLazy: Lazy<StartupViewModel> = ViewModelLazy(
        StartupViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Hilt's activity factory, with the superclass factory as its delegate, is the factory the
     * lazy above uses.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Locale.setDefault changes the process-wide default, and the configuration context makes this
     * activity's resources resolve in English whatever the device language is.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        val locale = java.util.Locale("en")
        java.util.Locale.setDefault(locale)
        val config = android.content.res.Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    @Volatile
    @JvmField
    var _componentManager: ActivityComponentManager? = null
    val lock = Any()
    @JvmField
    var injected = false
    @JvmField
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library needs this before super.onCreate, which performCreate calls
        // next.
        installSplashScreen()
        performCreate(savedInstanceState)
        lifecycleScope.launch {
            // Only the first stored value is taken, so later changes to the setting do not reach
            // lockAtStart while this activity lives; the coroutine is cancelled when the lifecycle
            // is destroyed.
            lockAtStart.value = viewModelLazy.value.userPreferencesRepository.biometricLock.first()
        }
        // The theme and the biometric lock gate around the app's navigation
        // (MainActivityComposable kind 1).
        val content: @Composable () -> Unit = {
            MainActivityComposable(this, 1).invoke(currentComposer, 0)
        }
        // Reuse a ComposeView that is already the content view, or install a new one
        val existingComposeView =
            window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ComposeView
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(null)
            existingComposeView.setContent(content)
        } else {
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decorView = window.decorView
            // Each owner is attached to the decor view only when a lookup finds none, so owners
            // set elsewhere are kept; the composition looks them up when setContentView attaches
            // the view.
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setViewTreeLifecycleOwner(this)
            }
            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setTag(2131296454, this)
            }
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setTag(2131296453, this)
            }
            setContentView(composeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /** Counts the intents delivered to the running activity (a tapped push), so home reads the newest. */
    @JvmField
    val intentVersion = mutableIntStateOf(0)

    // A push opens MainActivity single-top: the running activity takes its intent.
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // setIntent runs before the counter changes, so anything recomposed by the new count reads
        // this intent through getIntent.
        setIntent(intent)
        intentVersion.intValue++
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder stays null when the application was not a generated component manager, hence
        // the safe call.
        savedStateHandleHolder?.clear()
    }

    override fun componentManager(): ActivityComponentManager {
        // Double-checked creation: the outer check skips locking once the manager exists, and the
        // inner one keeps two racing threads from building two managers, so the final non-null
        // assertion holds.
        if (_componentManager == null) {
            synchronized(lock) {
                if (_componentManager == null) {
                    _componentManager = ActivityComponentManager(this)
                }
            }
        }
        return _componentManager!!
    }

    fun performCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            // An invalid holder is given the activity's creation extras so saved-state handles for
            // view models can be built.
            savedStateHandleHolder = (componentManager().savedStateHandleHolder).also { holder ->
                if (holder.isInvalid) {
                    holder.setExtras(defaultViewModelCreationExtras)
                }
            }
        }
    }

    override fun generatedComponent(): Any {
        return this.componentManager().generatedComponent()
    }

    /** Set once the device's own credential check has passed since this activity started. */
    @JvmField
    val unlocked = mutableStateOf(false)

    /** The biometric lock as stored when this activity started; null until it is read. */
    @JvmField
    val lockAtStart = mutableStateOf<Boolean?>(null)

    /** Unlock: asks the device for the user's biometric or screen-lock credential. */
    fun d() {
        // Either a weak biometric or the device PIN, pattern or password is accepted; only success
        // is handled, so a failed or cancelled prompt leaves unlocked false.
        val prompt = BiometricPrompt.Builder(this)
            .setTitle("Unlock PaisaWatch")
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
            .build()
        // Callbacks arrive on the main executor, so g writes Compose state on the main thread.
        prompt.authenticate(CancellationSignal(), mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                g()
            }
        })
    }

    /** The credential check passed: the gate opens. */
    fun g() {
        // No shown code sets it back to false; a recreated activity starts locked again.
        unlocked.value = true
    }

    /** Leave the app from the lock gate. */
    fun e() {
        finish()
    }
}
