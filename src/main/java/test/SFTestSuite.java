/*
 * Runs form-server service scenarios as TestNG tests, one method per scenario. Every method
 * follows the same sequence: open a Browser from the base suite, build a scenario runner bound to
 * it, load its settings from an XML file under TestSuites, call initService, then execute. Any
 * Throwable is logged and turned into a failed assertion through assertTrue(false, b). The finally
 * block hands the browser to tearDown whether the run passed or failed. The scenarios differ only
 * in the XML path and, for a few, in the logger or runner type used.
 */
package test;

import autotest.core.sf.TestServicesPgu;
import autotest.core.suites.BasicTestSuite;
import autotest.core.util.Assistant;
import autotest.core.util.Browser;
import autotest.core.util.TestFailedException;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.testng.annotations.Test;

public class SFTestSuite extends BasicTestSuite {

    
    @Test(description = "Услуга сервера форм")
    public void S523() throws TestFailedException {
        // Declared outside the try so the finally block can reach it; it stays null when
        // initBrowser throws, and tearDown then receives null.
        Browser b = null;
        try {
            b = initBrowser();
            autotest.core.sf.Test t = initTest(b);
            // Every test in this suite keeps the same order: InitFromXML, then initService, then
            // execute.
            t.InitFromXML("TestSuites\\autotest\\autotest.xml");
            t.initService();

            t.execute();
        } catch (Throwable e) {
            Assistant.logException(e);
            // A false condition fails the test; b is passed along and may still be null if the
            // browser never opened.
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }
    }
    
    
    @Test(description = "Услуга сервера форм")
    public void S530() throws TestFailedException {
        Browser b = null;
        try {
            b = initBrowser();
            autotest.core.sf.Test t = initTest(b);
            t.InitFromXML("TestSuites\\autotest_39\\autotest.xml");
            t.initService();

            t.execute();
        } catch (Throwable e) {
            Assistant.logException(e);
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }
    }
    
    
    @Test(description = "Услуга сервера форм /service/999")
    public void S999() {
        Browser b = null;
        try {
            b = initBrowser();
            autotest.core.sf.Test t = initTest(b);
            t.InitFromXML("TestSuites\\autotest_999\\autotest.xml");
            t.initService();

            t.execute();
        } catch (Throwable e) {
            Assistant.logException(e);
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }
    }
    
    
    @Test(description = "[ФЛ] [МЧС] Услуга сервера форм /service/668/10001507655")
    public void S668() throws TestFailedException {
        Browser b = null;
        // The logger is obtained before the try so the catch block writes to the same per-method
        // file log that initBrowser was given.
        Logger logger = Assistant.getFileLoggerByTestngMethodName();
        try {
            b = initBrowser(logger);
            autotest.core.sf.Test t = initTest(b);
            t.InitFromXML("TestSuites\\autotestS668\\autotest.xml");
            t.initService();
            t.execute();
        } catch (Throwable e) {
            Assistant.logException(logger, e);
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }
    }
    
    
    @Test(description = "[ФЛ] [МЧС] Услуга сервера форм /service/668/10001507655")
    public void S521() throws TestFailedException {
        Browser b = null;
        // Same pattern and same description text as S668, but it loads the autotest_S521 scenario.
        Logger logger = Assistant.getFileLoggerByTestngMethodName();
        try {
            b = initBrowser(logger);
            autotest.core.sf.Test t = initTest(b);
            t.InitFromXML("TestSuites\\autotest_S521\\autotest.xml");
            t.initService();
            t.execute();
        } catch (Throwable e) {
            Assistant.logException(logger, e);
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }
    }
    
    
    @Test(description = "[ФЛ] [МВД] Регистрация нового или бывшего в употреблении автотранспортного средства")
    public void S74() throws TestFailedException {
        // Resolves a Method object through Assistant from getMethodName(1) and this class. Its
        // name keys the file logger, and the Method itself goes to initBrowser and to the
        // two-argument tearDown.
        Method method = Assistant.getMethod(Assistant.getMethodName(1), this.getClass());
        Browser b = null;
        Logger logger = Assistant.getFileLogger(method.getName());
        try {
            b = initBrowser(logger, this.getClass(), method);
            // Builds a TestServicesPgu runner instead of the form-server Test, but drives it
            // through the same InitFromXML, initService, execute sequence.
            TestServicesPgu t = initTestServicesPgu(b);
            t.InitFromXML("TestSuites\\autotestS74\\autotest.xml");
            t.initService();
            t.execute();
        } catch (Throwable e) {
            Assistant.logException(logger, e);
            assertTrue(false, b);
        } finally {
            tearDown(method, b);
        }
    }

    
    
    @Test(description = "Услуга 72160")
    public void S72160() {
        Browser b = null;
        try {
            b = initBrowser();
            autotest.core.sf.Test t = initTest(b);
            t.InitFromXML("TestSuites\\autotest_72160\\autotest.xml");
            t.initService();

            t.execute();
        } catch (Throwable e) {
            Assistant.logException(e);
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }
    }

    
    /**
     * This method declares no checked exception; failures still surface through assertTrue in the
     * catch block.
     */
    @Test(description = "Услуга ")
    public void S664() {
        Browser b = null;
        try {
            b = initBrowser();
            autotest.core.sf.Test t = initTest(b);
            t.InitFromXML("TestSuites\\autotestS664\\autotest.xml");
            t.initService();
            t.execute();
        } catch (Throwable e) {
            Assistant.logException(e);
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }
    }

    
    @Test(description = "Услуга сервера форм")
    public void S66059() throws TestFailedException {
        Browser b = null;
        try {
            b = initBrowser();
            autotest.core.sf.Test t = initTest(b);
            t.InitFromXML("TestSuites\\autotest_66059\\autotest.xml");
            t.initService();
            t.execute();
        } catch (Throwable e) {
            Assistant.logException(e);
            assertTrue(false, b);
        } finally {
            tearDown(b);
        }
    }

}
