/*
 * Runs one blocking HTTP GET of a fixed config url and hands the outcome to a future that the
 * caller created and waits on. Every path completes the future exactly once, either with the body
 * decoded as UTF-8 or exceptionally. The connection is always released at the end.
 */
package app.settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

/**
 * Fetches the landing config from the portal and completes the future with the response body, or
 * exceptionally when the request fails or answers other than 200.
 */
public final class LandingUrlFetcher implements Runnable {
  public static final String CONFIG_URL = "https://cx.portal.example/Vinyl/rest/v1/AppConfig";
  public final CompletableFuture<String> result;

  public LandingUrlFetcher(CompletableFuture<String> result) {
    this.result = result;
  }

  @Override
  public void run() {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(CONFIG_URL).openConnection();
      // Each timeout is 10 s, so a silent server fails the future about 10 s into connecting or
      // reading.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        // E.g. a 404 completes the future with IOException "Landing config answered HTTP 404".
        throw new IOException("Landing config answered HTTP " + status);
      }
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
          body.write(buffer, 0, read);
        }
      }
      result.complete(new String(body.toByteArray(), StandardCharsets.UTF_8));
    } catch (Exception e) {
      // Catches everything, including timeouts and a malformed url, so no waiting caller is left
      // blocked.
      result.completeExceptionally(e);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
