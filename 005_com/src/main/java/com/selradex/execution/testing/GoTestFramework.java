package com.selradex.execution.testing;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * How a Go test configuration selects and runs tests: plain "go test" tests or fuzz targets.
 */
public abstract class GoTestFramework {
  public abstract @NonNls @NotNull String getName();

  /**
   * The flags of the compiled test binary that select the tests matching the pattern.
   */
  public abstract @NonNls @NotNull String[] getRunFlags(@NotNull String pattern);

  public static final GoTestFramework GOTEST = new GoTestFramework() {
    @Override
    public @NotNull String getName() {
      return "gotest";
    }

    @Override
    public @NotNull String[] getRunFlags(@NotNull String pattern) {
      return pattern.isEmpty() ? new String[]{"-test.v"} : new String[]{"-test.v", "-test.run", pattern};
    }
  };
}
