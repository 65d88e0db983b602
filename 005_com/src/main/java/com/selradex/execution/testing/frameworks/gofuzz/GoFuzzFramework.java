package com.selradex.execution.testing.frameworks.gofuzz;

import com.selradex.execution.testing.GoTestFramework;
import org.jetbrains.annotations.NotNull;

/**
 * Runs one fuzz target with "-test.fuzz"; its seed corpus runs as tests first.
 */
public final class GoFuzzFramework extends GoTestFramework {
  public static final GoFuzzFramework INSTANCE = new GoFuzzFramework();

  private GoFuzzFramework() {
  }

  @Override
  public @NotNull String getName() {
    return "gofuzz";
  }

  @Override
  public @NotNull String[] getRunFlags(@NotNull String pattern) {
    return new String[]{"-test.v", "-test.run", pattern, "-test.fuzz", pattern};
  }
}
