/*
 * Tests TestApp's entry point and its SED calls against the server on port 8080. A BeforeClass
 * step points the JVM's HTTP proxy at the address in the proxy setting, so requests for the
 * example hosts reach that server. printedBy captures what a call writes to standard output.
 */
package test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import autotest.core.util.Assistant;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiPredicate;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * TestApp's main and its SED calls, through the JVM's proxy settings, against the stand-in.
 */
public class TestAppTest extends WithStubServer {

    private static final String SIGN_IN = "http://oshs-esd.sed.example/users/sign_in";

    @BeforeClass
    public void proxyToStubServer() {
        // The proxy setting must be host:port. A missing setting throws NullPointerException, and
        // a value with no colon throws ArrayIndexOutOfBoundsException.
        String[] proxy = Assistant.getProperty("proxy").split(":");
        System.setProperty("http.proxyHost", proxy[0]);
        System.setProperty("http.proxyPort", proxy[1]);
    }

    private static String printedBy(Callable<?> call) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            call.call();
        } finally {
            // Restored in finally so that a failing call does not leave later output captured.
            System.setOut(out);
        }
        // Decoded as UTF-8, matching the PrintStream, so Cyrillic output compares correctly.
        return printed.toString("UTF-8");
    }

    @Test
    public void mainPrintsWhetherFontExists() throws Exception {
        assertEquals(printedBy(() -> {
            TestApp.main(new String[0]);
            return null;
        }).trim(), "false");
        assertTrue(Assistant.verifyFontExist("Dialog"));
    }

    @Test
    public void signInGivesSessionOnlyWithPassword() {
        assertNotNull(TestApp.getSedWebSession(SIGN_IN, "admin", "secret"));
        assertNull(TestApp.getSedWebSession(SIGN_IN, "admin", ""));
    }

    @Test
    public void mvdDeletesSucceedOnceForEachRecord() {
        // nanoTime gives an id not used earlier against the same server process, which remembers
        // deleted records for as long as it runs.
        String id = String.valueOf(System.nanoTime());
        for (BiPredicate<String, String> delete : List.<BiPredicate<String, String>>of(TestApp::sedmvdDeletePositionOshsMvd,
                TestApp::sedmvdDeleteOrganizationOshsMvd, TestApp::sedmvdDeleteOfficialOshsMvd)) {
            // The first delete of a record succeeds. The repeat must fail, because StubServer
            // keeps each deleted path and answers 404 the second time.
            assertTrue(delete.test("sed.example", id));
            assertFalse(delete.test("sed.example", id));
        }
    }

    @Test
    public void esdDeletePrintsServerAnswer() throws Exception {
        String id = String.valueOf(System.nanoTime());
        String answer = printedBy(() -> TestApp.sedmvdDeletePositionOshsSed("sed.example", id));
        // The printed answer must name the record path built from the id, showing that the
        // server's reply body reached standard output.
        assertTrue(answer.contains("/positions/" + id + " удалена"), answer);
    }
}
