/*
 * Contract for a text foreground: a brush, an alpha and a packed color. Both implementations here
 * return a null brush.
 */
package app.text;

import androidx.compose.ui.graphics.Brush;

public interface TextForegroundStyle {
  Brush getBrush();

  float getAlpha();

  long getColor();
}
