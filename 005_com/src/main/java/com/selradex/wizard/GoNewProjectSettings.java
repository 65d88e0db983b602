package com.selradex.wizard;

import com.selradex.sdk.GoSdk;
import org.jetbrains.annotations.NotNull;

/**
 * What the first page of the new Go project wizard sets: the SDK.
 */
public class GoNewProjectSettings {
  @NotNull public final GoSdk sdk;

  public GoNewProjectSettings(@NotNull GoSdk sdk) {
    this.sdk = sdk;
  }
}
