package com.dalveren.luban.threads;


public final class ErrorReporter {
  public static ErrorHandler handler;

  /**
   * With no handler set, the throwable is dropped.
   */
  public static void report(Throwable throwable) {
    try {
      ErrorHandler currentHandler = ErrorReporter.handler;
      if (currentHandler != null) {
        currentHandler.handle(throwable);
      }
    } catch (ReportedException e) {
      // let this exception reach the caller
      throw e;
    } catch (Throwable ignored) {
      // any other failure of the handler is swallowed
    }
  }

  /**
   * A handler throws this to make report rethrow instead of swallowing the failure.
   */
  public static final class ReportedException extends RuntimeException {
    public ReportedException(Throwable cause) {
      super(cause);
    }
  }

  public interface ErrorHandler {
    void handle(Throwable throwable);
  }
}
