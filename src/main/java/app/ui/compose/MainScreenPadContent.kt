/*
 * Lays out the main screen from three composables that share state. The top bar sets menuExpanded
 * to true; the pad content shows the menu while it is true and clears it on dismiss or on
 * Settings. The bottom bar and the pad content read and write the same stage. Callers must pass
 * the same MutableState instances to all three so the menu and the tabs stay in step.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import app.expense.ExpenseScreen
import app.expense.ScreenItemContent
import app.tls.CardsTab
import app.tls.HomeScreen
import app.tls.HomeScreenHelpers
import app.ui.theme.AppColors

/**
 * The main screen's body (source form of MainScreenPadContentCompiled.kt): the tab of [stage]
 * over the background, and the overflow menu the top bar opens.
 */
@Composable
fun MainScreenPadContent(
    padding: PaddingValues,
    colors: AppColors,
    onOpenMandate: (UiMandate) -> Unit,
    onLoggedOut: () -> Unit,
    onOpenSettings: () -> Unit,
    menuExpanded: MutableState<Boolean>,
    stage: MutableState<HomeStage>,
) {
    // background comes after padding in the chain, so the colour fills only the area inside the
    // padding.
    Box(Modifier.fillMaxSize().padding(padding).background(colors.background, RectangleShape)) {
        // Only the home tab can switch to expenses; every other tab's callback writes HOME, which
        // brings the user back to the home tab.
        when (stage.value) {
            HomeStage.HOME -> HomeScreen(onOpenMandate, onLoggedOut, onOpenExpenses = { stage.value = HomeStage.EXPENSES })
            HomeStage.INSIGHTS -> HomeScreenHelpers.secondStageScreen(onNavigate = { stage.value = HomeStage.HOME })
            HomeStage.EXPENSES -> ExpenseScreen(onBack = { stage.value = HomeStage.HOME }, vm = hiltViewModel())
            HomeStage.CARDS -> CardsTab(onAction = { stage.value = HomeStage.HOME })
        }
        // Declared after the tab content, so this Box is drawn above it, pinned to the top end
        // corner where the menu opens.
        Box(Modifier.align(Alignment.TopEnd)) {
            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                // The menu is closed before onOpenSettings runs, so it is already hidden if that
                // callback navigates away.
                DropdownMenuItem(text = { Text("Settings") }, onClick = {
                    menuExpanded.value = false
                    onOpenSettings()
                })
            }
        }
    }
}

/** The main screen's top bar: the app's name and the overflow menu button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreenTopBar(colors: AppColors, menuExpanded: MutableState<Boolean>) {
    TopAppBar(
        title = { Text("PaisaWatch", fontWeight = FontWeight.SemiBold, color = colors.textPrimary) },
        actions = {
            IconButton(onClick = { menuExpanded.value = true }) {
                // contentDescription gives screen readers a label for this icon-only button.
                Icon(Icons.Filled.MoreVert, contentDescription = "Menu", tint = colors.textPrimary)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.background),
    )
}

/** The bottom bar over the four tabs. */
@Composable
fun MainScreenBottomBar(colors: AppColors, stage: MutableState<HomeStage>) {
    NavigationBar(containerColor = colors.containerColor) {
        // this is the NavigationBar's row scope, which Content receives to place its items in the
        // bar.
        ScreenItemContent(stage, colors, 1).Content(this)
    }
}
