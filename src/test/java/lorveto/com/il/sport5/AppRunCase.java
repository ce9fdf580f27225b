package lorveto.com.il.sport5;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import stubs.sport5.ContentServer;

/**
 * What the Sport5 job tests share: the content stand-in with the sample data for the class, and
 * each test starting like a new process (AppRun.freshProcess / endProcess). A test that needs more
 * set-up adds its own @Before and @After, which JUnit runs after this @Before and before this @After.
 */
public abstract class AppRunCase {

    @BeforeClass
    public static void startServer() {
        ContentServer.start(Paths.get(AppRun.SAMPLE_DATA));
    }

    @AfterClass
    public static void stopServer() {
        ContentServer.stop();
    }

    @Before
    public void freshProcess() {
        AppRun.freshProcess();
    }

    @After
    public void endProcess() {
        AppRun.endProcess();
    }
}
