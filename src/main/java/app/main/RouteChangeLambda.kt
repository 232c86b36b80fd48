/*
 * Registers the app's navigation destinations when invoked with a NavGraphBuilder. The landing,
 * OTP and SMS-permission routes delegate to ScreenLambda instances of kinds 0 to 2. The other
 * routes compose their screens inline and wire each callback to a NavigationInvoker or
 * PathRequestFunction of a given kind.
 */
package app.main

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.startup.NavigationInvoker
import app.startup.PathRequestFunction
import app.startup.ScreenLambda
import app.startup.StartupViewModel
import app.support.AppUtils
import app.tls.MainScreen
import app.tls.SettingsScreen
import app.ui.detail.MandateDetailScreen

/**
 * The navigation graph of PaisaWatchApp (kind 4): one destination per route, each showing its
 * screen with the navigation actions it leads to.
 */
class RouteChangeLambda(
    private val kind: Int,
    private val controller: NavHostController,
    private val viewModel: StartupViewModel,
) : (Any?) -> Any? {

    override fun invoke(builder: Any?): Any? {
        // Any other argument type throws ClassCastException here.
        val graph = builder as NavGraphBuilder
        // The three ScreenLambda objects are made once per invoke and reused by every composition
        // of their destination.
        val sign = ScreenLambda(viewModel, controller, 0)
        val otp = ScreenLambda(viewModel, controller, 1)
        val smsPermission = ScreenLambda(viewModel, controller, 2)
        graph.composable("landing") { entry -> sign(this, entry) }
        // The entry passed on carries the {phone} path argument.
        graph.composable("otp/{phone}") { entry -> otp(this, entry) }
        graph.composable("sms_permission") { entry -> smsPermission(this, entry) }
        graph.composable("scanning") {
            AppUtils.showScanningScreen(onComplete = { NavigationInvoker(controller, 5).invoke() })
        }
        graph.composable("home") {
            MainScreen(
                onOpenMandate = { PathRequestFunction(controller, 1).invoke(it.id) },
                onLoggedOut = { NavigationInvoker(controller, 6).invoke() },
                onOpenSettings = { NavigationInvoker(controller, 1).invoke() },
            )
        }
        // A missing id argument becomes an empty string rather than null.
        graph.composable("mandate/{id}") { entry ->
            MandateDetailScreen(
                mandateId = entry.arguments?.getString("id").orEmpty(),
                onBack = { NavigationInvoker(controller, 8).invoke() },
            )
        }
        graph.composable("settings") {
            SettingsScreen(
                onBack = { NavigationInvoker(controller, 9).invoke() },
                onSignedOut = { NavigationInvoker(controller, 10).invoke() },
            )
        }
        // Returns Unit to fit the (Any?) -> Any? type.
        return Unit
    }
}
