/*
 * Collects Jetpack Compose screens and building blocks for the home scaffold, the card mandate
 * list and the settings page, alongside standalone helpers for logging, protocol-name parsing,
 * ellipsis offsets in a text Layout, character tests, bit packing of text units and one-decimal
 * float formatting. SettingsScreen reads its view model's flows, then stacks SectionHeader and
 * SectionContainer pairs. Those containers hold ProfileCard, ThemeToggleRow, the settings row
 * groups and the NavRow, ToggleRow and InfoRow rows, while ConfirmDialog asks before sign-out or
 * deletion. Every composable here takes its palette from LocalAppColors, so an enclosing
 * composition has to provide that local. The row composables draw RowDivider above themselves, so
 * the divider sits between stacked rows.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:JvmName("WireAndComposeHelpers")

package app.tls

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.Layout
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.AccountRows
import app.settings.LegalRows
import app.settings.NotificationRows
import app.settings.SecurityRows
import app.settings.SettingsViewModel
import app.settings.SupportRows
import app.ui.components.BackTopBar
import app.ui.theme.LocalAppColors
import app.ui.compose.LocalMonoFontFamily
import app.ui.compose.HomeStage
import app.ui.compose.MainScreenBottomBar
import app.ui.compose.MainScreenPadContent
import app.ui.compose.MainScreenTopBar
import app.ui.compose.MandateViewModel
import com.bradevo.app.ui.theme.ThemeMode
import app.ui.compose.TransactionCard
import app.ui.compose.UiMandate
import java.io.IOException
import kotlin.math.abs
import kotlin.math.pow
import okhttp3.Protocol

@Composable
fun CardsTab(onAction: () -> Unit, viewModel: MandateViewModel = hiltViewModel()) {
    // Collecting the flow as state recomposes the tab whenever the view model emits a new UI
    // state, so the list below tracks each scan result.
    val state by viewModel.uiStateFlow.collectAsState()
    val colors = LocalAppColors.current

    Box(Modifier.fillMaxSize().background(colors.background)) {
        // An empty cardMandates list shows a fixed hint instead of an empty LazyColumn.
        if (state.cardMandates.isEmpty()) {
            Text(
                "No card autopay mandates detected yet.\n" +
                    "Credit/debit-card Standing Instructions appear here after a scan.",
                modifier = Modifier.padding(28.dp),
                color = colors.textSecondary,
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 12.dp),
            ) {
                // Each mandate becomes one TransactionCard, built lazily as it scrolls into view.
                items(state.cardMandates) { item ->
                    TransactionCard(item = item, colors = colors)
                }
            }
        }
    }
}

fun logError(tag: String, message: String, error: Exception) {
    // Every tag gets the same prefix, so enabling logging means setting the level for the prefixed
    // tag, not the bare one passed in.
    val logTag = "TRuntime.$tag"
    // Nothing is written unless the platform reports the prefixed tag as loggable at ERROR.
    if (Log.isLoggable(logTag, Log.ERROR)) {
        Log.e(logTag, message, error)
    }
}

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    destructive: Boolean = false,
    enabled: Boolean = true,
) {
    val c = LocalAppColors.current
    // The enabled flag affects only the confirm button; Cancel and dismissal outside the dialog
    // stay available at all times.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = enabled) {
                // Destructive actions colour the confirm label with the danger colour, all others
                // with the primary colour.
                Text(confirmLabel, color = if (destructive) c.danger else c.primary)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/**
 * Exact equality wins first; the case-folded checks run only when ignoreCase is true. For example
 * 'a' and 'A' match with ignoreCase true through the uppercase comparison, but with ignoreCase
 * false they don't match. The upper-then-lower comparison also catches characters whose uppercase
 * forms differ but whose lowercase forms agree.
 */
fun charsEqualIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean =
    a == b || ignoreCase && (a.uppercaseChar() == b.uppercaseChar() ||
        a.uppercaseChar().lowercaseChar() == b.uppercaseChar().lowercaseChar())

/**
 * Matching is exact and case-sensitive, so "HTTP/1.1" or " h2" falls to the else branch. Any
 * unknown name raises IOException rather than returning a default, so callers must handle that
 * exception.
 */
@Throws(IOException::class)
fun parseProtocol(protocol: String): Protocol = when (protocol) {
    "http/1.0" -> Protocol.HTTP_1_0
    "http/1.1" -> Protocol.HTTP_1_1
    "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
    "h2" -> Protocol.HTTP_2
    "spdy/3.1" -> Protocol.SPDY_3
    "quic" -> Protocol.QUIC

    else -> throw IOException("Unexpected protocol: $protocol")
}

@Composable
fun InfoRow() {
    val c = LocalAppColors.current
    // The divider is drawn above the row, as in the other settings rows.
    RowDivider()
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("App version", modifier = Modifier.weight(1f), color = c.textPrimary,
            style = MaterialTheme.typography.bodyLarge)
        // The version text is a fixed literal in a monospaced font and is not read from the
        // package at runtime.
        Text("2.0.0 (10)", color = c.textSecondary, fontSize = 12.sp,
            fontFamily = LocalMonoFontFamily.current)
    }
}

/**
 * Returns a non-zero shift only for an ellipsized left-to-right line whose left edge starts before
 * zero. In every other case the result is 0.
 */
fun getEllipsisLeftOffset(
    layout: Layout,
    line: Int,
    textPaint: Paint
): Float {
    val lineLeft = layout.getLineLeft(line)
    if (layout.getEllipsisCount(line) > 0 &&
        layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT &&
        lineLeft < 0
    ) {
        val lineStart = layout.getLineStart(line)
        val ellipsisStart = layout.getEllipsisStart(line)
        // Distance from the line's left edge to the point where the ellipsis begins.
        val ellipsisLeftFromStart = layout.getPrimaryHorizontal(ellipsisStart + lineStart) - lineLeft
        // Adding the width of one ellipsis character gives the width the visible text plus
        // ellipsis needs.
        val excessWidth = textPaint.measureText(
            "\u2026" // ellipsis has size
        ) + ellipsisLeftFromStart
        // Centered lines split the leftover width between both sides, so only half of it counts.
        val freeSpace = when (layout.getParagraphAlignment(line)) {
            Layout.Alignment.ALIGN_CENTER -> (layout.width - excessWidth) / 2f
            else -> layout.width - excessWidth
        }
        // Worked case: width 100, lineLeft -20, ellipsis at x 60 gives 80; with a 10-pixel
        // ellipsis the excess is 90, free space is 10, and the result is 30. Centered, the free
        // space is 5 and the result is 25.
        return freeSpace + abs(lineLeft)
    }
    return 0f
}

@Composable
fun MainScreen(
    onOpenMandate: (UiMandate) -> Unit,
    onLoggedOut: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    val appColors = LocalAppColors.current
    // Both states survive configuration changes through rememberSaveable. They are handed as
    // MutableState objects to the top bar, the bottom bar and the content, so a change made in one
    // of them is seen by the others.
    val menuExpanded = rememberSaveable { mutableStateOf(false) }
    val stage = rememberSaveable { mutableStateOf(HomeStage.HOME) }

    Scaffold(
        topBar = { MainScreenTopBar(appColors, menuExpanded) },
        bottomBar = { MainScreenBottomBar(appColors, stage) },
        content = { padding ->
            MainScreenPadContent(padding, appColors, onOpenMandate, onLoggedOut, onOpenSettings, menuExpanded, stage)
        },
    )
}

/**
 * Mirror of the left-offset helper for ellipsized right-to-left lines whose right edge passes the
 * layout width. All other lines return 0.
 */
fun getEllipsisRightOffset(
    layout: Layout,
    line: Int,
    textPaint: Paint
): Float {
    if (layout.getEllipsisCount(line) > 0) {
        if (layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT &&
            layout.width < layout.getLineRight(line)
        ) {
            val lineStart = layout.getLineStart(line)
            val ellipsisPosition = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
            // Distance from the ellipsis start back to the line's right edge.
            val ellipsisRightFromEnd = layout.getLineRight(line) - ellipsisPosition
            val excessWidth = textPaint.measureText("\u2026") + ellipsisRightFromEnd
            // This value is negative here, because the guard above only admits lines whose right
            // edge passes the width.
            val overflow = layout.width - layout.getLineRight(line)
            val freeSpace = when (layout.getParagraphAlignment(line)) {
                Layout.Alignment.ALIGN_CENTER -> (layout.width - excessWidth) / 2f
                else -> layout.width - excessWidth
            }
            // Worked case: width 100, lineRight 120, ellipsis at x 50 gives 70; with a 10-pixel
            // ellipsis the excess is 80, the overflow is -20 and the free space is 20, so the
            // result is -40. Centered, the free space is 10 and the result is -30.
            return overflow - freeSpace
        }
    }
    return 0f
}

@Composable
fun NavRow(
    title: String, subtitle: String? = null, onClick: () -> Unit,
    danger: Boolean = false, showDivider: Boolean = true,
) {
    val c = LocalAppColors.current
    if (showDivider) RowDivider()
    // clickable comes before padding, so the padded area is part of the tap target as well as the
    // text.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 22.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = if (danger) c.danger else c.textPrimary,
                style = MaterialTheme.typography.bodyLarge)
            // The subtitle and its spacer are only composed when a subtitle is given, so
            // title-only rows stay shorter.
            if (subtitle != null) { Spacer(Modifier.height(2.dp))
                Text(subtitle, color = c.textSecondary, fontSize = 12.sp) }
        }
        Icon(Icons.Filled.ChevronRight, null, tint = c.textTertiary)
    }
}

/**
 * Converts a plain number to a scale-independent text size, which follows the user's font scaling.
 */
fun spFromDouble(value: Double): TextUnit = value.sp

@Composable
fun ProfileCard(displayName: String?, phone: String) {
    val c = LocalAppColors.current
    val hasName = !displayName.isNullOrBlank()
    // The non-null assertion holds because hasName is false for null. With no usable name, the
    // phone string takes the name's place.
    val name = if (hasName) displayName!! else phone
    // The avatar uses the first letter anywhere in the name, uppercased. A phone-only name such as
    // "+91 98765 43210" has no letter, so it falls back to the middle dot.
    val initial = name.firstOrNull(Char::isLetter)?.uppercaseChar()?.toString() ?: "·"
    Row(
        modifier = Modifier.padding(horizontal = 22.dp).fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(c.surface)
            .border(1.dp, c.border, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(c.avatarStart, c.avatarEnd))),
            contentAlignment = Alignment.Center,
        ) {
            Text(initial, color = Color.White, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge)
        }
        Spacer(Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            // A phone shown in the name slot is set in the monospaced font, to match the phone
            // line used under real names.
            Text(name, color = c.textPrimary,
                fontFamily = if (hasName) null else LocalMonoFontFamily.current,
                style = MaterialTheme.typography.titleMedium)
            // The separate phone line appears only under a real name, so the phone is never
            // printed twice.
            if (hasName) {
                Spacer(Modifier.height(2.dp))
                Text(phone, color = c.textSecondary, fontSize = 12.sp,
                    fontFamily = LocalMonoFontFamily.current)
            }
        }
    }
}

fun spFromInt(value: Int): TextUnit = value.sp

@Composable
fun RowDivider() =
    Box(Modifier.fillMaxWidth().height(1.dp).background(LocalAppColors.current.border))

/**
 * True only when every bit selected by the mask is zero in value. Bits outside the mask have no
 * effect on the result.
 */
fun isUnitTypeUnset(value: Long): Boolean {
    val mask = 0xFF00000000L
    return (value and mask) == 0L
}

@Composable
fun SectionContainer(content: @Composable () -> Unit) {
    val c = LocalAppColors.current
    // The border uses a rectangle, so stacked sections meet with straight edges under their
    // headers.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(c.surface).border(1.dp, c.border, RectangleShape),
    ) {
        content()
    }
}

/**
 * A character passes if either the Kotlin whitespace test or the Java space-character test accepts
 * it.
 */
fun isWhitespaceChar(value: Char): Boolean =
    value.isWhitespace() || Character.isSpaceChar(value)

@Composable
fun SectionHeader(label: String) {
    val c = LocalAppColors.current
    Text(
        label.uppercase(),
        modifier = Modifier.padding(start = 22.dp, top = 22.dp, end = 22.dp, bottom = 8.dp),
        color = c.textSecondary,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 1.5.sp,
    )
}

@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onSignedOut: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // Each flow is collected separately, so a change in profile, delete progress, delete error or
    // sign-out state recomposes this screen.
    val profile by viewModel.uiState.collectAsState()
    val isDeleting by viewModel.isDeleting.collectAsState()
    val deleteError by viewModel.deleteError.collectAsState()
    val signOutState by viewModel.signOutState.collectAsState()
    val c = LocalAppColors.current
    val context = LocalContext.current
    var showDeleteConfirm by remember { mutableStateOf(false) }
    var showSignOutConfirm by remember { mutableStateOf(false) }

    // The effect restarts whenever signOutState changes. consumeSignOut is called before the
    // navigation callback, and nothing happens until completed is true.
    LaunchedEffect(signOutState) {
        if (signOutState.completed) {
            viewModel.consumeSignOut()
            onSignedOut()
        }
    }

    Column(Modifier.fillMaxSize().background(c.background)) {
        BackTopBar(onBack = onBack, onNavigate = onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Text(
                "Settings",
                modifier = Modifier.padding(start = 22.dp, top = 6.dp, end = 18.dp, bottom = 4.dp),
                color = c.textPrimary,
                style = MaterialTheme.typography.headlineSmall,
            )

            val name = profile.name
            val rawPhone = profile.phone
            // Shown as "+91 XXXXX XXXXX" when the last ten digits are available.
            val phone = if (rawPhone != null && !rawPhone.isBlank()) {
                // Non-digits are stripped before the last ten digits are taken. For example "+91
                // 98765-43210" gives "919876543210", and its last ten are "9876543210", rendered
                // as "+91 98765 43210". With fewer than ten digits the raw text is shown
                // unchanged, and null or blank text becomes an em dash.
                val digits = rawPhone.filter { it.isDigit() }
                val lastTen = digits.takeLast(10)
                if (lastTen.length == 10) {
                    "+91 " + lastTen.substring(0, 5) + " " + lastTen.substring(5)
                } else {
                    rawPhone
                }
            } else {
                "\u2014"
            }
            ProfileCard(name, phone)

            SectionHeader("Appearance")
            SectionContainer {
                // Selecting a mode only calls the view model. The new mode comes back through
                // profile.themeMode, which redraws the toggle.
                ThemeToggleRow(profile.themeMode, onSelect = { viewModel.setThemeMode(it) })
            }
            SectionHeader("Security")
            SectionContainer { SecurityRows(viewModel, profile) }
            SectionHeader("Notifications")
            SectionContainer { NotificationRows(viewModel, profile) }
            SectionHeader("Support")
            SectionContainer { SupportRows(context) }
            SectionHeader("Legal")
            SectionContainer { LegalRows(context) }
            SectionHeader("Account")
            SectionContainer {
                // These callbacks only open a confirmation dialog. The actual sign-out or deletion
                // waits for the user to confirm.
                AccountRows(
                    onSignOut = { showSignOutConfirm = true },
                    onDelete = { showDeleteConfirm = true },
                )
            }

            Spacer(Modifier.height(16.dp))
            Text(
                "Sentinel \u00b7 Guardian of your money\nMade with \u2764\ufe0f in India \ud83c\uddee\ud83c\uddf3",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 24.dp),
                color = c.textTertiary,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(16.dp))
        }
    }

    if (showSignOutConfirm) {
        // Dialogs are composed after the scrolling column but open in their own window, so their
        // position in the tree does not affect layout.
        ConfirmDialog(
            "Sign out?",
            "You can sign back in with your phone number.",
            "Sign out",
            onConfirm = {
                showSignOutConfirm = false
                viewModel.signOut()
            },
            onDismiss = { showSignOutConfirm = false },
        )
    }

    if (showDeleteConfirm) {
        ConfirmDialog(
            "Delete account?",
            "This permanently removes your account and all mandate data from Sentinel. This cannot be undone.",
            if (isDeleting) "Deleting\u2026" else "Delete",
            onConfirm = { viewModel.deleteAccount(onDone = { showDeleteConfirm = false }) },
            onDismiss = { showDeleteConfirm = false },
            destructive = true,
            enabled = !isDeleting,
        )
    }

    // Copying the delegated state into a local val lets Kotlin smart-cast it to non-null for the
    // Text below.
    val error = deleteError
    if (error != null) {
        // The error dialog stays visible as long as deleteError is non-null. Both the OK button
        // and an outside tap clear it through the view model.
        AlertDialog(
            onDismissRequest = viewModel::dismissDeleteError,
            confirmButton = {
                TextButton(onClick = { viewModel.dismissDeleteError() }) { Text("OK") }
            },
            title = { Text("Delete failed") },
            text = { Text(error) },
        )
    }
}

@Composable
fun ThemeChoice(
    selected: Boolean,
    label: String,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val c = LocalAppColors.current
    Row(
        modifier = modifier.clip(RoundedCornerShape(8.dp))
            .background(if (selected) c.surface else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(7.dp))
        Text(label, color = if (selected) c.textPrimary else c.textSecondary,
            fontWeight = FontWeight.Medium, style = MaterialTheme.typography.labelLarge)
    }
}

@Composable
fun ThemeToggleRow(themeMode: ThemeMode, onSelect: (ThemeMode) -> Unit) {
    val c = LocalAppColors.current
    Column(modifier = Modifier.padding(horizontal = 22.dp, vertical = 14.dp)) {
        Text("Theme", color = c.textPrimary, style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.height(2.dp))
        // The subtitle names all three modes, including SYSTEM.
        Text(when (themeMode) { ThemeMode.LIGHT -> "Light mode"; ThemeMode.DARK -> "Dark mode";
            ThemeMode.SYSTEM -> "Match system" },
            color = c.textSecondary, fontSize = 12.sp)
        Spacer(Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(c.surfaceVariant)
                .border(1.dp, c.border, RoundedCornerShape(12.dp))
                .padding(4.dp),
        ) {
            // Only Light and Dark are offered as buttons. When the mode is SYSTEM, neither is
            // marked selected.
            ThemeChoice(selected = themeMode == ThemeMode.LIGHT, label = "Light",
                icon = { Icon(Icons.Filled.LightMode, null, Modifier.size(8.dp),
                    tint = if (themeMode == ThemeMode.LIGHT) c.textPrimary else c.textSecondary) },
                onClick = { onSelect(ThemeMode.LIGHT) }, modifier = Modifier.weight(1f))
            ThemeChoice(selected = themeMode == ThemeMode.DARK, label = "Dark",
                icon = { Icon(Icons.Filled.DarkMode, null, Modifier.size(8.dp),
                    tint = if (themeMode == ThemeMode.DARK) c.textPrimary else c.textSecondary) },
                onClick = { onSelect(ThemeMode.DARK) }, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The float's raw bits fill the low 32 bits. Masking with 0xffffffff drops the sign extension that
 * toLong adds for negative bit patterns, which would otherwise overwrite value's high bits. Any
 * low bits already set in value are merged by the or.
 */
fun packTextUnit(value: Long, unitSource: Float): Long = value or (unitSource.toBits().toLong() and 0xffffffff)

@Composable
fun ToggleRow(
    title: String, subtitle: String?, checked: Boolean,
    onToggle: (Boolean) -> Unit, showDivider: Boolean = true,
) {
    val c = LocalAppColors.current
    if (showDivider) RowDivider()
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = c.textPrimary, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) { Spacer(Modifier.height(2.dp))
                Text(subtitle, color = c.textSecondary, fontSize = 12.sp) }
        }
        // Only the switch reacts to taps, not the row, and it passes the new checked state to
        // onToggle. Its displayed state follows the checked parameter, so the caller has to feed
        // the new value back.
        Switch(checked = checked, onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White, checkedTrackColor = c.primary,
                checkedBorderColor = c.primary, uncheckedThumbColor = Color.White,
                uncheckedTrackColor = c.controlOff, uncheckedBorderColor = c.controlOff,
            ))
    }
}

fun openUrl(context: Context, url: String) {
    // runCatching swallows any failure, such as having no app able to handle the URL, so a bad
    // link does nothing instead of crashing.
    runCatching {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

fun formatFloat(value: Float): String {
    if (value.isNaN()) return "NaN"
    if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"
    // decimalPlace is always 1, so the result keeps one decimal and goes through Float.toString.
    val decimalPlace = 1.coerceAtLeast(0)

    val multiplier = 10.0.pow(decimalPlace.toDouble()).toFloat()
    val scaled = value * multiplier
    // Values are rounded half up on the scaled number. For example 2.36 gives 23.6, which becomes
    // 24, then 2.4. And 2.34 gives 23.4, which becomes 23, then 2.3.
    val rounded = if (scaled - scaled.toInt() >= 0.5f) {
        scaled.toInt() + 1
    } else {
        scaled.toInt()
    }.toFloat() / multiplier

    return if (decimalPlace > 0) {
        rounded.toString()
    } else {
        rounded.toInt().toString()
    }
}

fun checkRadix(radix: Int) {
    // Values outside 2 to 36 throw IllegalArgumentException, and the message names the rejected
    // radix.
    require(radix in 2..36) {
        "radix $radix was not in valid range ${2..36}"
    }
}

fun logDebug(tag: String, pattern: String, value: Any?) {
    val logTag = "TRuntime.$tag"
    // The format call runs only when DEBUG is loggable for the prefixed tag, so disabled logging
    // skips the formatting cost. The pattern receives value as its single argument.
    if (Log.isLoggable(logTag, Log.DEBUG)) {
        Log.d(logTag, pattern.format(value))
    }
}

/** Maps an ordinal (0, 1, 2) to its value (1, 2, 3); anything else maps to 1. */
fun Int.decodeEnumValue() = when (this) { 0 -> 1; 1 -> 2; 2 -> 3; else -> 1 }
