package com.selradex.sdk.combobox;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds Go SDKs installed on this machine: GOROOT, the go on PATH (its links followed to the SDK), the usual install
 * folders, and the SDKs that the go tool, gvm, sdkman-like tools and asdf install in the user's home.
 */
public final class GoSdkPathDiscoverer {
  private GoSdkPathDiscoverer() {
  }

  public static @NotNull Set<String> suggestSdkPaths(@Nullable Project project) {
    Set<String> result = new LinkedHashSet<>();
    String goRoot = System.getenv("GOROOT");
    if (goRoot != null && !goRoot.isBlank()) addIfSdk(result, Path.of(goRoot));
    String path = System.getenv("PATH");
    if (path != null) {
      for (String dir : path.split(File.pathSeparator)) {
        if (dir.isBlank()) continue;
        Path go = Path.of(dir, executableName());
        if (Files.isRegularFile(go)) {
          try {
            Path real = go.toRealPath();
            if (real.getParent() != null) addIfSdk(result, real.getParent().getParent());
          }
          catch (IOException ignored) {
          }
        }
      }
    }
    for (String candidate : new String[]{"/usr/local/go", "/usr/lib/go", "/opt/go", "/usr/local/opt/go/libexec"}) {
      addIfSdk(result, Path.of(candidate));
    }
    String home = System.getProperty("user.home");
    addChildren(result, Path.of("/usr/lib"), "go-");
    addChildren(result, Path.of(home, "sdk"), "go");
    addChildren(result, Path.of(home, ".gvm", "gos"), "go");
    Path asdf = findAsdfInstallsDir();
    if (asdf != null) addChildren(result, asdf, "");
    return result;
  }

  /** The folder where asdf keeps the Go SDKs it installed, if there is one. */
  public static @Nullable Path findAsdfInstallsDir() {
    String asdfDir = System.getenv("ASDF_DATA_DIR");
    Path dir = asdfDir != null && !asdfDir.isBlank() ? Path.of(asdfDir, "installs", "golang")
                                                     : Path.of(System.getProperty("user.home"), ".asdf", "installs", "golang");
    return Files.isDirectory(dir) ? dir : null;
  }

  private static void addChildren(@NotNull Set<String> result, @NotNull Path dir, @NotNull String prefix) {
    if (!Files.isDirectory(dir)) return;
    List<Path> children = new ArrayList<>();
    try (Stream<Path> list = Files.list(dir)) {
      list.filter(child -> child.getFileName().toString().startsWith(prefix)).sorted().forEach(children::add);
    }
    catch (IOException ignored) {
    }
    for (Path child : children) {
      addIfSdk(result, child);
      addIfSdk(result, child.resolve("go"));
    }
  }

  private static void addIfSdk(@NotNull Set<String> result, @Nullable Path dir) {
    if (dir == null || !Files.isRegularFile(dir.resolve("bin").resolve(executableName()))) return;
    try {
      result.add(FileUtil.toSystemIndependentName(dir.toRealPath().toString()));
    }
    catch (IOException ignored) {
    }
  }

  private static String executableName() {
    return System.getProperty("os.name", "").toLowerCase().startsWith("windows") ? "go.exe" : "go";
  }
}
