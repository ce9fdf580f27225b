package stubs.sport5;

import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.server.StubServer;

/**
 * Runs the Sport5 content stand-in until the process is stopped:
 * {@code ContentServerMain [dataDir]} (default stubs/sport5-data). Clients reach it through the
 * names of stubs/hosts; its certificate is made for those names.
 */
public final class ContentServerMain {

    private ContentServerMain() {
    }

    public static void main(String[] args) throws InterruptedException {
        Path dataDir = Paths.get(args.length > 0 ? args[0] : "stubs/sport5-data");
        for (String host : ContentServer.start(dataDir)) {
            System.out.println("serving " + host + " (http :" + StubServer.HTTP_PORT
                    + ", https :" + StubServer.HTTPS_PORT + ") from " + dataDir.resolve(host));
        }
        Thread.currentThread().join();
    }
}
