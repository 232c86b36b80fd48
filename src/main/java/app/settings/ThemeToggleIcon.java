package app.settings;

import V.P_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import b0.H_2;
import app.theme.AppColors;
import com.bradevo.app.ui.theme.ThemeMode;

/** ThemeToggleRow icons: LightMode (index 0) and DarkMode (other), built once and cached. */
public final class ThemeToggleIcon implements h5.e_2 {
    /**
     * 0 draws the light icon; any other value draws the dark one.
     */
    public final int index;
    public final AppColors colors;
    public final ThemeMode themeMode;

    /**
     * themeMode is the current selection. Each icon compares against it to pick its tint.
     */
    public ThemeToggleIcon(final ThemeMode themeMode, final AppColors appColors, final int n) {
        this.index = n;
        this.themeMode = themeMode;
        this.colors = appColors;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final int i = this.index;
        ThemeMode themeMode = this.themeMode;
        O.l_2 modifier = O.l_2.a;
        AppColors colors = this.colors;

        switch (i) {
            case 0:
                final Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1255639699, ((Number) obj2).intValue(), -1, "com.bradevo.app.ui.screen.settings.ThemeToggleRow.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:381)");
                    }
                    // The vector is built on first use and stored in the static field Z1.s_2.b.
                    // Later calls reuse it, so the path is assembled once per process rather than
                    // on every recomposition.
                    b0.f_2 lightModeIcon = Z1.s_2.b;
                    if (lightModeIcon == null) {
                        // The builder's 24 by 24 size and viewport match the 0 to 24 coordinate
                        // range used by the path calls below.
                        b0.e_2 builder = new b0.e_2("Filled.LightMode", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = H_2.a;
                        P_2 fill = new P_2(V.t_2.b);
                        // The calls below are fixed coordinate data in a fixed order. Changing one
                        // value or moving one call changes the drawn icon.
                        C5.o_2 path = new C5.o_2(3, (byte) 0);
                        path.o(12.0F, 7.0F);
                        path.k(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F);
                        path.q(2.24F, 5.0F, 5.0F, 5.0F);
                        path.q(5.0F, -2.24F, 5.0F, -5.0F);
                        path.p(14.76F, 7.0F, 12.0F, 7.0F);
                        path.m(12.0F, 7.0F);
                        path.i();
                        path.o(2.0F, 13.0F);
                        path.n(2.0F, 0.0F);
                        path.k(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        path.q(-0.45F, -1.0F, -1.0F, -1.0F);
                        path.n(-2.0F, 0.0F);
                        path.k(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                        path.p(1.45F, 13.0F, 2.0F, 13.0F);
                        path.i();
                        path.o(20.0F, 13.0F);
                        path.n(2.0F, 0.0F);
                        path.k(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        path.q(-0.45F, -1.0F, -1.0F, -1.0F);
                        path.n(-2.0F, 0.0F);
                        path.k(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                        path.p(19.45F, 13.0F, 20.0F, 13.0F);
                        path.i();
                        path.o(11.0F, 2.0F);
                        path.t(2.0F);
                        path.k(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                        path.q(1.0F, -0.45F, 1.0F, -1.0F);
                        path.s(2.0F);
                        path.k(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        path.p(11.0F, 1.45F, 11.0F, 2.0F);
                        path.i();
                        path.o(11.0F, 20.0F);
                        path.t(2.0F);
                        path.k(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                        path.q(1.0F, -0.45F, 1.0F, -1.0F);
                        path.t(-2.0F);
                        path.k(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        path.j(11.45F, 19.0F, 11.0F, 19.45F, 11.0F, 20.0F);
                        path.i();
                        path.o(5.99F, 4.58F);
                        path.k(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F);
                        path.k(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F);
                        path.n(1.06F, 1.06F);
                        path.k(0.39F, 0.39F, 1.03F, 0.39F, 1.41F, 0.0F);
                        path.q(0.39F, -1.03F, 0.0F, -1.41F);
                        path.m(5.99F, 4.58F);
                        path.i();
                        path.o(18.36F, 16.95F);
                        path.k(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F);
                        path.k(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F);
                        path.n(1.06F, 1.06F);
                        path.k(0.39F, 0.39F, 1.03F, 0.39F, 1.41F, 0.0F);
                        path.k(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F);
                        path.m(18.36F, 16.95F);
                        path.i();
                        path.o(19.42F, 5.99F);
                        path.k(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F);
                        path.k(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F);
                        path.n(-1.06F, 1.06F);
                        path.k(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F);
                        path.q(1.03F, 0.39F, 1.41F, 0.0F);
                        path.m(19.42F, 5.99F);
                        path.i();
                        path.o(7.05F, 18.36F);
                        path.k(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F);
                        path.k(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F);
                        path.n(-1.06F, 1.06F);
                        path.k(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F);
                        path.q(1.03F, 0.39F, 1.41F, 0.0F);
                        path.m(7.05F, 18.36F);
                        path.i();
                        b0.e_2.a(builder, path.o, fill);
                        // The cache field is written only after the vector is fully built. A later
                        // read on this thread never sees a half-built icon.
                        lightModeIcon = builder.b();
                        Z1.s_2.b = lightModeIcon;
                    }
                    // Tint is colors.selected only when themeMode is LIGHT. Every other mode draws
                    // this icon with colors.unselected.
                    L.P_2.a(lightModeIcon, null, androidx.compose.foundation.layout.c_2.g(modifier, 16), themeMode == ThemeMode.LIGHT ? colors.selected : colors.unselected, composer12, 432, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return U4.r_2.a;
            default:
                final Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2091549770, ((Number) obj2).intValue(), -1, "com.bradevo.app.ui.screen.settings.ThemeToggleRow.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:388)");
                    }
                    // Same lazy cache as the light icon, held separately in R2.e_2.a_3, so each
                    // icon is built at most once.
                    b0.f_2 darkModeIcon = R2.e_2.a_3;
                    if (darkModeIcon == null) {
                        b0.e_2 builder = new b0.e_2("Filled.DarkMode", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = H_2.a;
                        P_2 fill = new P_2(V.t_2.b);
                        C5.o_2 path = new C5.o_2(3, (byte) 0);
                        path.o(12.0F, 3.0F);
                        path.k(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F);
                        path.q(4.03F, 9.0F, 9.0F, 9.0F);
                        path.q(9.0F, -4.03F, 9.0F, -9.0F);
                        path.k(0.0F, -0.46F, -0.04F, -0.92F, -0.1F, -1.36F);
                        path.k(-0.98F, 1.37F, -2.58F, 2.26F, -4.4F, 2.26F);
                        path.k(-2.98F, 0.0F, -5.4F, -2.42F, -5.4F, -5.4F);
                        path.k(0.0F, -1.81F, 0.89F, -3.42F, 2.26F, -4.4F);
                        path.j(12.92F, 3.04F, 12.46F, 3.0F, 12.0F, 3.0F);
                        path.m(12.0F, 3.0F);
                        path.i();
                        b0.e_2.a(builder, path.o, fill);
                        // Assigns the cache and the local in one step, so this call draws the icon
                        // it just built.
                        darkModeIcon = R2.e_2.a_3 = builder.b();
                    }
                    // Highlighted only for DARK; every other mode uses colors.unselected.
                    L.P_2.a(darkModeIcon, null, androidx.compose.foundation.layout.c_2.g(modifier, 16), themeMode == ThemeMode.DARK ? colors.selected : colors.unselected, composer13, 432, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return U4.r_2.a;
        }
    }
}
