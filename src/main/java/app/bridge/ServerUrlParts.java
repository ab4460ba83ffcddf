/*
 * Parses a home page URL and derives the server URL from it, throwing when either one is invalid.
 * The server URL keeps the scheme, the authority and the path segments before the first "app"
 * segment. For example, the home page path /base/app/page gives the server path /base. Validation
 * failures are thrown as plain Exceptions without being declared.
 */
package app.bridge;

import android.net.Uri;
import android.webkit.URLUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.CharsKt;

public final class ServerUrlParts {
  public Uri serverUri;
  public final Uri homePageUri;

  public ServerUrlParts(String serverUrlString, DefaultConstructorMarker marker) {
    try {
      Uri parsedUri = Uri.parse(serverUrlString);
      this.homePageUri = parsedUri;
      Uri.Builder uriBuilder = new Uri.Builder();
      uriBuilder.scheme(this.homePageUri.getScheme());
      uriBuilder.encodedAuthority(this.homePageUri.getAuthority());
      // The server url is the home page url up to the "app" path segment
      for (String pathSegment : this.homePageUri.getPathSegments()) {
        // Segments after the first "app" are dropped. With no "app" segment, the whole path is
        // kept, but the query and fragment are still left off.
        if ("app".equals(pathSegment))
          break;
        uriBuilder.appendPath(pathSegment);
      }
      Uri builtUri = uriBuilder.build();
      this.serverUri = builtUri;
      if (!URLUtil.isValidUrl(builtUri.toString())) {
        throw new Exception("Server url is invalid.");
      }
      String authority = this.serverUri.getAuthority();
      // A null or blank authority is rejected as well, so the server URL must name a host.
      boolean emptyCheck = false;
      if (authority != null) {
        // The authority is blank when it is empty or all of its characters are whitespace
        boolean blankCheck = true;
        if (authority.length() != 0) {
          for (int index = 0; index < authority.length(); index++) {
            if (!CharsKt.isWhitespace(authority.charAt(index))) {
              blankCheck = false;
              break;
            }
          }
        }
        if (blankCheck)
          emptyCheck = true;
      } else {
        emptyCheck = true;
      }
      if (emptyCheck) {
        throw new Exception("Server url is invalid.");
      }
      if (!URLUtil.isValidUrl(this.homePageUri.toString()))
        throw new Exception("Home page url is invalid.");
    } catch (Throwable throwable) {
      // Checked exceptions from validation leave the constructor unchecked, so callers receive the
      // thrown Exception directly.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public String toString() {
    // The string form is the home page URL, not the derived server URL.
    String value = this.homePageUri.toString();
    return value;
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
