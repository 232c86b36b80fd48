package com.bradevo.app

import viewmodel.ViewModelLazy

import display.EdgeToEdgeSetup

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.P_2
import androidx.navigation.compose.rememberNavController

import app.navigation.LayoutParamsHolder

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

import kotlinx.coroutines.launch

import compose.ComposeView

import activity.ComponentActivity

import app.startup.MainActivityInjector
import app.startup.StartupViewModel

import setup.ActivityInitializer

import viewtree.ViewTreeOwnerLookup

@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    init {
        // Injection runs once, when the context first becomes available; the injected flag stops a
        // repeat call from injecting again.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivityInjector).injectMainActivity(this)
            }
        }
    }

    /**
     * Created lazily on first access, through the overridden default factory below.
     */
    private val startupVm: StartupViewModel by ViewModelLazy(
        StartupViewModel::class,
        { viewModelStore },
        { getDefaultViewModelProviderFactory() },
        { defaultViewModelCreationExtras }
    )

    /**
     * Hilt's activity factory wraps the superclass factory, so injected ViewModels resolve through
     * it.
     */
    override fun getDefaultViewModelProviderFactory(): androidx.lifecycle.Y_2 {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * Forces English for the activity: both the JVM default locale and the resource configuration,
     * whatever the device language. The configuration is a copy, so the configuration of newBase
     * itself is left unchanged.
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
    var injected = false
    @JvmField
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup runs before performCreate, and so before super.onCreate.
        if (Build.VERSION.SDK_INT >= 31) EdgeToEdgeSetup(this).install() else {
            ActivityInitializer(this, 23).install()
        }
        // super.onCreate is reached only through this call.
        performCreate(savedInstanceState)
        val content: @Composable () -> Unit = {
            val isReady by startupVm.isReady.collectAsState()
            val hasOnboarded by startupVm.hasOnboarded.collectAsState()
            val isAppLocked by startupVm.isAppLocked.collectAsState()
            PaisaWatchTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // The start destination is picked only once startup reports ready; until then
                    // only the splash shows.
                    if (!isReady) {
                        SplashLoadingScreen()
                    } else {
                        // Onboarding outranks the lock: a user who has not onboarded starts at
                        // onboarding even when the app is locked.
                        val startDest = when {
                            !hasOnboarded         -> Screen.Onboarding.route
                            isAppLocked           -> Screen.PinGate.route
                            else                  -> Screen.Dashboard.route
                        }

                        val mainNavController = rememberNavController()
                        val coroutineScope = rememberCoroutineScope()
                        // Holds a share period while navigating to the dashboard; null means
                        // nothing is pending.
                        var pendingDashboardRequest by remember { mutableStateOf<String?>(null) }

                        app.startup.AppNavHost(
                            startDestination = startDest,
                            dashboardContent = { shareRequestNonce ->
                                dashboard.DashboardScreen(
                                    shareRequestNonce = shareRequestNonce,
                                    onAddTransaction = { mainNavController.navigate("add_transaction") }
                                )
                            },
                            onQuickShareRequested = { period ->
                                val route = mainNavController.currentDestination?.route
                                val isDashboardCurrent = route == Screen.Dashboard.route ||
                                    (route?.startsWith("dashboard") == true)
                                if (isDashboardCurrent) {
                                    // The dashboard is already showing, so the request goes
                                    // straight to the ViewModel.
                                    startupVm.requestShareOpen(period)
                                } else {
                                    pendingDashboardRequest = period
                                    // Pops to the graph's start destination with state saved and
                                    // restored, and launchSingleTop keeps a second dashboard off
                                    // the back stack.
                                    mainNavController.navigate(Screen.Dashboard.route) {
                                        popUpTo(mainNavController.graph.startDestinationId) { saveState = true }
                                        launchSingleTop = true
                                        restoreState = true
                                    }
                                    // Dispatched after navigate has been issued; clearing the
                                    // value afterwards stops a later request from replaying it.
                                    coroutineScope.launch {
                                        val requestedPeriod = pendingDashboardRequest
                                        if (requestedPeriod != null) {
                                            startupVm.requestShareOpen(requestedPeriod)
                                            pendingDashboardRequest = null
                                        }
                                    }
                                }
                            },
                            navController = mainNavController,
                        )
                    }
                }
            }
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
            // Owner tags are set only when a new ComposeView is installed.
            val decorView = window.decorView
            // Each owner is set on the decor view only when none is found, so an owner that is
            // already present is kept.
            if (P_2.g(decorView) == null) {
                P_2.m(decorView, this)
            }
            if (P_2.h(decorView) == null) {
                decorView.setTag(2131296454, this)
            }
            if (ViewTreeOwnerLookup.findOwner(decorView) == null) {
                decorView.setTag(2131296453, this)
            }
            setContentView(composeView, LayoutParamsHolder.defaultLayoutParams)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override fun componentManager(): ActivityComponentManager {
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
        // The holder is fetched only when the application hosts a generated component; otherwise
        // savedStateHandleHolder stays null.
        if (application is GeneratedComponentManager<*>) {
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
}
