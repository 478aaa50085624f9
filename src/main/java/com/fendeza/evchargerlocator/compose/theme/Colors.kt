/*
 * Holds fixed color constants grouped by use, in 0xAARRGGBB form with an ff alpha, so each is
 * fully opaque; ChargeHub's light palette draws its primary, secondary, background, surface and
 * error slots from here.
 */
package com.fendeza.evchargerlocator.compose.theme

import androidx.compose.ui.graphics.Color

object Colors {
  /**
   * Uses a getter, so Color.Black is returned on every read rather than stored in a field.
   */
  val title: Color
    get() = Color.Black

  /** backgrounds */
  val backgroundDark = Color(0xfff7f7f7)
  val backgroundLight = Color.White
  val backgroundDarkShadow = Color(0xffe5e5e5)
  val backgroundPrimary = Color(0xffe8faf7)
  val backgroundDisabled = Color(0xffc9c9c9)

  /** borders */
  val borderPrimary = Color(0xff16bc9d)

  /** icons */
  val iconNeutral = Color(0xff272727)
  val iconPrimary = Color(0xff16bc9d)
  val iconSecondary = Color(0xff89898c)
  val divider = Color(0xffe0e0e0)

  /** texts */
  val textPrimary = Color(0xff052a23)
  val textSecondary = Color(0xff272727)
  val textDark = Color(0xff313131)
  val textLight = Color(0xff89898c)
  val textNeutral = Color(0xff474747)
  val textLink = Color(0xff195db2)
  val textValid = Color(0xff1a8410)

  /** live status */
  object LiveStatus {
    // offline and noStatus use the same literal, as do available and textValid, but each is a
    // separate value that can be changed on its own.
    val inUse = Color(0xfff44e38)
    val offline = Color(0xff474747)
    val construction = Color(0xfff4a93d)
    val available = Color(0xff1a8410)
    val noStatus = Color(0xff474747)
  }

  val primary = Color(0xff18d1ae)
  /**
   * Aliases primary, so changing primary's literal also changes secondary and all four accent
   * slots of the theme palette.
   */
  val secondary = primary
  val error = Color(0xffe23131)
}
