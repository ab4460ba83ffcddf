/*
 * Builds a language tag by joining the first configured locale's language and country codes with a
 * hyphen.
 */
package app.client.core.download;

import android.content.Context;

import java.util.Locale;

public final class LanguageHelper {
  private LanguageHelper() {
  }

  /**
   * The current locale as language-COUNTRY, e.g. "zh-CN".
   */
  public static String currentLanguage(Context context) {
    Locale locale = context.getResources().getConfiguration().getLocales().get(0);
    // A locale with no country gives a trailing hyphen, e.g. "fr-".
    return locale.getLanguage() + "-" + locale.getCountry();
  }
}
