package work.core;

import android.util.Log;

/**
 * An abstract class to dispatch logs to. The default implementation is a {@link LogcatLogger}
 * at {@link Log#DEBUG} level.
 */
public abstract class Logger {

  /**
   * Tags at or beyond this length are cut to 20 characters. With the 3-character "WM-" prefix, a
   * formatted tag is at most 23 characters, which is the StringBuilder capacity used below.
   */
  private static final int MAX_TAG_LENGTH = 20;

  /**
   * Creates a new instance of {@link Logger}.
   *
   * @param loggerLevel the minimum log level supported by the {@link Logger}.
   */
  public Logger(int loggerLevel) {
  }

  /**
   * Sends a verbose message.
   *
   * @param tag a tag representing the area of code that is logging.
   * @param message description or details of the log message.
   * @param throwables list of {@link Throwable} instances to log.
   */
  public abstract void verbose(String tag,
      String message,
      Throwable... throwables);

  /**
   * Sends a debug message.
   *
   * @param tag a tag representing the area of code that is logging.
   * @param message description or details of the log message.
   * @param throwables list of {@link Throwable} instances to log.
   */
  public abstract void debug(String tag,
      String message,
      Throwable... throwables);

  /**
   * Sends an informational message.
   *
   * @param tag a tag representing the area of code that is logging.
   * @param message description or details of the log message.
   * @param throwables list of {@link Throwable} instances to log.
   */
  public abstract void info(String tag,
      String message,
      Throwable... throwables);

  /**
   * Sends a warning message.
   *
   * @param tag a tag representing the area of code that is logging.
   * @param message description or details of the log message.
   * @param throwables list of {@link Throwable} instances to log.
   */
  public abstract void warning(String tag,
      String message,
      Throwable... throwables);

  /**
   * Sends an error message.
   *
   * @param tag a tag representing the area of code that is logging.
   * @param message description or details of the log message.
   * @param throwables list of {@link Throwable} instances to log.
   */
  public abstract void error(String tag,
      String message,
      Throwable... throwables);

  /**
   * Shared instance, read and written only under the Logger.class lock. It is null until the first
   * getLogger or setLogger call.
   */
  private static Logger sInstance;

  /**
   * Gets the existing instance of {@link Logger}.
   *
   * @see #setLogger(Logger).
   */
  public static Logger getLogger() {
    // Creates the default LogcatLogger at DEBUG on first use. After setLogger(null), the next call
    // creates a fresh default.
    synchronized (Logger.class) {
      if (sInstance == null) {
        sInstance = new LogcatLogger(Log.DEBUG);
      }
      return sInstance;
    }
  }

  /**
   * Sets a custom instance of {@link Logger}. By default {@link LogcatLogger} is used.
   *
   * @param logger a custom instance of {@link Logger} to use.
   */
  public static void setLogger(Logger logger) {
    synchronized (Logger.class) {
      sInstance = logger;
    }
  }

  /**
   * A default {@link Logger} implementation that makes use of the {@link android.util.Log} APIs.
   */
  public static class LogcatLogger extends Logger {

    private int mLoggerLevel;

    public LogcatLogger(int loggerLevel) {
      super(loggerLevel);
      mLoggerLevel = loggerLevel;
    }

    @Override public void verbose(String tag,
        String message,
        Throwable... throwables) {
      // Android priorities rise from VERBOSE to ERROR, so a message passes only when its priority
      // is at least mLoggerLevel. At DEBUG, verbose prints nothing.
      if (mLoggerLevel <= Log.VERBOSE) {
        // Only the first throwable reaches Log and any others are dropped. Null or empty varargs
        // log the message alone.
        if (throwables != null && throwables.length >= 1) {
          Log.v(tag, message, throwables[0]);
        } else {
          Log.v(tag, message);
        }
      }
    }

    @Override public void debug(String tag,
        String message,
        Throwable... throwables) {
      if (mLoggerLevel <= Log.DEBUG) {
        if (throwables != null && throwables.length >= 1) {
          Log.d(tag, message, throwables[0]);
        } else {
          Log.d(tag, message);
        }
      }
    }

    @Override public void info(String tag,
        String message,
        Throwable... throwables) {
      if (mLoggerLevel <= Log.INFO) {
        if (throwables != null && throwables.length >= 1) {
          Log.i(tag, message, throwables[0]);
        } else {
          Log.i(tag, message);
        }
      }
    }

    @Override public void warning(String tag,
        String message,
        Throwable... throwables) {
      if (mLoggerLevel <= Log.WARN) {
        if (throwables != null && throwables.length >= 1) {
          Log.w(tag, message, throwables[0]);
        } else {
          Log.w(tag, message);
        }
      }
    }

    @Override public void error(String tag,
        String message,
        Throwable... throwables) {
      if (mLoggerLevel <= Log.ERROR) {
        if (throwables != null && throwables.length >= 1) {
          Log.e(tag, message, throwables[0]);
        } else {
          Log.e(tag, message);
        }
      }
    }
  }

  /**
   * Formats tags for the {@link Logger} as {@code "WM-TAG"}.
   *
   * @param tag A tag String argument that will be used as a suffix for the logging method
   * @return The final tag String with the appropriate {@code WM-} prefix.
   */
  public static String formatTag(String tag) {
    // tag must not be null. For example, a 25-character tag keeps its first 20 characters, giving
    // a 23-character result.
    int length = tag.length();
    StringBuilder stringBuilder = new StringBuilder(23);
    stringBuilder.append("WM-");
    if (length >= MAX_TAG_LENGTH) {
      stringBuilder.append(tag.substring(0, MAX_TAG_LENGTH));
    } else {
      stringBuilder.append(tag);
    }
    return stringBuilder.toString();
  }
}
