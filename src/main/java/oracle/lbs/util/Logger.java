/*
 * Keeps named loggers in per-group registries and writes level-filtered messages to each logger's
 * own array of print streams. Static tables map a group name to its level, its handler streams and
 * its name-to-logger table. getLogger builds a fresh logger from the group's current level and
 * handlers and registers it. The static setters then push later level, flag and stream changes to
 * every registered logger of a group, or only to those whose name starts with a prefix. Each
 * logger formats a line in print and writes it to every non-null handler, flushing after each.
 */
package oracle.lbs.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A utility class for configuring and generate log output.
 */

public class Logger {
  /**
   * Higher numbers are more severe. A message prints only when the logger's mLevel is at most the
   * message's level. A logger at LEVEL_WARN (5) therefore prints warn, error and fatal but drops
   * info (4), and one at LEVEL_FINEST (0) prints everything.
   */
  public static final int LEVEL_FATAL  = 9;
  public static final int LEVEL_ERROR  = 7;
  public static final int LEVEL_WARN   = 5;
  public static final int LEVEL_INFO   = 4;
  public static final int LEVEL_DEBUG  = 3;
  public static final int LEVEL_FINEST = 0;

  /**
   * Bit flags combined with OR into mFlags; LOG_THREAD_NAME | LOG_TIME (3) adds both the date and
   * the current thread name to each line.
   */
  public static final int LOG_THREAD_NAME = 1;
  public static final int LOG_TIME        = 2;
  
  /**
   * Default group for every overload without a group argument. Only the globalFlags and
   * globalHandlers updates compare against it ignoring case; the tables match group names exactly.
   */
  public static final String MAPVIEWER = "mapviewer";
  public static final String MAPCACHE_SERVER = "mapcacheserver";

  /**
   * Name-to-logger table of the default group; the static block registers this same instance in
   * globalLoggerGroups.
   */
  static Hashtable globalLoggers       = new Hashtable(37);
  /**
   * Maps a group name to its Hashtable of logger name to Logger; a group's table is created on
   * first use by getLogger or getAllLoggers.
   */
  static Hashtable globalLoggerGroups  = new Hashtable(10);
  /**
   * Maps a group name to an Integer level; for a group without an entry, getGlobalLevel reports
   * LEVEL_INFO.
   */
  static Hashtable globalLevels        = new Hashtable( 10);
  /**
   * Flags of the default group only, yet the mFlags initializer of every new Logger copies them,
   * whatever its group.
   */
  static int       globalFlags         = 0;
  /**
   * Kept equal to the default group's entry in globalHandlerGroups; setGlobalOutputStream and
   * addGlobalOutputStream reassign both together.
   */
  static PrintStream[] globalHandlers  = { System.out };
  static Hashtable globalHandlerGroups = new Hashtable(10);

  int             mLevel    = LEVEL_INFO;
  /**
   * Copied from globalFlags when the instance is built, so a later setGlobalFlags reaches this
   * logger only if it is registered in the group being updated.
   */
  int             mFlags    = globalFlags;
  /**
   * Each logger holds its own array, so per-logger stream changes leave the group's array
   * untouched.
   */
  PrintStream[]   mHandlers = { System.out };
  String          mName     = "global";

  static {
    // initialize level for mapviewer group
    globalLevels.put(MAPVIEWER, new Integer(LEVEL_INFO));
    // initialize the set of loggers of mapviewer group
    globalLoggerGroups.put(MAPVIEWER, globalLoggers);
    // initialize the set of handlers of mapviewer group
    globalHandlerGroups.put(MAPVIEWER, globalHandlers);
  }


  protected Logger() {
  }

  /**
   * Get a logger
   * @param name  The name of logger to be retrieved
   */
  public static Logger getLogger(String name) {
    return getLogger(MAPVIEWER, name);
  }

  /**
   * Get a logger
   * @param group  The logger group name
   * @param name  The logger name to be retrieved
   */
  public static Logger getLogger(String group, String name) {
    // A group first seen here gets a one-element stdout handler array recorded, which later
    // addGlobalOutputStream calls extend.
    PrintStream[] handlers = (PrintStream[])globalHandlerGroups.get(group);

    if (handlers == null) {
      // if the handlers of the logger group is not initialized
      // create the same as default (stdout)
      handlers    = new PrintStream[1];
      handlers[0] = System.out;
      globalHandlerGroups.put(group, handlers);
    }
    
    // Every call makes a new instance, even for a name already registered. The put below replaces
    // the old entry, so the earlier instance no longer receives group-wide level, flag or stream
    // changes.
    Logger  logger = new Logger();

    // Without a stored group level the logger keeps its field default, LEVEL_INFO.
    Integer grpLevel = (Integer)globalLevels.get(group);

    if (grpLevel != null) {
      logger.mLevel = grpLevel.intValue();
    }

    logger.mName     = name;
    // The element-by-element copy gives the logger its own array, so its later setOutputStream or
    // addOutputStream calls do not alter the group's array.
    logger.mHandlers = new PrintStream[handlers.length];
    for (int i=0; i<handlers.length; i++) {
      logger.mHandlers[i] = handlers[i];
    }

    Hashtable loggers = (Hashtable)globalLoggerGroups.get(group);

    if (loggers == null) {
      loggers = new Hashtable(100);
      globalLoggerGroups.put(group, loggers);
    }
    loggers.put(name, logger);
    return logger;
  }

  /**
   * Get a logger
   * @param name  The name of logger to be retrieved
   * @param level  The level of the logger to be retrieved
   */
  public static Logger getLogger(String name, int level) {
    return getLogger(MAPVIEWER, name, level);
  }

  /**
   * Get a logger
   * @param group  The logger group name
   * @param name  The logger name to be retrieved
   * @param level  The level of the logger to be retrieved
   */
  public static Logger getLogger(String group, String name, int level) {
    // Unlike the two-argument form, this overload ignores the stored group level. For an unknown
    // group it neither records handlers nor replaces the default stdout handler.
    Logger  logger = new Logger();
    logger.mName  = name;
    logger.mLevel = level;
    PrintStream[] handlers = (PrintStream[])globalHandlerGroups.get(group);
    if (handlers != null) {
      // clone copies the array, not the streams, so the logger and the group share stream objects
      // but not the array.
      logger.mHandlers = handlers.clone();
    }

    Hashtable loggers = (Hashtable)globalLoggerGroups.get(group);

    if (loggers == null) {
      loggers = new Hashtable(100);
      globalLoggerGroups.put(group, loggers);
    }
    loggers.put(name, logger);
    return logger;
  }

  public static void setGlobalLevel(int level) {
    setGlobalLevel(MAPVIEWER, level);
  }

  /**
   * Stores the level for loggers created later through getLogger(group, name) and overwrites the
   * level of each logger already registered in the group.
   */
  public static void setGlobalLevel(String group, int level) {
    // update group level
    globalLevels.put(group,new Integer(level));
    // update levels of all loggers that are in this group
    Logger[] allLoggers = getAllLoggers(group);
    for (int i=0; i< allLoggers.length; i++) {
    	allLoggers[i].mLevel = level;
    }
  }

  public static void setGlobalLevel(int level, String prefix) {
    setGlobalLevel(MAPVIEWER, level, prefix);
  }

  /**
   * Only registered loggers whose name starts with prefix change. The stored group level stays as
   * it was, so loggers created later still take the group level. Example: prefix "map" matches
   * "map" and "mapcache" but not "amap".
   */
  public static void setGlobalLevel(String group, int level,String prefix) {
    Logger[] allLoggers = getAllLoggers(group, prefix);

    for (int i=0; i< allLoggers.length; i++) {
      allLoggers[i].mLevel = level;
    }

  }

  public static int getGlobalLevel(String group) {
    Integer grpLevel = (Integer)globalLevels.get(group);
    return (grpLevel ==null) ? LEVEL_INFO: grpLevel.intValue();
  }

  public static void setGlobalFlags(int flags) {
    setGlobalFlags(MAPVIEWER,flags);
  }

  /**
   * For the default group, matched ignoring case, this also updates globalFlags, which every
   * Logger built afterwards copies. Flags of other groups reach only loggers already registered
   * there.
   */
  public static void setGlobalFlags(String group, int flags) {
    if (MAPVIEWER.equalsIgnoreCase(group)) {
      globalFlags = flags;
    }
    Logger[] allLoggers = getAllLoggers(group);
    for (int i=0; i< allLoggers.length; i++) {
      allLoggers[i].mFlags = flags;
    }
  }

  public static void setGlobalFlags(int flags, String prefix) {
    setGlobalFlags(MAPVIEWER, flags, prefix);
  }

  public static void setGlobalFlags(String group, int flags, String prefix) {
    Logger[] allLoggers = getAllLoggers(group, prefix);
    for (int i=0; i< allLoggers.length; i++) {
      allLoggers[i].mFlags = flags;
    }
  }

  public static int getGlobalFlags() {
    return globalFlags;
  }


  public static void readGlobalConfig(Properties p) {
    readGlobalConfig(MAPVIEWER, p);
  }
    
  /**
   * Missing properties reset the group to level LEVEL_INFO and flags 0. Example: log_level=debug
   * and log_time=TRUE give level 3 and flags LOG_TIME (2), with thread names off.
   */
  public static void readGlobalConfig(String group, Properties p) {
    int level  = LEVEL_INFO;
    int flags  = 0;
    String s = p.getProperty("log_level");

    if (s != null) {
      if (s.equalsIgnoreCase("FATAL")) {
        level = LEVEL_FATAL;
      } else if (s.equalsIgnoreCase("ERROR")) {
        level = LEVEL_ERROR;
      } else if (s.equalsIgnoreCase("WARN")) {
        level = LEVEL_WARN;
      } else if (s.equalsIgnoreCase("INFO")) {
        level = LEVEL_INFO;
      } else if (s.equalsIgnoreCase("DEBUG")) {
        level = LEVEL_DEBUG;
      } else if (s.equalsIgnoreCase("FINEST")) {
        level = LEVEL_FINEST;
      } else {
        // An unrecognized level name falls back to INFO rather than failing.
        level = LEVEL_INFO;
      }
    }

    s = p.getProperty("log_thread");
    if (s == null) {
      // log_thread takes precedence; log_thread_name is read only when log_thread is absent.
      s = p.getProperty("log_thread_name");
    }

    String logTime = p.getProperty("log_time");

    if ((s != null) && s.equalsIgnoreCase("true")) {
      flags |= LOG_THREAD_NAME;
    }

    if ((logTime != null) && logTime.equalsIgnoreCase("true")) {
      flags |= LOG_TIME;
    }

    setGlobalLevel(group, level);
    setGlobalFlags(group, flags);
  }

  //replace the output of the group's handlers
  //and all the loggers of the group are also updated.
  public static void setGlobalOutputStream(PrintStream out) {
    setGlobalOutputStream(MAPVIEWER, out);
  }
  /**
   * The group's handler array is replaced by a new single-element array holding out. Each
   * registered logger gets its own single-stream array, or an empty one when out is null; the
   * group array then holds a null entry, which print skips.
   */
  public static void setGlobalOutputStream(String group,PrintStream out) {
    PrintStream[] gh =  new PrintStream[1];
    gh[0]=out;
    globalHandlerGroups.put(group, gh);
    if (MAPVIEWER.equalsIgnoreCase(group)) {
      globalHandlers = gh;
    }
  	Logger[] allLoggers = getAllLoggers(group);
    for (int i=0; i< allLoggers.length; i++) {
      allLoggers[i].setOutputStream(out);
    }
  }

  //replace the output of the loggers with the prefix
  //please note the group's handlers are not changed
  public static void setGlobalOutputStream(PrintStream out,
                                                  String prefix) {
    setGlobalOutputStream(MAPVIEWER, out, prefix);
  }
  public static void setGlobalOutputStream(String group, PrintStream out,
                                           String prefix) {
  	Logger[] allLoggers = getAllLoggers(group, prefix);
    for (int i=0; i< allLoggers.length; i++) {
      allLoggers[i].setOutputStream(out);
    }
  }

  //add an output to the group's handlers
  //and all the loggers of the group are also updated.
  public static int addGlobalOutputStream(PrintStream out) {
    return addGlobalOutputStream(MAPVIEWER, out);
  }
   /**
    * Copy-and-append builds a new array instead of changing the old one, so arrays already handed
    * to loggers stay as they were. Returns the new group handler count, e.g. 2 after one add to
    * the default stdout group.
    */
   public static int addGlobalOutputStream(String group, PrintStream out) {
    PrintStream[] gh =  (PrintStream[])globalHandlerGroups.get(group);
    if (gh ==null) {
      gh = new PrintStream[0];
      globalHandlerGroups.put(group, gh);
    }
    // extend the group handlers with the new output
    PrintStream[] ps = new PrintStream[gh.length + 1];
    System.arraycopy(gh, 0, ps, 0, gh.length);
    ps[gh.length] = out;
    globalHandlerGroups.put(group, ps);
    if (MAPVIEWER.equalsIgnoreCase(group)) {
      globalHandlers = ps;
    }
    Logger[] allLoggers = getAllLoggers(group);
    for (int i=0; i< allLoggers.length; i++) {
      // Each logger appends to its own array, so a logger whose streams were replaced earlier
      // keeps them and gains out as well.
      allLoggers[i].addOutputStream(out);
    }
    return ps.length;
  }

  //add an output of the loggers with the prefix
  //please note the group's handlers are not changed.
  public static int addGlobalOutputStream(PrintStream out,String prefix) {
    return  addGlobalOutputStream(MAPVIEWER, out, prefix);
  }
  /**
   * Returns the group's unchanged handler count, not any logger's count; an unknown group reports
   * the default group's count.
   */
  public static int addGlobalOutputStream(String group,PrintStream out,
                                          String prefix) {
    Logger[] allLoggers = getAllLoggers(group, prefix);
    for (int i=0; i< allLoggers.length; i++) {
      allLoggers[i].addOutputStream(out);
    }
    
    PrintStream[] gh =  (PrintStream[])globalHandlerGroups.get(group);
    if (gh ==null) {
      gh = globalHandlers;
    }
    return gh.length;
  }
  
  /**
   * Each logging method checks the threshold first, so stack traces of Throwables are not rendered
   * for dropped messages.
   */
  public void fatal(String str) {
    if (mLevel > LEVEL_FATAL) {
      return;
    }
    print("FATAL", str);
  }

  public void fatal(Throwable e) {
    if (mLevel > LEVEL_FATAL) {
      return;
    }
    print("FATAL", dumpException(e));
  }

  public void fatal(String str, String classname, String methodname) {
    if (mLevel > LEVEL_FATAL) {
      return;
    }
    print("FATAL", str, classname, methodname);
  }
  
  public void error(String str) {
    if (mLevel > LEVEL_ERROR) {
      return;
    }
    print("ERROR", str);
  }

  public void error(String str, String classname, String methodname) {
    if (mLevel > LEVEL_ERROR) {
      return;
    }
    print("ERROR", str, classname, methodname);
  }

  public void error(Throwable e) {
    if (mLevel > LEVEL_ERROR) {
      return;
    }
    print("ERROR", dumpException(e));
  }

  public void warn(String str) {
    if (mLevel > LEVEL_WARN) {
      return;
    }
    print("WARN", str);
  }
  
  public void warn(String str, String classname, String methodname) {
    if (mLevel > LEVEL_WARN) {
      return;
    }
    print("WARN", str, classname, methodname);
  }
  
  public void warn(Throwable e) {
    if (mLevel > LEVEL_WARN) {
      return;
    }
    print("WARN", dumpException(e));
  }
  
  public void info(String str) {
    if (mLevel > LEVEL_INFO) {
      return;
    }
    print("INFO", str);
  }

  public void info(String str, String classname, String methodname) {
    if (mLevel > LEVEL_INFO) {
      return;
    }
    print("INFO", str, classname, methodname);
  }
  
  public void info(Throwable e) {
    if (mLevel > LEVEL_INFO) {
      return;
    }
    print("INFO", dumpException(e));
  }
  
  public void debug(String str) {
    if (mLevel > LEVEL_DEBUG) {
      return;
    }
    print("DEBUG", str);
  }
  
  public void debug(String str, String classname, String methodname) {
    if (mLevel > LEVEL_DEBUG) {
      return;
    }
    print("DEBUG", str, classname, methodname);
  }
  
  public void debug(Throwable e) {
    if (mLevel > LEVEL_DEBUG) {
      return;
    }
    print("DEBUG", dumpException(e));
  }

  public void finest(String str) {
    if (mLevel > LEVEL_FINEST) {
      return;
    }
    print("FINEST", str);
  }

  public void finest(String str, String classname, String methodname) {
    if (mLevel > LEVEL_FINEST) {
      return;
    }
    print("FINEST", str, classname, methodname);
  }

  
  public void finest(Throwable e) {
    if (mLevel > LEVEL_FINEST) {
      return;
    }
    print("FINEST", dumpException(e));
  }

  
  public void setLevel(int level) {
    mLevel = level;
  }

  public int getLevel() {
    return mLevel;
  }

  public void setFlags(int flags) {
    mFlags = flags;
  }

  public int getFlags() {
    return mFlags;
  }

  /**
   * null clears all outputs, so this logger writes nothing even when its level checks pass.
   */
  public void setOutputStream(PrintStream out) {
    if (out == null) {
      mHandlers = new PrintStream[0];
    } else {
      mHandlers = new PrintStream[1];
      mHandlers[0] = out;
    }
  }

  /**
   * Returns the new count; a null out is stored and then skipped in print.
   */
  public int addOutputStream(PrintStream out) {
    PrintStream[] ps = mHandlers;
    mHandlers = new PrintStream[ps.length + 1];
    System.arraycopy(ps, 0, mHandlers, 0, ps.length);
    mHandlers[ps.length] = out;
    return mHandlers.length;
  }

  /**
   * Flags pick the layout. With 0 the line is "INFO [name] msg"; LOG_TIME puts Date.toString() in
   * front, and LOG_THREAD_NAME adds ", #thread" inside the brackets. Each handler is flushed right
   * after its println, so lines are not held in a buffer.
   */
  private void print(String level, String msg) {
    String str = null;

    if (mFlags ==0) {
      str = level + " [" + mName + "] " + msg;
    } else if (((mFlags & LOG_TIME)!=0) && ((mFlags & LOG_THREAD_NAME)!=0)) {
      str  = new Date() + " " + level + " [" + mName + ", " +
        "#" + Thread.currentThread().getName() + "] " + msg;
    } else if ((mFlags & LOG_THREAD_NAME)!=0) {
      str = level + " [" + mName + ", #" + Thread.currentThread().getName() +
        "] " + msg;
    } else if ((mFlags & LOG_TIME)!=0) {
      str = new Date() + " " + level + " [" + mName + "] " + msg;
    }

    for (int i=0; i<mHandlers.length; i++) {
      if (mHandlers[i] != null) {
        mHandlers[i].println(str);
        mHandlers[i].flush();
      }
    }
  }

  /**
   * Same layout as the two-argument print, with "classname::methodname" in place of the logger
   * name.
   */
  private void print(String level, String msg, 
         String classname, String methodname) {
    String str = null;

    if (mFlags ==0) {
      str = level + " [" + classname + "::" + methodname + "] " + msg;
    } else if (((mFlags & LOG_TIME)!=0) && ((mFlags & LOG_THREAD_NAME)!=0)) {
      str  = new Date() + " " + level + " [" + classname + "::" + methodname +
        ", #" + Thread.currentThread().getName() + "] " + msg;
    } else if ((mFlags & LOG_THREAD_NAME)!=0) {
      str = level + " [" + classname + "::" + methodname +
        ", " + "#" + Thread.currentThread().getName() + "] " + msg;
    } else if ((mFlags & LOG_TIME)!=0) {
      str = new Date() + " " + level + " [" + classname + "::" + methodname +
        "] " + msg;
    }

    for (int i=0; i<mHandlers.length; i++) {
      if (mHandlers[i] != null) {
        mHandlers[i].println(str);
        mHandlers[i].flush();
      }
    }
  }

  /**
   * Returns a snapshot array of the loggers registered at call time. For an unknown group, an
   * empty table is registered as a side effect.
   */
  private static Logger[] getAllLoggers(String group) {
    Hashtable loggers = (Hashtable)globalLoggerGroups.get(group);
    if (loggers ==null) {
      loggers = new Hashtable(100);
      globalLoggerGroups.put(group, loggers);
    }
    return (Logger[])loggers.values().toArray(new Logger[0]);
  }

  private static Logger[] getAllLoggers(String group, String prefix) {
    Hashtable loggers = (Hashtable)globalLoggerGroups.get(group);
    if (loggers ==null) {
      loggers = new Hashtable(100);
      globalLoggerGroups.put(group, loggers);
    }
    ArrayList al = new ArrayList(10);
    Enumeration keys = loggers.keys();
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      // indexOf(prefix) == 0 holds exactly when the name begins with prefix.
      if ((key == null) || (key.indexOf(prefix) !=0)) {
        continue;
      }
      Logger lg = (Logger)loggers.get( key );
      al.add( lg );
    }
    return (Logger[])al.toArray(new Logger[0]);
  }

  /**
   * Renders the full printStackTrace output into one string so it passes through print like any
   * other message; closing the PrintWriter flushes it into the StringWriter first.
   */
  private static String dumpException(Throwable e) {
    StringWriter sw = new StringWriter();
    PrintWriter out = new PrintWriter(sw);

    e.printStackTrace(out);
    out.close();

    return sw.toString();
  }
}
