/*
 * Defines the app's colour roles as one immutable class, with a fixed Light and Dark instance in
 * its companion and a static composition local that defaults to Light. Composables read the active
 * palette through AppColors.current or LocalAppColors.current, and get whichever instance the
 * nearest provider supplies. Because the local is static, swapping the provided palette recomposes
 * the whole provided subtree, not only the places that read it.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's own palette, beside Material's colour scheme: the screens read it through
 * [LocalAppColors], which the theme (ui.ThemeContent) provides for light or dark.
 */
@Immutable
class AppColors(
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val border: Color,
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val muted: Color,
    val accent: Color,
    val glow: Color,
    val track: Color,
    val text: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textMuted: Color,
    val buttonContainer: Color,
    val buttonContent: Color,
    val containerColor: Color,
    val indicator: Color,
    val selected: Color,
    val unselected: Color,
    val controlOff: Color,
    val danger: Color,
    val warning: Color,
    val recurring: Color,
    val emi: Color,
    val inactive: Color,
    val cancelled: Color,
    val avatarStart: Color,
    val avatarEnd: Color,
) {
    /**
     * The accessors here are read-only composables, so they can be called only during composition.
     * They return the nearest provided palette, or Light when no provider sits above the caller.
     */
    companion object {
        /** The palette of the current theme. */
        val current: AppColors
            /**
             * Calling this outside any provider silently gives Light, so a screen previewed or
             * tested without the theme shows light colours.
             */
            @Composable @ReadOnlyComposable get() = LocalAppColors.current

        /** Text and spinner colour on a primary button. */
        val buttonContent: Color
            /**
             * Light and Dark give this the same value, so text on primary buttons does not change
             * between themes unless one of the instances below is edited.
             */
            @Composable @ReadOnlyComposable get() = LocalAppColors.current.buttonContent

        /**
         * Colours are 0xAARRGGBB with alpha first, so glow, at alpha 0x22, is translucent and
         * tints whatever lies under it. Here text equals textPrimary and textTertiary equals
         * textMuted.
         */
        val Light = AppColors(
            background = Color(0xFFF7F8FA),
            surface = Color(0xFFFFFFFF),
            surfaceVariant = Color(0xFFEFF1F5),
            border = Color(0xFFE1E4EA),
            primary = Color(0xFF3559E0),
            secondary = Color(0xFF161A23),
            tertiary = Color(0xFF4A5160),
            muted = Color(0xFF7A8190),
            accent = Color(0xFF1E8E5A),
            glow = Color(0x223559E0),
            track = Color(0xFFDDE2EC),
            text = Color(0xFF161A23),
            textPrimary = Color(0xFF161A23),
            textSecondary = Color(0xFF5B6272),
            textTertiary = Color(0xFF8A90A0),
            textMuted = Color(0xFF8A90A0),
            buttonContainer = Color(0xFF3559E0),
            buttonContent = Color(0xFFFFFFFF),
            containerColor = Color(0xFFFFFFFF),
            indicator = Color(0xFFDCE3FB),
            selected = Color(0xFF3559E0),
            unselected = Color(0xFF7A8190),
            controlOff = Color(0xFFC3C8D2),
            danger = Color(0xFFD03A3A),
            warning = Color(0xFFC77700),
            recurring = Color(0xFF3559E0),
            emi = Color(0xFF7A4CD9),
            inactive = Color(0xFF7A8190),
            cancelled = Color(0xFF9A5050),
            avatarStart = Color(0xFF3559E0),
            avatarEnd = Color(0xFF7A4CD9),
        )

        /**
         * The constructor has no default values, so every role must be given here and in Light. A
         * new field on AppColors therefore needs a value in both instances before the code
         * compiles. Glow is again translucent, at alpha 0x33.
         */
        val Dark = AppColors(
            background = Color(0xFF0E1116),
            surface = Color(0xFF181C24),
            surfaceVariant = Color(0xFF222733),
            border = Color(0xFF2C3240),
            primary = Color(0xFF5B7CFA),
            secondary = Color(0xFFF2F4F8),
            tertiary = Color(0xFFC2C7D2),
            muted = Color(0xFF8C93A3),
            accent = Color(0xFF2E9E6A),
            glow = Color(0x337C9BFF),
            track = Color(0xFF2C3240),
            text = Color(0xFFF2F4F8),
            textPrimary = Color(0xFFF2F4F8),
            textSecondary = Color(0xFFA9B0BE),
            textTertiary = Color(0xFF7F8696),
            textMuted = Color(0xFF7F8696),
            buttonContainer = Color(0xFF5B7CFA),
            buttonContent = Color(0xFFFFFFFF),
            containerColor = Color(0xFF181C24),
            indicator = Color(0xFF2A3560),
            selected = Color(0xFF7C9BFF),
            unselected = Color(0xFF8C93A3),
            controlOff = Color(0xFF424958),
            danger = Color(0xFFFF6B6B),
            warning = Color(0xFFFFB84D),
            recurring = Color(0xFF7C9BFF),
            emi = Color(0xFFB69CFF),
            inactive = Color(0xFF8C93A3),
            cancelled = Color(0xFFE08A8A),
            avatarStart = Color(0xFF7C9BFF),
            avatarEnd = Color(0xFFB69CFF),
        )
    }
}

/** The palette in force; the theme provides Light or Dark. */
val LocalAppColors = staticCompositionLocalOf { AppColors.Light }
