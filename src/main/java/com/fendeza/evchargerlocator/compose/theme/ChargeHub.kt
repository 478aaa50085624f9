/*
 * Provides the pieces of a Material light theme: a color set mapped from the Colors constants, a
 * rounded shape set and a typography set built on one bundled font resource. Each nested object is
 * a singleton, so its values are built once, on first access, and then shared. The ChargeHub class
 * itself holds no state, and the values are reached through the nested objects.
 */
package com.fendeza.evchargerlocator.compose.theme

import androidx.compose.material.lightColors
import androidx.compose.material.Typography
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fendeza.evchargerlocator.R

class ChargeHub {

  object ColorPalette {
    /**
     * Colors.secondary is an alias of Colors.primary, so primary, primaryVariant, secondary and
     * secondaryVariant all resolve to the same color. The background slot takes backgroundDark and
     * surface takes backgroundLight. Every on-color is black except onError.
     */
    val light =
      lightColors(
        primary = Colors.primary,
        primaryVariant = Colors.primary,
        secondary = Colors.secondary,
        secondaryVariant = Colors.secondary,
        background = Colors.backgroundDark,
        surface = Colors.backgroundLight,
        error = Colors.error,
        onPrimary = Color.Black,
        onSecondary = Color.Black,
        onBackground = Color.Black,
        onSurface = Color.Black,
        onError = Color.White,
      )
  }

  object Shapes {
    /**
     * The positional arguments fill Material's small, medium and large slots in that order, giving
     * corner radii of 8, 16 and 32 dp.
     */
    val rounded =
      androidx.compose.material.Shapes(RoundedCornerShape(8.dp), RoundedCornerShape(16.dp), RoundedCornerShape(32.dp))
  }

  object TextStyle {
    /**
     * Only one regular-weight font file is loaded, so the bold headings below have no dedicated
     * bold face to draw from.
     */
    val font = FontFamily(Font(R.font.figtree_regular))

    /**
     * All thirteen Material typography slots are set. Headings h1 to h6 step down 28, 24, 20, 16,
     * 14 and 12 sp, and all of them are bold and centered. Among the other styles only button is
     * centered, and caption and overline share 8 sp.
     */
    val typography =
      Typography(
        h1 =
          androidx.compose.ui.text.TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = font,
            textAlign = TextAlign.Center,
          ),
        h2 =
          androidx.compose.ui.text.TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = font,
            textAlign = TextAlign.Center,
          ),
        h3 =
          androidx.compose.ui.text.TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = font,
            textAlign = TextAlign.Center,
          ),
        h4 =
          androidx.compose.ui.text.TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = font,
            textAlign = TextAlign.Center,
          ),
        h5 =
          androidx.compose.ui.text.TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = font,
            textAlign = TextAlign.Center,
          ),
        h6 =
          androidx.compose.ui.text.TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = font,
            textAlign = TextAlign.Center,
          ),
        subtitle1 = androidx.compose.ui.text.TextStyle(fontSize = 16.sp, fontFamily = font),
        subtitle2 = androidx.compose.ui.text.TextStyle(fontSize = 12.sp, fontFamily = font),
        body1 = androidx.compose.ui.text.TextStyle(fontSize = 16.sp, fontFamily = font),
        body2 = androidx.compose.ui.text.TextStyle(fontSize = 14.sp, fontFamily = font),
        button =
          androidx.compose.ui.text.TextStyle(
            fontSize = 16.sp,
            fontFamily = font,
            textAlign = TextAlign.Center,
          ),
        caption = androidx.compose.ui.text.TextStyle(fontSize = 8.sp, fontFamily = font),
        overline = androidx.compose.ui.text.TextStyle(fontSize = 8.sp, fontFamily = font),
      )
  }
}
