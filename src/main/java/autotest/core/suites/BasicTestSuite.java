/*
 * Base for TestNG suites. It gives them a logger named after the concrete subclass and builds a
 * Browser per test, plus scenarios bound to that browser. It fails tests with the browser's
 * address logged, and quits the browser at teardown.
 */
package autotest.core.suites;

import autotest.core.sf.TestServicesPgu;
import autotest.core.util.Assistant;
import autotest.core.util.Browser;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Основа наборов тестов: запуск и закрытие браузера, сценарии, проверки.
 */
public class BasicTestSuite {

    /**
     * getClass() is the runtime class, so each subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    protected Browser initBrowser() {
        return initBrowser(logger);
    }

    protected Browser initBrowser(Logger logger) {
        return new Browser(logger);
    }

    /**
     * Записывает в журнал класс, метод и описание его @Test, затем запускает браузер.
     */
    protected Browser initBrowser(Logger logger, Class<?> type, Method method) {
        // The method must carry TestNG's @Test; without it, getAnnotation returns null and this
        // line throws NullPointerException before any browser starts.
        logger.info(type.getName() + "." + method.getName() + ": " + method.getAnnotation(Test.class).description());
        return initBrowser(logger);
    }

    protected autotest.core.sf.Test initTest(Browser b) {
        return new autotest.core.sf.Test(b);
    }

    protected TestServicesPgu initTestServicesPgu(Browser b) {
        return new TestServicesPgu(b);
    }

    /**
     * Если condition ложно, записывает текущий адрес браузера (b может быть null) и проваливает тест.
     */
    protected void assertTrue(boolean condition, Browser b) {
        if (!condition) {
            // With a null browser the message ends in the word null and the driver is never
            // touched.
            String message = "Тест провален, адрес браузера: " + (b == null ? null : b.getDriver().getCurrentUrl());
            logger.error(message);
            Assert.fail(message);
        }
    }

    protected void failure() {
        Assert.fail("Тест провален");
    }

    protected void tearDown(Browser b) {
        // A null browser, for example when setup failed before one was built, is skipped.
        if (b != null) {
            b.quit();
        }
    }

    protected void tearDown(Method method, Browser b) {
        // Writes to logs/<method name>.log through Assistant.getFileLogger before quitting, so the
        // file appears even when no browser was started.
        Assistant.getFileLogger(method.getName()).info("Тест " + method.getName() + " завершён");
        tearDown(b);
    }
}
