/*
 * Holds a pattern whose group 1 is the quoted filename in an attachment-type Content-Disposition
 * header value.
 */
package app.download;

import java.util.regex.Pattern;

public final class ContentDispositionPatterns {
  public static final ContentDispositionPatterns INSTANCE = null;
  public static final Pattern FILENAME_PATTERN;

  static {
    Pattern compile = Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");
    FILENAME_PATTERN = compile;
  }
}
