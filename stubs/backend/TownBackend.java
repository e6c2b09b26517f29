// Stand-in for the town's web services (portal.example, backend.example, routes-app.example, ...).
// Not the real servers: a loopback HTTP proxy that answers every URL the app fetches from files in a
// data folder, records POSTed forms in memory, and serves https hosts through CONNECT with a
// self-signed certificate made at run time by the JDK's keytool. JDK only.
package backend;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.*;

public final class TownBackend {
    /** https hosts the app calls; the certificate's SAN lists each one (add names here). */
    static final List<String> HTTPS_HOSTS = List.of("routes-app.example", "translate.yandex.net");
    static final String PASSWORD = "townpass";

    private static final Map<String, List<Map<String, String>>> POSTS = new ConcurrentHashMap<>();
    private static File keyDir; // made once per JVM: server.p12 (key) and trust.p12 (cert only)

    private final File dataDir;
    private final ServerSocket server;
    private final SSLContext serverTls;

    private TownBackend(File dataDir, ServerSocket server, SSLContext serverTls) {
        this.dataDir = dataDir;
        this.server = server;
        this.serverTls = serverTls;
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 = any free port) and points this JVM at it. */
    public static TownBackend start(File dataDir, int port) throws Exception {
        File keys = keys();
        KeyStore ks = load(new File(keys, "server.p12"));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);

        File trust = new File(keys, "trust.p12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load(trust));
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());

        ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        TownBackend b = new TownBackend(dataDir, ss, serverTls);
        Thread t = new Thread(b::acceptLoop, "town-backend-" + ss.getLocalPort());
        t.setDaemon(true);
        t.start();

        String p = String.valueOf(ss.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return b;
    }

    public int port() { return server.getLocalPort(); }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { }
    }

    /** Forms POSTed to host+path (e.g. "backend.example/apps/x/registerToken.php"), in arrival order. */
    public static List<Map<String, String>> posted(String hostAndPath) {
        List<Map<String, String>> l = POSTS.get(hostAndPath);
        if (l == null) return List.of();
        synchronized (l) { return List.copyOf(l); }
    }

    /** args: [dataDir (default stubs/data)] [port (default 8099)]; runs until killed. */
    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubs/data");
        TownBackend b = start(dir, args.length > 1 ? Integer.parseInt(args[1]) : 8099);
        System.out.println("town backend on 127.0.0.1:" + b.port() + " serving " + dir.getAbsolutePath());
        System.out.println("trust store " + System.getProperty("javax.net.ssl.trustStore")
                + " type PKCS12 password " + PASSWORD);
        Thread.currentThread().join();
    }

    private static synchronized File keys() throws Exception {
        if (keyDir != null) return keyDir;
        File dir = Files.createTempDirectory("town-backend-keys").toFile();
        File server = new File(dir, "server.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HTTPS_HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "town", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HTTPS_HOSTS.get(0), "-ext", san.toString(),
                "-keystore", server.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        // Trust store: the same certificate as a trusted entry, without the private key.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("town", load(server).getCertificate("town"));
        try (OutputStream o = new FileOutputStream(new File(dir, "trust.p12"))) {
            trust.store(o, PASSWORD.toCharArray());
        }
        return keyDir = dir;
    }

    private static KeyStore load(File f) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) { ks.load(in, PASSWORD.toCharArray()); }
        return ks;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> handle(s), "town-backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private void handle(Socket s) {
        try (s) {
            // Unbuffered reads: nothing past the CONNECT headers may be swallowed before the TLS handshake.
            serve(s, s.getInputStream(), s.getOutputStream(), null);
        } catch (IOException ignored) {
            // client went away
        }
    }

    /** Serves requests on one connection until it closes; tunnelHost is set inside a CONNECT tunnel. */
    private void serve(Socket s, InputStream in, OutputStream out, String tunnelHost) throws IOException {
        while (true) {
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            // method SP target SP version; the target is everything in between (tolerates raw spaces).
            int a = line.indexOf(' '), z = line.lastIndexOf(' ');
            if (a < 0 || z <= a) return;
            String method = line.substring(0, a), target = line.substring(a + 1, z);

            if (method.equals("CONNECT") && tunnelHost == null) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
                SSLSocket tls = (SSLSocket) serverTls.getSocketFactory()
                        .createSocket(s, s.getInetAddress().getHostAddress(), s.getPort(), true);
                tls.setUseClientMode(false);
                serve(tls, tls.getInputStream(), new BufferedOutputStream(tls.getOutputStream()), host);
                return;
            }

            String host = tunnelHost;
            if (target.startsWith("http://") || target.startsWith("https://")) {
                String rest = target.substring(target.indexOf("//") + 2);
                int slash = rest.indexOf('/');
                host = slash < 0 ? rest : rest.substring(0, slash);
                target = slash < 0 ? "/" : rest.substring(slash);
            } else if (host == null) {
                host = headers.getOrDefault("host", "");
            }
            if (host.contains(":")) host = host.substring(0, host.lastIndexOf(':'));
            host = host.toLowerCase(Locale.ROOT);

            byte[] body = readBody(in, headers);
            if (method.equals("POST")) {
                String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
                Map<String, String> form = decodeForm(new String(body, StandardCharsets.ISO_8859_1));
                POSTS.computeIfAbsent(host + path, k -> Collections.synchronizedList(new ArrayList<>())).add(form);
                System.out.println("[town backend] POST " + host + path + " " + form);
                respond(out, 200, "application/json; charset=utf-8", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                File f = new File(new File(dataDir, host), target).getCanonicalFile();
                boolean inside = f.getPath().startsWith(dataDir.getCanonicalPath() + File.separator);
                if (inside && f.isFile()) {
                    byte[] data = Files.readAllBytes(f.toPath());
                    respond(out, 200, contentType(target), method.equals("HEAD") ? null : data, data.length);
                } else {
                    respond(out, 404, "text/plain", ("no file for " + host + target).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                respond(out, 405, "text/plain", new byte[0]);
            }
            if ("close".equalsIgnoreCase(headers.get("connection"))) return;
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(n));
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) { } // trailers
            return b.toByteArray();
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len));
    }

    private static Map<String, String> decodeForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String k = e < 0 ? pair : pair.substring(0, e), v = e < 0 ? "" : pair.substring(e + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String contentType(String target) {
        String p = (target.contains("?") ? target.substring(0, target.indexOf('?')) : target).toLowerCase(Locale.ROOT);
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".php") || p.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        respond(out, code, type, body, body.length);
    }

    private static void respond(OutputStream out, int code, String type, byte[] body, int length) throws IOException {
        String reason = code == 200 ? "OK" : code == 404 ? "Not Found" : "Method Not Allowed";
        String head = "HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (body != null) out.write(body);
        out.flush();
    }

    /** One CRLF- (or LF-) terminated line, read byte by byte; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.ISO_8859_1);
    }
}
