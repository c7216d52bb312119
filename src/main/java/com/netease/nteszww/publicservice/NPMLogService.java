/*
 * Logging service contract covering level control, appender mode and flushing, console output
 * switch and log file upload, plus per-message tag logging methods.
 */
package com.netease.nteszww.publicservice;

public abstract interface NPMLogService
{
  void appenderFlush(boolean isSync);

  void d(String tag, String msg);

  void e(String tag, String msg);

  void f(String tag, String msg);

  int getLogLevel();

  void i(String tag, String msg);

  void setAppenderMode(int mode);

  void setConsoleLogOpen(boolean open);

  void setLogLevel(int level);

  void uploadFile();

  void v(String tag, String msg);

  void w(String tag, String msg);
}
