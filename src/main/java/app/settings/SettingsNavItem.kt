package app.settings

/** Where the settings screen goes next: it stays, or the session ended and sign-in follows. */
sealed class SettingsNavItem(val completed: Boolean) {
    object Stay : SettingsNavItem(false)
    object SignedOut : SettingsNavItem(true)
    object AccountDeleted : SettingsNavItem(true)
}
