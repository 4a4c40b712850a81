/*
 * Tests the logger's level filter, its line format and its per-group settings. Each test captures
 * output in a byte buffer and strips carriage returns, so the expected text uses bare newlines on
 * any platform. Loggers are fetched by group and name. Static group calls set the stream, level
 * and flags shared by that group's loggers.
 */
package oracle.lbs.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class LoggerTest {

  @Test
  void writesAtOrAboveItsLevelInItsFormat() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Logger log = Logger.getLogger("test-group", "lbs.test", Logger.LEVEL_WARN);
    log.setOutputStream(new PrintStream(out, true));
    // INFO is below the WARN threshold, so nothing is written. A line reads LEVEL [name] text, or
    // [class::method] when error is given both.
    log.info("hidden");
    log.warn("shown");
    log.error("failed", "MapViewer", "run");
    assertEquals("WARN [lbs.test] shown\nERROR [MapViewer::run] failed\n",
                 out.toString().replace("\r", ""));
  }

  @Test
  void aLoggerWithALevelWritesToItsGroupsOutput() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Logger.setGlobalOutputStream("out-group", new PrintStream(out, true));
    Logger.getLogger("out-group", "out.logger", Logger.LEVEL_INFO).info("to the group");
    assertEquals("INFO [out.logger] to the group\n", out.toString().replace("\r", ""));
  }

  @Test
  void readGlobalConfigSetsLevelAndThreadFlagOfTheGroup() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Logger log = Logger.getLogger("cfg-group", "cfg.logger");
    log.setOutputStream(new PrintStream(out, true));
    Properties p = new Properties();
    p.setProperty("log_level", "debug");
    p.setProperty("log_thread_name", "true");
    Logger.readGlobalConfig("cfg-group", p);
    log.debug("detail");
    log.finest("hidden");
    assertEquals(Logger.LEVEL_DEBUG, Logger.getGlobalLevel("cfg-group"));
    assertEquals("DEBUG [cfg.logger, #" + Thread.currentThread().getName() + "] detail\n",
                 out.toString().replace("\r", ""));
    // Group flags are static, so the thread-name flag is cleared here to keep it out of later uses
    // of the group.
    Logger.setGlobalFlags("cfg-group", 0);
  }
}
