package com.selradex.project;

import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.util.ThreeState;

import java.util.Arrays;
import java.util.Objects;

/** What a module's code is built for; "default" means the system's (or the SDK's) value. */
public final class GoBuildTargetSettings extends SimpleModificationTracker {
  public static final String DEFAULT = "default";
  public static final String ANY_COMPILER = "Any";

  public String os = DEFAULT;
  public String arch = DEFAULT;
  public ThreeState cgo = ThreeState.UNSURE;
  public String compiler = ANY_COMPILER;
  public String goVersion = DEFAULT;
  public String[] customFlags = new String[0];
  public String[] experiments = new String[0];

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GoBuildTargetSettings settings)) return false;
    return Objects.equals(os, settings.os) && Objects.equals(arch, settings.arch) && cgo == settings.cgo &&
           Objects.equals(compiler, settings.compiler) && Objects.equals(goVersion, settings.goVersion) &&
           Arrays.equals(customFlags, settings.customFlags) && Arrays.equals(experiments, settings.experiments);
  }

  @Override
  public int hashCode() {
    return Objects.hash(os, arch, cgo, compiler, goVersion, Arrays.hashCode(customFlags), Arrays.hashCode(experiments));
  }

  @Override
  public String toString() {
    return "GoBuildTargetSettings{os=" + os + ", arch=" + arch + ", cgo=" + cgo + ", compiler=" + compiler + ", goVersion=" + goVersion +
           ", customFlags=" + Arrays.toString(customFlags) + ", experiments=" + Arrays.toString(experiments) + "}";
  }
}
