package app.subscriptions

import androidx.compose.ui.graphics.Color

/** A merchant's avatar badge: its colour and the letter shown on it. */
data class BrandBadge(val color: Color, val letter: String)

/** A known brand: its badge and the names it appears under in SMS. */
data class Brand(val badge: BrandBadge, val aliases: List<String>)
