/*
 * Wraps one HtmlUnitDriver with JavaScript enabled. It routes its HTTP through the proxy setting
 * when one is set, and logs each page it opens to the caller's logger.
 */
package autotest.core.util;

import org.apache.log4j.Logger;
import org.openqa.selenium.Proxy;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WindowType;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;

/**
 * Браузер теста: HtmlUnitDriver с JavaScript и прокси из настроек.
 */
public class Browser {

    private final WebDriver driver;

    private final Logger logger;

    public Browser(Logger logger) {
        this.logger = logger;
        HtmlUnitDriver htmlUnit = new HtmlUnitDriver(true);
        String proxy = Assistant.getProperty("proxy");
        // A missing or empty proxy setting leaves the driver on direct connections.
        if (proxy != null && !proxy.isEmpty()) {
            htmlUnit.setProxySettings(new Proxy().setHttpProxy(proxy));
        }
        driver = htmlUnit;
    }

    public WebDriver getDriver() {
        return driver;
    }

    public void open(String url) {
        logger.info("Открываю " + url);
        driver.get(url);
    }

    public void openHost() {
        open(Assistant.getProperty("host"));
    }

    /**
     * Открывает url в новой вкладке и остаётся в ней.
     */
    public void openTab(String url) {
        // newWindow both creates the tab and switches the driver to it, so open loads the url
        // there and every later call keeps acting on the new tab.
        driver.switchTo().newWindow(WindowType.TAB);
        open(url);
    }

    public void quit() {
        driver.quit();
    }
}
