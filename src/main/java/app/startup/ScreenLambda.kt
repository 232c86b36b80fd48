/*
 * Renders one of several composable UIs through a single callable object, chosen by kind. The
 * owner and state fields are untyped and are cast differently in each branch. Kinds 0 to 2 expect
 * a NavHostController and a StartupViewModel. They build the sign-in, OTP and profile screens and
 * pass them remembered callback objects. Any other kind expects a MonthBlock, AppColors and an Int
 * index, and draws one category summary row.
 */
package app.startup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.expense.categories
import app.expense.MonthBlock
import app.startup.NavigationInvoker
import app.support.AppUtils
import androidx.compose.material3.Text
import app.tls.spFromInt
import app.startup.SmsPermissionInvoker
import app.startup.PathRequestFunction
import app.ui.theme.AppColors
import androidx.compose.ui.text.font.FontWeight
import workers.WorkerRegistry

internal class ScreenLambda(
    private val kind: Int,
    private val owner: Any?,
    private val state: Any?,
) {
    /**
     * Swaps the argument order so that navController becomes owner and appState becomes state,
     * which matches the casts in branches 0 to 2.
     */
    constructor(appState: StartupViewModel, navController: NavHostController, kind: Int) : this(kind, navController, appState)

    @Composable
    operator fun invoke(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                val appState = state as StartupViewModel
                val navController = owner as NavHostController
                // Keyed on navController, so the callback object is rebuilt only when the
                // controller instance changes across recompositions.
                val onSendOtp = remember(navController) { PathRequestFunction(navController, 0) }
                val onSignInComplete = remember(appState, navController) { SmsPermissionInvoker(appState, navController, 0) }
                WorkerRegistry.SignInScreen(
                    onSendOtp = onSendOtp,
                    onSignInComplete = onSignInComplete,
                    modifier = null,
                )
            }
            1 -> {
                val appState = state as StartupViewModel
                val backEntry = arg2 as NavBackStackEntry
                // If the entry has no arguments or no "phone" key, phone is an empty string.
                val phone = backEntry.arguments?.getString("phone").orEmpty()
                val navController = owner as NavHostController
                val onVerified = remember(appState, navController) { SmsPermissionInvoker(appState, navController, 1) }
                val onBack = remember(navController) { NavigationInvoker(navController, 2) }
                AppUtils.otpScreen(
                    phone = phone,
                    onVerified = onVerified,
                    onBack = onBack,
                    modifier = null,
                )
            }
            2 -> {
                val appState = state as StartupViewModel
                val isDemo = appState.authRepository.isDemoAccount
                val navController = owner as NavHostController
                val onSubscriptions = remember(navController) { NavigationInvoker(navController, 3) }
                val onSettings = remember(navController) { NavigationInvoker(navController, 4) }
                ProfileScreen(
                    onSubscriptions = onSubscriptions,
                    isDemoAccount = isDemo,
                    onSettings = onSettings,
                )
            }
            else -> {
                // A wrong type in arg2, owner or state throws ClassCastException here. An index
                // outside month.categories throws when the category is read below.
                val index = arg2 as Int
                val month = owner as MonthBlock
                val colors = state as AppColors
                val category = month.categories[index]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colors.surface, RectangleShape)
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets this column take the remaining width, which pushes the
                    // amount text to the right end of the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = categories[category.category] ?: category.category,
                            color = colors.textPrimary,
                            fontSize = spFromInt(14),
                        )
                        Text(
                            text = "${category.txnCount} transaction${if (category.txnCount == 1) "" else "s"}",
                            color = colors.textSecondary,
                            fontSize = spFromInt(11),
                        )
                    }
                    Text(
                        text = String.format("\u20b9%,d", category.totalPaise / 100L),
                        color = colors.textPrimary,
                        fontSize = spFromInt(14),
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}
