package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Answers GET and HEAD requests with files of a data folder (a stand-in server's whole content).
 *
 * <p>Mapping: a request for {@code scheme://HOST/PATH?QUERY} is answered by the first regular file of
 * <ol>
 *   <li>{@code DATA/HOST/PATH@QUERY} (the whole raw query),</li>
 *   <li>{@code DATA/HOST/PATH@NAME=VALUE} for each query parameter, in the query's order,</li>
 *   <li>{@code DATA/HOST/PATH},</li>
 * </ol>
 * where a PATH that names a folder (or ends with "/") stands for that folder's {@code index.html};
 * none: 404. The content type is looked up in {@code DATA/content-types.properties}, first by the
 * file's path relative to DATA (without the "@..." part), then by its extension, then in the defaults
 * below; unknown: application/octet-stream. The response names the file in the header
 * {@link StubServer#FILE_HEADER}, and so in {@link StubServer}'s request log.
 */
public class DataFolderHandler implements HttpHandler {

    public static final String CONTENT_TYPES_FILE = "content-types.properties";

    private static final Map<String, String> DEFAULT_TYPES = new HashMap<>();

    static {
        DEFAULT_TYPES.put("json", "application/json; charset=utf-8");
        DEFAULT_TYPES.put("html", "text/html; charset=utf-8");
        DEFAULT_TYPES.put("htm", "text/html; charset=utf-8");
        DEFAULT_TYPES.put("txt", "text/plain; charset=utf-8");
        DEFAULT_TYPES.put("xml", "text/xml; charset=utf-8");
        DEFAULT_TYPES.put("css", "text/css; charset=utf-8");
        DEFAULT_TYPES.put("js", "text/javascript; charset=utf-8");
        DEFAULT_TYPES.put("png", "image/png");
        DEFAULT_TYPES.put("jpg", "image/jpeg");
        DEFAULT_TYPES.put("jpeg", "image/jpeg");
        DEFAULT_TYPES.put("gif", "image/gif");
        DEFAULT_TYPES.put("webp", "image/webp");
        DEFAULT_TYPES.put("svg", "image/svg+xml");
        DEFAULT_TYPES.put("m3u8", "application/vnd.apple.mpegurl");
        DEFAULT_TYPES.put("ts", "video/mp2t");
        DEFAULT_TYPES.put("mp4", "video/mp4");
        DEFAULT_TYPES.put("mp3", "audio/mpeg");
        DEFAULT_TYPES.put("aac", "audio/aac");
    }

    private final Path dataDir;

    public DataFolderHandler(Path dataDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
    }

    public Path getDataDir() {
        return dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if (!method.equals("GET") && !method.equals("HEAD")) {
            StubServer.sendText(exchange, 405, "stubs.server: " + method + " is not served from a data folder\n");
            return;
        }
        Path file = resolve(StubServer.hostOf(exchange), exchange.getRequestURI());
        if (file == null) {
            StubServer.sendText(exchange, 404, "stubs.server: no data file for " + StubServer.hostOf(exchange)
                    + exchange.getRequestURI() + "\n");
            return;
        }
        String relative = dataDir.relativize(file).toString().replace('\\', '/');
        exchange.getResponseHeaders().set(StubServer.FILE_HEADER, relative);
        StubServer.send(exchange, 200, contentType(relative), Files.readAllBytes(file));
    }

    /** The data file that answers {@code uri} on {@code host}, or null. */
    public Path resolve(String host, URI uri) {
        Path hostDir = dataDir.resolve(host);
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Path base = hostDir.resolve(path).normalize();
        if (!base.startsWith(hostDir)) {
            return null;
        }
        if (path.isEmpty() || path.endsWith("/") || Files.isDirectory(base)) {
            base = base.resolve("index.html");
        }
        List<String> candidates = new ArrayList<>();
        String query = uri.getRawQuery();
        if (query != null && !query.isEmpty()) {
            candidates.add(base.getFileName() + "@" + query);
            for (String parameter : query.split("&")) {
                if (!parameter.isEmpty()) {
                    candidates.add(base.getFileName() + "@" + parameter);
                }
            }
        }
        candidates.add(base.getFileName().toString());
        for (String candidate : candidates) {
            Path file = base.resolveSibling(candidate);
            if (file.normalize().startsWith(hostDir) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    /** The content type of the data file at {@code relative} (a path under the data folder). */
    public String contentType(String relative) {
        int at = relative.indexOf('@', relative.lastIndexOf('/') + 1);
        String path = at >= 0 ? relative.substring(0, at) : relative;
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        Properties types = new Properties();
        Path typesFile = dataDir.resolve(CONTENT_TYPES_FILE);
        if (Files.isRegularFile(typesFile)) {
            try (Reader reader = Files.newBufferedReader(typesFile, StandardCharsets.UTF_8)) {
                types.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException("stubs.server: cannot read " + typesFile + ": " + e, e);
            }
        }
        String type = types.getProperty(path);
        if (type == null) {
            type = types.getProperty(extension);
        }
        if (type == null) {
            type = DEFAULT_TYPES.getOrDefault(extension, "application/octet-stream");
        }
        return type;
    }
}
