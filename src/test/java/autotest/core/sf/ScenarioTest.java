/*
 * Checks that a scenario stops at a failing check. The XML fills only lastName and submits.
 * StubServer's form then answers that the first-name field is empty, so the page lacks the wanted
 * text and execute throws with that text in its message.
 */
package autotest.core.sf;

import static org.testng.Assert.expectThrows;
import static org.testng.Assert.assertTrue;

import autotest.core.util.Browser;
import autotest.core.util.TestFailedException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.log4j.Logger;

/**
 * A scenario that leaves a field empty stops at its check with the text it missed.
 */
public class ScenarioTest extends test.WithStubServer {

    @org.testng.annotations.Test
    public void failedCheckThrowsWithMissedText() throws Exception {
        Path xml = Files.createTempFile("autotest", ".xml");
        Files.writeString(xml, "<test service=\"service/999\"><set name=\"lastName\" value=\"Иванов\"/>"
                + "<click name=\"submit\"/><check text=\"принято\"/></test>");
        Browser browser = new Browser(Logger.getLogger(ScenarioTest.class));
        try {
            Test scenario = new Test(browser);
            // A temp-file path works as is, since InitFromXML only turns backslashes into
            // separators.
            scenario.InitFromXML(xml.toString());
            scenario.initService();
            TestFailedException e = expectThrows(TestFailedException.class, scenario::execute);
            assertTrue(e.getMessage().contains("принято"), e.getMessage());
        } finally {
            // Quits the driver even when an assertion above fails.
            browser.quit();
        }
    }
}
