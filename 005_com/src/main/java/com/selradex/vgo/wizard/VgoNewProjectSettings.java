package com.selradex.vgo.wizard;

import com.selradex.sdk.GoSdk;
import com.selradex.wizard.GoNewProjectSettings;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * What the new Go modules project page sets: the SDK, the environment of the go command, whether
 * dependencies are vendored, and whether a sample main.go is added.
 */
public class VgoNewProjectSettings extends GoNewProjectSettings {
  @NotNull public final Map<String, String> environment;
  public final boolean vendoringMode;
  public final boolean addSampleCode;

  public VgoNewProjectSettings(@NotNull GoSdk sdk, @NotNull Map<String, String> environment, boolean vendoringMode, boolean addSampleCode) {
    super(sdk);
    this.environment = environment;
    this.vendoringMode = vendoringMode;
    this.addSampleCode = addSampleCode;
  }
}
