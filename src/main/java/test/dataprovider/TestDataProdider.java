/*
 * A TestNG test fed url values by the loadDataFromXlsByMethodName provider in TestDataProvider,
 * which runs it once for each supplied row.
 */
package test.dataprovider;

import autotest.core.suites.BasicTestSuite;
import autotest.core.util.Browser;
import autotest.core.util.TestDataProvider;

import org.testng.annotations.Test;

public class TestDataProdider extends BasicTestSuite {
	@Test(enabled=true,  dataProvider = "loadDataFromXlsByMethodName",
			dataProviderClass = TestDataProvider.class, description="Проверка кнопок.")
	public void testButtons(String url) {
	
		Browser browser = null;
		 // The browser passed to tearDown is always null here.
		 tearDown(browser);
    }
}
