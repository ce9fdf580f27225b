package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in servers' TLS: a self-signed certificate made with the JDK's keytool (in a temp
 * folder, deleted right after) for the given host names, the server's SSLContext for it, and the
 * trust of this JVM in it (default SSLContext, HttpsURLConnection's default socket factory, and the
 * default trust store, javax.net.ssl.trustStore, which clients that build their own SSLContext read,
 * as the video app's Apache HttpClient does).
 */
final class StubTls {

    private static final String ALIAS = "stub";
    private static final char[] PASSWORD = "stubs-server".toCharArray();
    private static final String PROVIDER = "SunJSSE";

    private final KeyStore keyStore;

    private StubTls(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    /**
     * The names of the hosts file this JVM resolves with (-Djdk.net.hosts.file), else of stubs/hosts
     * under the working folder; empty when there is none.
     */
    static Set<String> hostsFileNames() {
        String property = System.getProperty("jdk.net.hosts.file");
        Path file = property != null ? Paths.get(property) : Paths.get("stubs", "hosts");
        Set<String> names = new TreeSet<>();
        if (!Files.isRegularFile(file)) {
            return names;
        }
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                int hash = line.indexOf('#');
                String[] fields = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
                for (int i = 1; i < fields.length; i++) {
                    names.add(fields[i].toLowerCase());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stubs.server: cannot read " + file + ": " + e, e);
        }
        return names;
    }

    /** Makes a key pair and a certificate whose subjectAltName lists every name. */
    static StubTls make(Collection<String> names) {
        try {
            Path dir = Files.createTempDirectory("stubs-server-tls");
            Path store = dir.resolve("stub.p12");
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String name : names) {
                if (!name.equals("localhost")) {
                    san.append(",dns:").append(name);
                }
            }
            List<String> command = new ArrayList<>(Arrays.asList(
                    Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-startdate", "-1d", "-dname", "CN=stubs.server",
                    "-ext", san.toString(),
                    "-keystore", store.toString(), "-storetype", "PKCS12",
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)));
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = readAll(process.getInputStream());
            if (process.waitFor() != 0) {
                throw new IllegalStateException("stubs.server: keytool failed: " + output);
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keyStore.load(in, PASSWORD);
            }
            Files.delete(store);
            Files.delete(dir);
            return new StubTls(keyStore);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stubs.server: cannot make the certificate: " + e, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("stubs.server: interrupted while making the certificate", e);
        }
    }

    SSLContext serverContext() {
        try {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), PROVIDER);
            keys.init(keyStore, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS", PROVIDER);
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("stubs.server: " + e, e);
        }
    }

    /** Makes this certificate the only one that this JVM's default TLS clients trust. */
    void trustInThisJvm() {
        try {
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry(ALIAS, keyStore.getCertificate(ALIAS));
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), PROVIDER);
            trust.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS", PROVIDER);
            context.init(null, trust.getTrustManagers(), null);
            SSLContext.setDefault(context);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            Path file = Files.createTempFile("stubs-server-trust", ".p12");
            file.toFile().deleteOnExit();
            try (OutputStream out = Files.newOutputStream(file)) {
                trusted.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", file.toString());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stubs.server: " + e, e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
