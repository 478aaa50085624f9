/*
 * Holds survey appearance and behaviour values in ten final fields, set once in the constructor
 * and read through getters. equals and hashCode compare the five colour ints, the two flags and
 * logoUrl, but not overlayAlpha or progressBarPosition, so two models that differ only in those
 * two are equal. toString leaves out the same two fields.
 */
package survey.viewmodel;

import com.qualaroo.ui.ProgressBarPosition;

class SurveyViewModel {

  private final int textColor;
  private final int backgroundColor;
  private final int uiNormal;
  private final int uiSelected;
  private final int dimColor;
  private final boolean cannotBeClosed;
  private final boolean fullscreen;
  private final float overlayAlpha;
  private final String logoUrl;
  private final ProgressBarPosition progressBarPosition;

  /**
   * overlayAlpha comes before cannotBeClosed here, unlike the field order, so callers must follow
   * this parameter order.
   */
  SurveyViewModel(int textColor, int backgroundColor, int uiNormal,
      int uiSelected, int dimColor,float overlayAlpha, boolean cannotBeClosed,
      boolean fullscreen, String logoUrl, ProgressBarPosition progressBarPosition) {
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    this.uiNormal = uiNormal;
    this.uiSelected = uiSelected;
    this.dimColor = dimColor;
    this.overlayAlpha=overlayAlpha;
    this.cannotBeClosed = cannotBeClosed;
    this.fullscreen = fullscreen;
    this.logoUrl = logoUrl;
    this.progressBarPosition = progressBarPosition;
  }

  int getTextColor() {
    return textColor;
  }

  int getBackgroundColor() {
    return backgroundColor;
  }

  public int getUiNormal() {
    return uiNormal;
  }

  public int getUiSelected() {
    return uiSelected;
  }

  int getDimColor() {
    return dimColor;
  }
  boolean isCannotBeClosed() {
    return cannotBeClosed;
  }

  boolean isFullscreen() {
    return fullscreen;
  }

  public float getOverlayAlpha() {
    return overlayAlpha;
  }

  @Override
  public boolean equals(Object o) {
    // Checks identity first, then exact class, so instances of subclasses never equal this class.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SurveyViewModel that = (SurveyViewModel) o;

    if (textColor != that.textColor) return false;
    if (backgroundColor != that.backgroundColor) return false;
    if (uiNormal != that.uiNormal) return false;
    if (uiSelected != that.uiSelected) return false;
    if (dimColor != that.dimColor) return false;
    if (cannotBeClosed != that.cannotBeClosed) return false;
    if (fullscreen != that.fullscreen) return false;
    // logoUrl is compared null-safely: two null URLs are equal, while a null and a non-null URL
    // are not.
    return logoUrl != null ? logoUrl.equals(that.logoUrl) : that.logoUrl == null;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public ProgressBarPosition getProgressBarPosition() {
    return progressBarPosition;
  }

  @Override
  public int hashCode() {
    // Uses the usual 31 multiplier over the same fields as equals, so equal models hash alike;
    // booleans count as 1 or 0 and a null logoUrl as 0.
    int result = textColor;
    result = 31 * result + backgroundColor;
    result = 31 * result + uiNormal;
    result = 31 * result + uiSelected;
    result = 31 * result + dimColor;
    result = 31 * result + (cannotBeClosed ? 1 : 0);
    result = 31 * result + (fullscreen ? 1 : 0);
    result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The logo URL is printed in single quotes, so null prints as 'null'.
    return "SurveyViewModel{" +
        "textColor=" + textColor +
        ", backgroundColor=" + backgroundColor +
        ", uiNormal=" + uiNormal +
        ", uiSelected=" + uiSelected +
        ", dimColor=" + dimColor +
        ", cannotBeClosed=" + cannotBeClosed +
        ", isFullscreen=" + fullscreen +
        ", logoUrl='" + logoUrl + '\'' +
        '}';
  }
}
