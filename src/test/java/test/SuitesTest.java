/*
 * Runs testng.xml once in a nested TestNG before its own tests and collects every result through a
 * listener. It then checks, per test method, how many times it ran and with which status.
 */
package test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.testng.ITestResult;
import org.testng.TestListenerAdapter;
import org.testng.TestNG;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Runs the suites as testng.xml joins them, against the stand-in, and checks each outcome.
 */
public class SuitesTest extends WithStubServer {

    /**
     * Filled by the nested run; its passed, failed and skipped lists are searched by method name.
     */
    private final TestListenerAdapter results = new TestListenerAdapter();

    @BeforeClass
    public void runTestngXml() {
        // false turns off TestNG's default listeners, so the nested run adds no default reporters,
        // and output goes to the directory set below.
        TestNG testng = new TestNG(false);
        testng.setTestSuites(List.of("testng.xml"));
        testng.setOutputDirectory("target/testng-xml");
        testng.addListener(results);
        testng.run();
    }

    private List<ITestResult> results(String method) {
        List<ITestResult> found = new ArrayList<>();
        for (List<ITestResult> outcome : List.of(results.getPassedTests(), results.getFailedTests(), results.getSkippedTests())) {
            for (ITestResult result : outcome) {
                if (result.getMethod().getMethodName().equals(method)) {
                    found.add(result);
                }
            }
        }
        return found;
    }

    private void assertOutcome(String method, int status) {
        // Exactly one result is required, so a method that ran twice or not at all fails here,
        // just as a wrong status does.
        List<ITestResult> found = results(method);
        assertEquals(found.size(), 1, method);
        assertEquals(found.get(0).getStatus(), status, method);
    }

    @Test
    public void testSuiteOpensSecondTabAndFailsByDesign() {
        assertOutcome("test_method1", ITestResult.SUCCESS);
        // test_method_1 must fail while test_method1 passes; the two names differ only by the
        // underscore.
        assertOutcome("test_method_1", ITestResult.FAILURE);
        for (int i = 2; i <= 8; i++) {
            assertOutcome("test_method_" + i, ITestResult.SUCCESS);
        }
    }

    @Test
    public void sfSuiteRunsNineScenarios() {
        for (String method : List.of("S523", "S530", "S999", "S668", "S521", "S74", "S72160", "S664", "S66059")) {
            assertOutcome(method, ITestResult.SUCCESS);
        }
        // Only these three scenarios are checked for a log file named after the method.
        for (String log : List.of("S668", "S521", "S74")) {
            assertTrue(new File("logs/" + log + ".log").isFile(), log);
        }
    }

    @Test
    public void testButtonsRunsOncePerRow() {
        List<Object> urls = new ArrayList<>();
        for (ITestResult result : results("testButtons")) {
            assertEquals(result.getStatus(), ITestResult.SUCCESS);
            urls.add(result.getParameters()[0]);
        }
        // Results come in the order of the passed list, so the three invocations must pass in this
        // order, one per expected url.
        assertEquals(urls, List.of("http://localhost:8080/service/999", "http://localhost:8080/service/523",
                "http://localhost:8080/service/74"));
    }
}
