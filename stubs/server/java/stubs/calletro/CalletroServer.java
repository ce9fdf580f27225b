package stubs.calletro;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubs.server.DataFolderHandler;
import stubs.server.StubServer;

/**
 * Stand-in for the video app's two servers (not a product server), on {@link StubServer}:
 * <ul>
 *   <li>the media admin API, {@value #ADMIN_HOST}/v12/...: GET serves the account, channels,
 *   categories, item lists, VOD items, programme guides and banners from the data folder
 *   ({@link DataFolderHandler} tells how a URL maps to a file), a locked VOD item without its
 *   stream; POST google_checkout_purchases and redeem_code_templates create vouchers
 *   ({@link AdminApiHandler});</li>
 *   <li>the identity service, {@value #IDENTITY_HOST}/api/v1/...: devices.json makes a device id and
 *   token, sessions.json a signed session ({@link IdentityServiceHandler});</li>
 *   <li>Twitter's OAuth and status endpoints, {@value TwitterHandler#HOST} ({@link TwitterHandler});</li>
 *   <li>every other host folder of the data folder (images, streams) as plain files.</li>
 * </ul>
 * All content comes from the data folder the run gives; stubs/calletro-data holds the sample data
 * of the start command. POST answers are computed from the request.
 */
public final class CalletroServer {

    public static final String ADMIN_HOST = "admin.vendor.example";
    public static final String IDENTITY_HOST = "ais-api.platform.example";

    private final DataFolderHandler files;
    private final IdentityServiceHandler identity;
    private final AdminApiHandler admin;
    private final TwitterHandler twitter;

    private CalletroServer(Path dataDir) {
        files = new DataFolderHandler(dataDir);
        identity = new IdentityServiceHandler(files.getDataDir().resolve(IDENTITY_HOST));
        admin = new AdminApiHandler(files);
        twitter = new TwitterHandler(files.getDataDir().resolve(ADMIN_HOST));
    }

    /**
     * Routes both servers and every other host folder of {@code dataDir} (replacing earlier routes
     * of those hosts) and starts {@link StubServer} if it is not running. A test
     * calls it in @BeforeClass, e.g. {@code CalletroServer.start(Paths.get("stubs/calletro-data"))}.
     */
    public static CalletroServer start(Path dataDir) {
        if (!Files.isDirectory(dataDir)) {
            throw new IllegalArgumentException("stubs.calletro: no data folder at " + dataDir.toAbsolutePath());
        }
        CalletroServer server = new CalletroServer(dataDir);
        try (Stream<Path> entries = Files.list(server.files.getDataDir())) {
            entries.filter(Files::isDirectory).map(dir -> dir.getFileName().toString())
                    .forEach(host -> StubServer.route(host, "/", server.files));
        } catch (IOException e) {
            throw new IllegalStateException("stubs.calletro: cannot list " + dataDir + ": " + e, e);
        }
        StubServer.route(ADMIN_HOST, "/", server.admin);
        StubServer.route(IDENTITY_HOST, "/", server.identity);
        StubServer.route(TwitterHandler.HOST, "/", server.twitter);
        StubServer.start();
        return server;
    }

    /**
     * Stops the stand-in server (and with it every route). A restart makes a new certificate, which
     * an HTTP client made before (the app's APHttpClient keeps its SSLContext for the life of its
     * class loader) does not trust: tests leave the server running and only re-route it.
     */
    public static void stop() {
        StubServer.stop();
    }

    /** The identity service of this run (what it issued, and its session signature check). */
    public IdentityServiceHandler identity() {
        return identity;
    }

    /** The Twitter OAuth and status stand-in of this run (the statuses posted). */
    public TwitterHandler twitter() {
        return twitter;
    }

    /** The path segments of a request, e.g. "/api/v1/buckets/300/devices.json" → [api, v1, ...]. */
    static List<String> segments(HttpExchange exchange) {
        List<String> segments = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getPath().split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

}
