/*
 * Tests Logger's tag format and LogcatLogger's level filter, with ShadowLog capturing what reaches
 * android.util.Log.
 */
package work.core;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void formatTagPrefixesAndCutsAtTwentyCharacters() {
        assertEquals("WM-Worker", Logger.formatTag("Worker"));
        assertEquals("WM-abcdefghijklmnopqrs", Logger.formatTag("abcdefghijklmnopqrs"));
        // The tag is "WM-" plus at most 20 characters. A 25-letter tag keeps its first 20,
        // "abcdefghijklmnopqrst", while 19 letters pass through whole.
        assertEquals("WM-abcdefghijklmnopqrst", Logger.formatTag("abcdefghijklmnopqrstuvwxy"));
    }

    @Test
    public void logcatLoggerDropsMessagesBelowItsLevel() {
        Logger logger = new Logger.LogcatLogger(Log.INFO);
        RuntimeException first = new RuntimeException("first");
        logger.verbose("T", "verbose");
        logger.debug("T", "debug");
        logger.info("T", "info", first, new RuntimeException("second"));
        logger.warning("T", "warning");
        logger.error("T", "error");
        // At level INFO, verbose and debug are dropped, which leaves info, warning and error: 3
        // entries. Of the two throwables given to info, only the first is attached.
        assertEquals(3, ShadowLog.getLogsForTag("T").size());
        ShadowLog.LogItem info = ShadowLog.getLogsForTag("T").get(0);
        assertEquals(Log.INFO, info.type);
        assertEquals(first, info.throwable);
    }
}
