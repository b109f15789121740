// Stands in for the app's backends: the self-signed certificate, trust store and hosts file that point the app's hosts at this machine.
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Makes, with the JDK's keytool, a key pair whose certificate names every host of the app, a
 * trust store that holds that certificate, and a hosts file that maps the hosts to 127.0.0.1.
 * A JVM started with {@code -Djdk.net.hosts.file=<dir>/hosts -Djavax.net.ssl.trustStore=<dir>/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12} then reaches
 * this server under the app's own URLs.
 */
public final class Tls {

    /** Every host that the app's code names. */
    public static final String[] HOSTS = {
            "backend.example", "sync.example", "host-a.example", "host-b.example", "pythia.example",
            "jarvis.example", "clarice.example", "suggestions.catalog.example", "search.catalog.example"};
    public static final String TRUST_STORE_PASSWORD = "changeit";
    private static final String KEY_PASSWORD = "stand-in";

    private Tls() {
    }

    /** The folder of the generated files: -Dstubs.server.dir, else target/stand-in beside the classes. */
    public static File dir() {
        String dir = System.getProperty("stubs.server.dir");
        if (dir != null) {
            return new File(dir);
        }
        try {
            File classes = new File(Tls.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (classes.isDirectory()) {
                return new File(classes.getParentFile(), "stand-in");
            }
        } catch (Exception ignored) {
            // Not loaded from a folder: fall back to the temporary folder.
        }
        return new File(System.getProperty("java.io.tmpdir"), "stand-in-server");
    }

    /** The loopback address the server listens on: -Dstubs.server.address, else 127.0.0.1. */
    public static String address() {
        return System.getProperty("stubs.server.address", "127.0.0.1");
    }

    public static void main(String[] args) throws Exception {
        ensure(args.length > 0 ? new File(args[0]) : dir());
    }

    /** Makes the key store, the trust store and the hosts file where they are missing. */
    public static synchronized void ensure(File dir) throws IOException, InterruptedException {
        Files.createDirectories(dir.toPath());
        File keyStore = new File(dir, "server.p12");
        File trustStore = new File(dir, "truststore.p12");
        if (!keyStore.exists() || !trustStore.exists()) {
            File cert = new File(dir, "server.crt");
            for (File file : new File[]{keyStore, trustStore, cert}) {
                file.delete();
            }
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : HOSTS) {
                san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
            }
            keytool("-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=backend.example", "-ext", san.toString(),
                    "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
                    "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "stand-in", "-keystore", keyStore.getPath(),
                    "-storepass", KEY_PASSWORD, "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "stand-in", "-file", cert.getPath(),
                    "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", TRUST_STORE_PASSWORD);
        }
        File hosts = new File(dir, "hosts");
        // The machine's own name too, which the JVM looks up in this file alone once it is set.
        String self = "";
        try {
            self = InetAddress.getLocalHost().getHostName() + " ";
        } catch (IOException e) {
            // Already resolved through a hosts file that lacks it.
        }
        Files.writeString(hosts.toPath(), "127.0.0.1 localhost " + self + "\n"
                + address() + " " + String.join(" ", HOSTS) + "\n");
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output);
        }
    }

    /**
     * The server's TLS context. Each connection gets an engine of the first provider that has TLS
     * at that moment: the JDK's, or Conscrypt where a test host put it first (the JDK's TLS code
     * fails to start, or to shake hands, under Conscrypt's EC parameters).
     */
    static SSLContext serverContext(File dir) throws Exception {
        ensure(dir);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            keyStore.load(in, KEY_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_PASSWORD.toCharArray());
        FirstProvider spi = new FirstProvider(keys.getKeyManagers());
        SSLContext context = new SSLContext(spi, spi.current().getProvider(), "TLS") {
        };
        context.createSSLEngine();
        return context;
    }

    private static final class FirstProvider extends SSLContextSpi {
        private final KeyManager[] keys;
        private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();

        FirstProvider(KeyManager[] keys) {
            this.keys = keys;
        }

        SSLContext current() {
            Provider provider = Security.getProviders("SSLContext.TLS")[0];
            return contexts.computeIfAbsent(provider.getName(), name -> {
                try {
                    SSLContext context = SSLContext.getInstance("TLS", provider);
                    context.init(keys, null, null);
                    return context;
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        @Override
        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) {
        }

        @Override
        protected SSLSocketFactory engineGetSocketFactory() {
            return current().getSocketFactory();
        }

        @Override
        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return current().getServerSocketFactory();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine() {
            return current().createSSLEngine();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return current().createSSLEngine(host, port);
        }

        @Override
        protected SSLSessionContext engineGetServerSessionContext() {
            return current().getServerSessionContext();
        }

        @Override
        protected SSLSessionContext engineGetClientSessionContext() {
            return current().getClientSessionContext();
        }
    }
}
