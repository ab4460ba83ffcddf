// Stand-in for the portal's web server: an HTTPS server on this machine (127.0.0.1:443, as the app's URLs name no port) that serves
// the app's server paths from a content folder, each path a file below it; a missing file answers 404. The app's
// host names reach it through the hosts file beside this class (-Djdk.net.hosts.file), its certificate through the
// trust store the build makes (-Djavax.net.ssl.trustStore); -Dportal.keystore names the server's own key store.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves each request path as a file under the content folder over HTTPS on loopback port 443,
 * labelled JSON when the body starts with a brace and HTML otherwise.
 */
public final class PortalServer {
  private static final char[] PASSWORD = "changeit".toCharArray();
  private final HttpsServer server;
  private final Path content;

  private PortalServer(HttpsServer server, Path content) {
    this.server = server;
    this.content = content;
  }

  /** The shipped content folder (-Dportal.content). */
  public static Path shippedContent() {
    return Paths.get(System.getProperty("portal.content", "stubs/portal/content"));
  }

  public static PortalServer start(Path content) throws Exception {
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("portal.keystore", "target/portal-server.p12"))) {
      keyStore.load(in, PASSWORD);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keyStore, PASSWORD);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keyManagers.getKeyManagers(), null, null);
    HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    PortalServer portal = new PortalServer(server, content.toAbsolutePath().normalize());
    server.createContext("/", portal::serve);
    server.start();
    return portal;
  }

  public void stop() {
    server.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException {
    Path file = content.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
    byte[] body;
    int status;
    if (file.startsWith(content) && Files.isRegularFile(file)) {
      body = Files.readAllBytes(file);
      status = 200;
      boolean json = body.length > 0 && body[0] == '{';
      exchange.getResponseHeaders().set("Content-Type", json ? "application/json" : "text/html; charset=utf-8");
    } else {
      body = "Not found".getBytes("UTF-8");
      status = 404;
    }
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
