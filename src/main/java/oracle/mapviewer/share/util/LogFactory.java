package oracle.mapviewer.share.util;

import java.util.logging.Logger;

/**
 * Hands out the loggers of the parts of the library.
 */
public final class LogFactory
{
  /**
   * The parts that log, each with the name of its logger.
   */
  public enum LoggerEnum
  {
    SHARE("oracle.mapviewer.share");

    private final String loggerName;

    LoggerEnum(String loggerName)
    {
      this.loggerName = loggerName;
    }

    public String loggerName()
    {
      return loggerName;
    }
  }

  private LogFactory()
  {
  }

  public static Logger getLogger(LoggerEnum e)
  {
    return Logger.getLogger(e.loggerName());
  }
}
