/*
 * Scenario type that adds nothing to Test; it only passes the browser up.
 */
package autotest.core.sf;

import autotest.core.util.Browser;

/**
 * Сценарий услуги портала госуслуг.
 */
public class TestServicesPgu extends Test {

    public TestServicesPgu(Browser browser) {
        super(browser);
    }
}
