package autotest.core.util;

/**
 * Шаг сценария не выполнен.
 */
public class TestFailedException extends Exception {

    public TestFailedException(String message) {
        super(message);
    }
}
