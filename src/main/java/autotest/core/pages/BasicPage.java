/*
 * Base for page objects: keeps the test's Browser and asserts how many windows or tabs its driver
 * has open right now.
 */
package autotest.core.pages;

import autotest.core.util.Browser;

import org.testng.Assert;

/**
 * Основа страниц: проверки над окнами браузера.
 */
public class BasicPage {

    protected final Browser browser;

    public BasicPage(Browser browser) {
        this.browser = browser;
    }

    public void assertWindowsCount(int count) {
        Assert.assertEquals(browser.getDriver().getWindowHandles().size(), count, "Число окон браузера");
    }
}
