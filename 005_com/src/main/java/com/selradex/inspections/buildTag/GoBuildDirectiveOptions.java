package com.selradex.inspections.buildTag;

import com.selradex.sdk.GoSdkVersion;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** What a build constraint may name for a Go version: its operating systems, architectures and release tags. */
public final class GoBuildDirectiveOptions {
  private static final List<String> OPERATING_SYSTEMS = List.of(
    "aix", "android", "darwin", "dragonfly", "freebsd", "hurd", "illumos", "ios", "js", "linux", "nacl", "netbsd", "openbsd",
    "plan9", "solaris", "wasip1", "windows", "zos");
  private static final List<String> ARCHITECTURES = List.of(
    "386", "amd64", "amd64p32", "arm", "arm64", "arm64be", "armbe", "loong64", "mips", "mips64", "mips64le", "mips64p32",
    "mips64p32le", "mipsle", "ppc", "ppc64", "ppc64le", "riscv", "riscv64", "s390", "s390x", "sparc", "sparc64", "wasm");

  private final Set<String> myReleaseTags;

  private GoBuildDirectiveOptions(Set<String> releaseTags) {
    myReleaseTags = releaseTags;
  }

  /** The options of a Go version: release tags go1.1 up to that version. */
  public static @NotNull GoBuildDirectiveOptions getGoBuildDirectiveOptions(@NotNull GoSdkVersion version) {
    Set<String> tags = new LinkedHashSet<>();
    for (GoSdkVersion known : GoSdkVersion.values()) {
      if (known != GoSdkVersion.UNKNOWN && known.toString().matches("\\d+\\.\\d+") && version.isAtLeast(known)) {
        tags.add("go" + known);
      }
    }
    return new GoBuildDirectiveOptions(tags);
  }

  public @NotNull List<String> getOperatingSystems() {
    return OPERATING_SYSTEMS;
  }

  public @NotNull List<String> getArchitectures() {
    return ARCHITECTURES;
  }

  public @NotNull Set<String> getReleaseTags() {
    return myReleaseTags;
  }
}
