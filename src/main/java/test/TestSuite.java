/*
 * Holds sample TestNG tests. One opens the host and a second URL and asserts that two windows
 * exist. One calls the inherited failure(), and the rest have empty bodies.
 */
package test;

import autotest.core.pages.BasicPage;
import autotest.core.suites.BasicTestSuite;
import autotest.core.util.Assistant;
import autotest.core.util.Browser;

import org.testng.annotations.Test;

public class TestSuite extends BasicTestSuite {

    @Test(enabled = true, description = "Test method 1 description")
    public void test_method1() {
        // Declared before the try so finally can pass it to tearDown even when initBrowser throws.
        Browser b = null;
        try {
            b = initBrowser();
            b.openHost();
            BasicPage basicPage = new BasicPage(b);
            // After openHost, a second URL is opened with openTab, and the check below expects
            // exactly two windows.
            b.openTab("http://www.google.ru");
            basicPage.assertWindowsCount(2);
        } catch (Throwable e) {
            Assistant.logException(e);
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }

    }

    @Test(enabled = true, description = "Test method 7 description")
    public void test_method_1() {
        failure();
    }

    /**
     * Empty test methods return normally, so TestNG reports them as passed; all of them share one
     * description text.
     */
    @Test(enabled = true, description = "Test method 7 description")
    public void test_method_2() {

    }

    @Test(enabled = true, description = "Test method 7 description")
    public void test_method_3() {

    }

    @Test(enabled = true, description = "Test method 7 description")
    public void test_method_4() {

    }

    @Test(enabled = true, description = "Test method 7 description")
    public void test_method_5() {

    }

    @Test(enabled = true, description = "Test method 7 description")
    public void test_method_6() {

    }

    @Test(enabled = true, description = "Test method 7 description")
    public void test_method_7() {

    }

    @Test(enabled = true, description = "Test method 7 description")
    public void test_method_8() {

    }

}
