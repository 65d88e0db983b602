package com.selradex;

/** Constants of the Go support. */
public final class GoConstants {
  /**
   * The size (bytes) above which a Go file gets no code insight at all; above the host's own limit (2.5 MB by
   * default) a Go file only loses its inspections, which the user can force back on.
   */
  public static final int GO_FILE_INTELLISENSE_LIMIT = 10 * 1024 * 1024;

  private GoConstants() {
  }
}
