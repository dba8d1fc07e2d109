/*
 * Stand-in for the servers the app reads from (the horoscope feeds, the birthday feed, the
 * more-apps XML and images): a static HTTPS file server on 127.0.0.1:443. A request for
 * https://<host>/<path> answers <folder>/<host>/<path>, or 404. Its certificate (keystore.p12)
 * names the app's hosts; the JVM reaches it through stubs/server/hosts and truststore.p12.
 * Run: java stubs/server/java/stubserver/StubServer.java <folder>
 */
package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static HttpsServer start(File folder) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            File file = new File(new File(folder, host), exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
            System.out.println("stub server: " + exchange.getRequestMethod() + " https://" + host
                    + exchange.getRequestURI() + (found ? " 200" : " 404"));
            if (!found) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String name = file.getName();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                    : name.endsWith(".xml") ? "text/xml" : "application/octet-stream");
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** stubs/server/keystore.p12, found from the working folder (the project's root or stubs/server). */
    private static File keyStoreFile() {
        File file = new File("stubs/server/keystore.p12");
        return file.exists() ? file : new File("keystore.p12");
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
        System.out.println("stub server on https://127.0.0.1:443 serving " + args[0]);
    }
}
