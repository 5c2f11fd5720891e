/*
 * Static helpers shared by the suites. Settings load once from autotest.properties in the working
 * directory on first use and stay cached for the JVM. Loggers can get one file appender per name,
 * and reflection helpers find a method name on the call stack or a public method by name.
 * getProperty and getFileLogger are synchronized, so concurrent tests share one load and one
 * appender per name.
 */
package autotest.core.util;

import java.awt.GraphicsEnvironment;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Properties;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.testng.Reporter;

/**
 * Общие помощники тестов: настройки, журналы, отражение.
 */
public class Assistant {

    private static final Logger LOGGER = Logger.getLogger(Assistant.class);

    /**
     * Null until the first getProperty call. If that load fails it stays an empty Properties
     * object, so later calls return null for every name instead of retrying.
     */
    private static Properties settings;

    /**
     * Значение настройки из autotest.properties в рабочем каталоге.
     */
    public static synchronized String getProperty(String name) {
        if (settings == null) {
            settings = new Properties();
            try (FileInputStream in = new FileInputStream("autotest.properties")) {
                settings.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return settings.getProperty(name);
    }

    public static void logException(Throwable e) {
        logException(LOGGER, e);
    }

    public static void logException(Logger logger, Throwable e) {
        logger.error(e.getMessage(), e);
    }

    /**
     * Журнал с этим именем, который пишет также в logs/&lt;name&gt;.log.
     */
    public static synchronized Logger getFileLogger(String name) {
        Logger logger = Logger.getLogger(name);
        // The appender is named after the logger, so this check stops a repeat call with the same
        // name from adding a second appender and writing each line twice.
        if (logger.getAppender(name) == null) {
            try {
                // The path is relative to the working directory; this log4j FileAppender
                // constructor appends to an existing file rather than truncating it.
                FileAppender appender = new FileAppender(new PatternLayout("%d %-5p %m%n"), "logs/" + name + ".log");
                appender.setName(name);
                logger.addAppender(appender);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return logger;
    }

    /**
     * Файловый журнал по имени метода TestNG, который выполняется сейчас.
     */
    public static Logger getFileLoggerByTestngMethodName() {
        return getFileLogger(Reporter.getCurrentTestResult().getMethod().getMethodName());
    }

    /**
     * Имя метода на depth кадров выше по стеку вызовов; 1 - вызывающий метод.
     */
    public static String getMethodName(int depth) {
        // skip(depth) counts from the frame of getMethodName itself: depth 0 gives getMethodName,
        // 1 its caller, and 2 the caller's caller. A depth past the end of the stack throws
        // NoSuchElementException.
        return StackWalker.getInstance().walk(s -> s.skip(depth).findFirst()).orElseThrow().getMethodName();
    }

    public static Method getMethod(String name, Class<?> type) {
        // getMethods covers public methods, inherited ones included, in no fixed order, so with
        // overloads any one of them may come first. An unknown name throws NoSuchElementException.
        return Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
    }

    /**
     * Установлено ли в системе семейство шрифтов с этим именем.
     */
    public static boolean verifyFontExist(String name) {
        return Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()).contains(name);
    }
}
