package test;

import java.io.IOException;
import java.net.Socket;

import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeSuite;

/**
 * Starts stubs/StubServer.java on its default port 8080, where the settings point, before the tests
 * and ends it after them.
 */
public abstract class WithStubServer {

    private static Process stub;

    @BeforeSuite(alwaysRun = true)
    public void startStubServer() throws Exception {
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StubServer.java").inheritIO().start();
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", 8080)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("StubServer did not start");
    }

    @AfterSuite(alwaysRun = true)
    public void stopStubServer() {
        stub.destroy();
    }
}
