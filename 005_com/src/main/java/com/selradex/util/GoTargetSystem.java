package com.selradex.util;

import com.intellij.util.ThreeState;

import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The system a module's Go code is built for: GOOS, GOARCH, Go version, compiler, cgo, build tags and experiments. */
public final class GoTargetSystem {
  public final @NotNull String os;
  public final @NotNull String arch;
  public final @Nullable String goVersion;
  public final @Nullable String compiler;
  public final @NotNull ThreeState cgoEnabled;
  public final String @NotNull [] customFlags;
  public final String @NotNull [] experiments;

  public GoTargetSystem(@NotNull String os, @NotNull String arch, @Nullable String goVersion, @Nullable String compiler,
                        @NotNull ThreeState cgoEnabled, String @NotNull [] customFlags, String @NotNull [] experiments) {
    this.os = os;
    this.arch = arch;
    this.goVersion = goVersion;
    this.compiler = compiler;
    this.cgoEnabled = cgoEnabled;
    this.customFlags = customFlags;
    this.experiments = experiments;
  }

  /** The system the module builds for (its build target settings), or this machine's when there is no module. */
  public static @NotNull GoTargetSystem forModule(@Nullable com.intellij.openapi.module.Module module) {
    GoTargetSystem target = module == null ? null : com.selradex.project.GoModuleSettings.getInstance(module).getTargetSystem();
    return target != null ? target : new GoTargetSystem(GoUtil.systemOS(), GoUtil.systemArch(), null, null, ThreeState.UNSURE,
                                                        new String[0], new String[0]);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof GoTargetSystem system)) return false;
    return os.equals(system.os) && arch.equals(system.arch) && Objects.equals(goVersion, system.goVersion) &&
           Objects.equals(compiler, system.compiler) && cgoEnabled == system.cgoEnabled &&
           Arrays.equals(customFlags, system.customFlags) && Arrays.equals(experiments, system.experiments);
  }

  @Override
  public int hashCode() {
    return Objects.hash(os, arch, goVersion, compiler, cgoEnabled, Arrays.hashCode(customFlags), Arrays.hashCode(experiments));
  }

  @Override
  public String toString() {
    return "GoTargetSystem{" + os + "/" + arch + ", go" + goVersion + ", compiler=" + compiler + ", cgo=" + cgoEnabled +
           ", tags=" + Arrays.toString(customFlags) + ", experiments=" + Arrays.toString(experiments) + "}";
  }
}
