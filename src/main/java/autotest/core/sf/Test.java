/*
 * Runs a form-server scenario read from an XML file. InitFromXML parses the file and keeps its
 * root element. initService opens the page named by the root's service attribute. execute then
 * walks the root's child elements in document order and runs each as a set, click or check step
 * against the same Browser. InitFromXML must run before the other two, since both read the stored
 * root.
 */
package autotest.core.sf;

import autotest.core.util.Assistant;
import autotest.core.util.Browser;
import autotest.core.util.TestFailedException;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.openqa.selenium.By;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Сценарий услуги сервера форм из XML-файла: открыть услугу и выполнить шаги по порядку.
 */
public class Test {

    protected final Browser browser;

    /**
     * Root element of the last parsed file; it is null until InitFromXML runs.
     */
    private Element scenario;

    public Test(Browser browser) {
        this.browser = browser;
    }

    /**
     * Читает сценарий; '\' в пути считается разделителем каталогов.
     */
    public void InitFromXML(String path) throws Exception {
        File file = new File(path.replace('\\', File.separatorChar));
        scenario = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    }

    /**
     * Открывает страницу услуги сценария на host из настроек.
     */
    public void initService() {
        browser.open(Assistant.getProperty("host") + scenario.getAttribute("service"));
    }

    /**
     * Выполняет шаги по порядку; первый невыполненный шаг бросает TestFailedException.
     */
    public void execute() throws TestFailedException {
        // Only direct children of the root are steps. The instanceof check skips text and comment
        // nodes between them, and nested elements are never visited.
        for (Node node = scenario.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                step((Element) node);
            }
        }
    }

    private void step(Element step) throws TestFailedException {
        switch (step.getTagName()) {
            case "set":
                browser.getDriver().findElement(By.name(step.getAttribute("name"))).sendKeys(step.getAttribute("value"));
                break;
            case "click":
                browser.getDriver().findElement(By.name(step.getAttribute("name"))).click();
                break;
            case "check":
                // The check searches the whole visible text of body, so the wanted text may sit
                // anywhere on the page; an empty or missing text attribute gives "", which always
                // passes.
                if (!browser.getDriver().findElement(By.tagName("body")).getText().contains(step.getAttribute("text"))) {
                    throw new TestFailedException("На странице нет текста: " + step.getAttribute("text"));
                }
                break;
            // Any other tag name stops the run, so a misspelt step fails the scenario instead of
            // being silently skipped.
            default:
                throw new TestFailedException("Неизвестный шаг сценария: " + step.getTagName());
        }
    }
}
