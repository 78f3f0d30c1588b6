// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Starts the HTTPS server on 127.0.0.1 behind the proxy port and registers every feature area with
// the router.
package stub.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static StubServer instance;

    /** The password of the key store below, which surefire also gives the app as its trust store. */
    private static final char[] KEY_PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final ExecutorService pool;
    private final Http http = new Http(Db.load());
    public final int port;

    private StubServer(int port) {
        AccountApi.register(http);
        HomeApi.register(http);
        DoctorApi.register(http);
        SurgeryApi.register(http);
        CardApi.register(http);
        WalletApi.register(http);
        ServiceApi.register(http);
        ContentApi.register(http);
        try {
            proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        server.createContext("/", http);
        server.setExecutor(pool);
        server.start();
        Proxy.serve(proxy, server.getAddress().getPort(), pool);
        this.port = proxy.getLocalPort();
    }

    /** The TLS key of the app's server addresses (-Dstub.keystore), made once with the JDK's keytool. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException, InterruptedException {
        File store = new File(System.getProperty("stub.keystore", "target/stub-tls.p12"));
        if (!store.exists()) {
            store.getAbsoluteFile().getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.getPath(), "-storepass", new String(KEY_PASSWORD), "-alias", "stub",
                    "-keyalg", "RSA", "-dname", "CN=203.0.113.10", "-ext", "san=ip:203.0.113.1,ip:203.0.113.10",
                    "-validity", "3650").inheritIO().start();
            if (keytool.waitFor() != 0)
                throw new IOException("keytool could not make " + store);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { keys.load(in, KEY_PASSWORD); }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("stub server listening on 127.0.0.1:" + s.port);
    }

    /** One in-process instance on -Dstub.port (default 18089), started on first use. */
    public static synchronized StubServer ensureStarted() {
        if (instance == null) instance = new StubServer(Integer.getInteger("stub.port", 18089));
        return instance;
    }

    /** Reloads the seed and drops all state (users, sessions, codes, uploads...). */
    public void reset() {
        Db fresh = Db.load();
        synchronized (http) { http.db = fresh; }
    }

    /** The last SMS code issued for the phone, or null. */
    public String smsCode(String phone) {
        synchronized (http) { return http.db.smsCodes.get(phone); }
    }

    /** Sets a user's wallet balance (yuan), as an admin or a payment would. */
    public void setBalance(String userId, String yuan) {
        synchronized (http) { user(userId).balance = new BigDecimal(yuan); }
    }

    /** Queues a notice for pushmsg.do, as the operators' console would. */
    public void addPushMessage(String userId, String text) {
        synchronized (http) {
            user(userId);
            Db.PushMsg m = new Db.PushMsg();
            m.userId = userId; m.message = text; m.time = Db.now();
            http.db.pushes.add(m);
        }
    }

    /** Publishes a release for appversion.do (forced or not), as the operators' console would. */
    public void setVersion(String versionnum, boolean enforced) {
        synchronized (http) {
            http.db.version.versionnum = versionnum;
            http.db.version.isenforce = enforced ? "1" : "0";
        }
    }

    /** The feedback received so far, as "userId: content". */
    public java.util.List<String> feedback() {
        synchronized (http) { return new java.util.ArrayList<>(http.db.feedback); }
    }

    /** Moves a lecture to other times ("-1h", "+2d", as in the seed), as the doctor's console would. */
    public void setLectureTime(String lectureId, String begin, String end) {
        synchronized (http) {
            Db.Lecture l = Db.find(http.db.lectures, x -> x.lectureId.equals(lectureId));
            if (l == null) throw new IllegalArgumentException("no lecture " + lectureId);
            l.beginTime = Db.rel(begin);
            l.endTime = Db.rel(end);
        }
    }

    /** How many times an article was shared (ihUpdateDocArticle.do deedFlag "3"). */
    public int shares(String articleId) {
        synchronized (http) { return Db.find(http.db.articles, x -> x.articleId.equals(articleId)).shareNum; }
    }

    /** The pharmacy orders, as "orderId epId storeId status receiveName receivePhone receiveAddress" (status "0" new, "1" confirmed). */
    public java.util.List<String> orders() {
        synchronized (http) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (Db.Order o : http.db.orders)
                out.add(String.join(" ", o.orderId, o.epId, o.storeId, o.status, o.receiveName, o.receivePhone, o.receiveAddress).trim());
            return out;
        }
    }

    /** The pictures received with the newest consultation's first message, in the order sent. */
    public java.util.List<byte[]> consultationPictures() {
        synchronized (http) {
            Db.Advisory a = http.db.advisories.get(http.db.advisories.size() - 1);
            java.util.List<byte[]> out = new java.util.ArrayList<>();
            for (String path : a.msgs.get(0).pic.split(","))
                out.add(http.db.files.get(path));
            return out;
        }
    }

    /** Freezes or unfreezes an account by phone, as the operators' console would. */
    public void setFrozen(String phone, boolean frozen) {
        synchronized (http) {
            Db.User u = http.db.userByPhone(phone);
            if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
            u.frozen = frozen;
        }
    }

    private Db.User user(String userId) {
        Db.User u = http.db.userById(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        return u;
    }

    public synchronized void stop() {
        server.stop(0);
        try { proxy.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
        synchronized (StubServer.class) { if (instance == this) instance = null; }
    }
}
