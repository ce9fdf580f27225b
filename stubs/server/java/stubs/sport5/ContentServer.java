package stubs.sport5;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubs.server.DataFolderHandler;
import stubs.server.StubServer;

/**
 * Stand-in for the Sport5 content servers (config, menu, main and section feeds, newsflash posts,
 * update time and settings, widget JSON, radio JSON, images): it answers, on {@link StubServer}, every
 * host that has a folder in the data folder the run gives it, with that folder's files
 * ({@link DataFolderHandler} tells how a URL maps to a file). All content comes from the data folder;
 * stubs/sport5-data holds the sample data of the start command.
 */
public final class ContentServer {

    private ContentServer() {
    }

    /**
     * Routes each host folder of {@code dataDir} (e.g. DATA/m.portal.example/...) to its files and
     * starts the server (idempotent). A test calls it in @BeforeClass, e.g.
     * {@code ContentServer.start(Paths.get("stubs/sport5-data"))}, and {@link #stop()} in @AfterClass.
     *
     * @return the host names it answers for
     */
    public static List<String> start(Path dataDir) {
        if (!Files.isDirectory(dataDir)) {
            throw new IllegalArgumentException("stubs.sport5: no data folder at " + dataDir.toAbsolutePath());
        }
        DataFolderHandler handler = new DataFolderHandler(dataDir);
        List<String> hosts = new ArrayList<>();
        try (Stream<Path> entries = Files.list(handler.getDataDir())) {
            entries.filter(Files::isDirectory).map(dir -> dir.getFileName().toString()).sorted().forEach(hosts::add);
        } catch (IOException e) {
            throw new IllegalStateException("stubs.sport5: cannot list " + dataDir + ": " + e, e);
        }
        for (String host : hosts) {
            StubServer.route(host, "/", handler);
        }
        StubServer.start();
        return hosts;
    }

    /** Stops the stand-in server (and with it every route). */
    public static void stop() {
        StubServer.stop();
    }
}
