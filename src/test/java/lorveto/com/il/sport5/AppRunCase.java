package lorveto.com.il.sport5;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * What the main-screen job tests share: the content stand-in with the sample data for the class,
 * and each test starting like a new process (AppRun.freshProcess / endProcess).
 */
public abstract class AppRunCase {

    @BeforeClass
    public static void startServer() {
        AppRun.startServer(AppRun.SAMPLE_DATA);
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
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
