package com.selradex.formatter;

import com.selradex.sdk.GoSdkVersion;
import org.jetbrains.annotations.NotNull;

/**
 * How gofmt of one Go version lays out code; newer versions format some constructs differently.
 */
public final class GoFormattingRules {
  private final GoSdkVersion myVersion;

  public GoFormattingRules(@NotNull GoSdkVersion version) {
    myVersion = version;
  }

  public @NotNull GoSdkVersion getVersion() {
    return myVersion;
  }
}
