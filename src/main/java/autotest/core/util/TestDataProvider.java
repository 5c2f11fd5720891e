/*
 * Feeds TestNG data-driven tests from spreadsheets named after the test method, one invocation per
 * row.
 */
package autotest.core.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.testng.annotations.DataProvider;

/**
 * Данные тестов из файлов .xls.
 */
public class TestDataProvider {

    /**
     * Строки первого листа TestData/&lt;имя метода&gt;.xls, по одной на вызов, ячейки как текст.
     */
    @DataProvider(name = "loadDataFromXlsByMethodName")
    public static Object[][] loadDataFromXlsByMethodName(Method method) throws IOException {
        DataFormatter formatter = new DataFormatter();
        List<Object[]> rows = new ArrayList<>();
        // The path is relative to the working directory, and HSSFWorkbook reads only the older
        // .xls format. A missing file throws IOException before any invocation runs.
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream("TestData/" + method.getName() + ".xls"))) {
            // Every row, the first included, becomes an invocation, so a header row would be
            // passed in as data.
            for (Row row : book.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                // The row iterator yields only cells that exist, so blank cells are dropped and
                // later values shift left, and rows may differ in length.
                for (Cell cell : row) {
                    // DataFormatter returns the text as the sheet displays it rather than the raw
                    // stored value.
                    cells.add(formatter.formatCellValue(cell));
                }
                rows.add(cells.toArray());
            }
        }
        return rows.toArray(new Object[0][]);
    }
}
