package com.selradex.sdk;

import com.selradex.log.LoggingKt;
import com.selradex.project.GoApplicationLibrariesService;
import com.selradex.project.GoModuleSettings;
import com.selradex.project.GoProjectLibrariesService;
import com.selradex.sdk.combobox.GoSdkList;
import com.selradex.util.GoUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Finding Go SDKs and their versions, GOPATH roots, and the Go modules of a project. */
public final class GoSdkUtil {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoSdkUtil.class);
  private static final Pattern RELEASE_VERSION = Pattern.compile("(?:go)?(\\d+\\.\\d+(?:\\.\\d+)?(?:(?:beta|rc)\\d+)?)");
  private static final Pattern MAJOR_VERSION = Pattern.compile("^(\\d+\\.\\d+)(?:\\.\\d+|beta\\d+|rc\\d+)?.*");
  private static final Pattern DEVEL_VERSION = Pattern.compile("devel\\s+go(\\d+\\.\\d+).*");
  private static final Pattern GO_SOURCE_VERSION = Pattern.compile("(?:TheVersion|version)\\s*=\\s*[`\"](.+?)[`\"]");
  private static final Key<Boolean> SDK_INITIALIZED = Key.create("go.sdk.automatically.initialized");
  private static final Key<Boolean> SDK_INITIALIZATION_DISABLED = Key.create("go.sdk.automatic.initialization.disabled");

  /** Whether a language feature is there for an element's SDK. */
  public enum FeatureSupported { YES, NO, UNKNOWN }

  private GoSdkUtil() {
  }

  private static String executableName() {
    return System.getProperty("os.name", "").toLowerCase().startsWith("windows") ? "go.exe" : "go";
  }

  /**
   * The SDK home for a chosen folder or file: the go executable and the bin folder stand for their SDK, a
   * packaged layout with libexec for the folder inside.
   */
  public static @NotNull VirtualFile adjustSdkDir(@NotNull VirtualFile dir) {
    VirtualFile result = dir;
    if (!result.isDirectory() && executableName().equals(result.getName()) && result.getParent() != null) {
      result = result.getParent();
    }
    if ("bin".equals(result.getName()) && result.findChild(executableName()) != null && result.getParent() != null) {
      result = result.getParent();
    }
    VirtualFile libexec = result.findChild("libexec");
    if (libexec != null && libexec.isDirectory() && findVersionFile(libexec, false) != null) {
      result = libexec;
    }
    return result;
  }

  /** The file that tells an SDK's version: VERSION, else the version source of the runtime. */
  public static @Nullable VirtualFile findVersionFile(@NotNull VirtualFile sdkDir, boolean refresh) {
    if (refresh) sdkDir.refresh(false, false);
    for (String path : new String[]{"VERSION", "src/runtime/internal/sys/zversion.go", "src/internal/buildcfg/zbootstrap.go"}) {
      VirtualFile file = sdkDir.findFileByRelativePath(path);
      if (file != null && !file.isDirectory()) return file;
    }
    return null;
  }

  /** The version an SDK's version file names, such as "1.19.8" or "devel go1.22-..."; null when it names none. */
  public static @Nullable String retrieveGoVersion(@NotNull VirtualFile versionFile) {
    try {
      String text = new String(versionFile.contentsToByteArray(), StandardCharsets.UTF_8);
      if ("VERSION".equals(versionFile.getName())) {
        String firstLine = text.lines().findFirst().orElse("").trim();
        if (firstLine.startsWith("devel")) return firstLine;
        Matcher matcher = RELEASE_VERSION.matcher(firstLine);
        return matcher.matches() ? matcher.group(1) : null;
      }
      Matcher matcher = GO_SOURCE_VERSION.matcher(text);
      if (matcher.find()) {
        String version = matcher.group(1);
        if (version.startsWith("devel")) return version;
        Matcher release = RELEASE_VERSION.matcher(version);
        return release.matches() ? release.group(1) : null;
      }
    }
    catch (IOException e) {
      LOG.debug("Cannot read Go version from " + versionFile.getPath(), e);
    }
    return null;
  }

  /** The version of the SDK at the home URL. */
  public static @Nullable String retrieveGoVersion(@NotNull String sdkHomeUrl) {
    VirtualFile home = VirtualFileManager.getInstance().findFileByUrl(sdkHomeUrl);
    if (home == null) home = LocalFileSystem.getInstance().findFileByPath(VfsUtilCore.urlToPath(sdkHomeUrl));
    if (home == null) return null;
    VirtualFile versionFile = findVersionFile(adjustSdkDir(home), false);
    return versionFile == null ? null : retrieveGoVersion(versionFile);
  }

  public static @Nullable VirtualFile getGoExecutable(@Nullable VirtualFile sdkRoot) {
    if (sdkRoot == null) return null;
    VirtualFile executable = sdkRoot.findFileByRelativePath("bin/" + executableName());
    return executable != null && !executable.isDirectory() ? executable : null;
  }

  /** "1.19" of "1.19.8", "1.21rc2" or "1.20"; null for other texts. */
  public static @Nullable String getSdkMajorVersion(@Nullable String version) {
    if (version == null) return null;
    Matcher matcher = MAJOR_VERSION.matcher(version.startsWith("go") ? version.substring(2) : version);
    return matcher.matches() ? matcher.group(1) : null;
  }

  /** "1.22" of a development build's "devel go1.22-abcdef ..."; null for other texts. */
  public static @Nullable String getDevelSdkMajorVersion(@Nullable String version) {
    if (version == null) return null;
    Matcher matcher = DEVEL_VERSION.matcher(version.trim());
    return matcher.matches() ? matcher.group(1) : null;
  }

  /**
   * Compares versions by their numbers ("1.9" before "1.19", "1.21rc1" before "1.21.0"); a null version is the
   * oldest, a development build the newest.
   */
  public static int compareVersions(@Nullable String v1, @Nullable String v2) {
    if (v1 == null || v2 == null) return v1 == null ? v2 == null ? 0 : -1 : 1;
    boolean devel1 = v1.startsWith("devel");
    boolean devel2 = v2.startsWith("devel");
    if (devel1 || devel2) return devel1 == devel2 ? 0 : devel1 ? 1 : -1;
    int[] a = versionNumbers(v1);
    int[] b = versionNumbers(v2);
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      int x = i < a.length ? a[i] : 0;
      int y = i < b.length ? b[i] : 0;
      if (x != y) return Integer.compare(x, y);
    }
    return 0;
  }

  /** Major, minor, patch and a fourth number that puts betas and release candidates before the release. */
  private static int[] versionNumbers(String version) {
    String v = version.startsWith("go") ? version.substring(2) : version;
    Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?(?:(beta|rc)(\\d+))?").matcher(v);
    if (!matcher.lookingAt()) return new int[0];
    int major = Integer.parseInt(matcher.group(1));
    int minor = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
    int patch = matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3));
    int pre = matcher.group(4) == null ? Integer.MAX_VALUE
                                       : ("beta".equals(matcher.group(4)) ? 0 : 1000) + Integer.parseInt(matcher.group(5));
    return new int[]{major, minor, patch, pre};
  }

  /** The project's modules with Go support. */
  public static @NotNull Collection<Module> getGoModules(@NotNull Project project) {
    if (project.isDisposed()) return List.of();
    List<Module> result = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      if (!module.isDisposed() && GoModuleSettings.getInstance(module).isGoSupportEnabled()) result.add(module);
    }
    return result;
  }

  /** The GOPATH roots: the ones the user set, then (when allowed) those of the GOPATH environment variable. */
  public static @NotNull Collection<VirtualFile> getGoPathRoots(@Nullable Project project, @Nullable Module module) {
    Set<VirtualFile> result = new LinkedHashSet<>();
    for (String url : GoApplicationLibrariesService.getInstance().getLibraryRootUrls()) addRoot(result, url);
    if (project != null) {
      GoProjectLibrariesService projectLibraries = GoProjectLibrariesService.getInstance(project);
      for (String url : projectLibraries.getLibraryRootUrls()) addRoot(result, url);
      if (projectLibraries.isUseGoPathFromSystemEnvironment()) result.addAll(getGoPathsRootsFromEnvironment(project, module));
    }
    else {
      result.addAll(getGoPathsRootsFromEnvironment(null, module));
    }
    return result;
  }

  private static void addRoot(@NotNull Collection<VirtualFile> roots, @NotNull String url) {
    VirtualFile file = VirtualFileManager.getInstance().findFileByUrl(url);
    if (file != null && file.isDirectory()) roots.add(file);
  }

  /** The existing folders that the GOPATH environment variable names, or the default GOPATH when it is not set. */
  public static @NotNull Collection<VirtualFile> getGoPathsRootsFromEnvironment(@Nullable Project project, @Nullable Module module) {
    Set<VirtualFile> result = new LinkedHashSet<>();
    String goPath = System.getenv("GOPATH");
    if (goPath == null || goPath.isBlank()) {
      VirtualFile defaultGoPath = getDefaultGoPath();
      if (defaultGoPath != null) result.add(defaultGoPath);
      return result;
    }
    for (String path : goPath.split(File.pathSeparator)) {
      if (path.isBlank()) continue;
      VirtualFile file = LocalFileSystem.getInstance().findFileByPath(FileUtil.expandUserHome(path.trim()));
      if (file != null && file.isDirectory()) result.add(file);
    }
    return result;
  }

  /** ~/go, the GOPATH the go tool uses when none is set, if it exists. */
  public static @Nullable VirtualFile getDefaultGoPath() {
    VirtualFile file = LocalFileSystem.getInstance().findFileByPath(System.getProperty("user.home") + "/go");
    return file != null && file.isDirectory() ? file : null;
  }

  public static @NotNull Collection<VirtualFile> getGoPathSources(@Nullable Project project, @Nullable Module module, boolean includeVendor) {
    return childrenOfRoots(getGoPathRoots(project, module), "src");
  }

  public static @NotNull Collection<VirtualFile> getGoPathBins(@Nullable Project project, @Nullable Module module, boolean includeVendor) {
    return childrenOfRoots(getGoPathRoots(project, module), "bin");
  }

  private static Collection<VirtualFile> childrenOfRoots(Collection<VirtualFile> roots, String name) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile root : roots) {
      VirtualFile child = root.findChild(name);
      if (child != null && child.isDirectory()) result.add(child);
    }
    return result;
  }

  /** Whether the file or folder is in the sources of the project's SDK. */
  public static boolean isInSdk(@Nullable PsiFileSystemItem item) {
    if (item == null) return false;
    VirtualFile file = item.getVirtualFile();
    if (file == null) return false;
    VirtualFile srcDir = GoSdkService.getInstance(item.getProject()).getSdk(GoUtil.module(item)).getSrcDir();
    return srcDir != null && VfsUtilCore.isAncestor(srcDir, file, false);
  }

  /** The import path of a folder: its path below the SDK's src or a GOPATH src folder; null elsewhere. */
  public static @Nullable String getImportPath(@Nullable PsiDirectory directory, boolean withVendoring) {
    if (directory == null) return null;
    VirtualFile file = directory.getVirtualFile();
    if (file == null) return null;
    Project project = directory.getProject();
    Module module = GoUtil.module(directory);
    List<VirtualFile> sourceRoots = new ArrayList<>(getGoPathSources(project, module, withVendoring));
    VirtualFile srcDir = GoSdkService.getInstance(project).getSdk(module).getSrcDir();
    if (srcDir != null) sourceRoots.add(srcDir);
    for (VirtualFile root : sourceRoots) {
      String relativePath = VfsUtilCore.getRelativePath(file, root, '/');
      if (relativePath != null) return relativePath;
    }
    return null;
  }

  /** A folder to start looking for an SDK in: the usual install folder, else the user's home. */
  public static @Nullable VirtualFile suggestSdkDirectory() {
    for (String path : new String[]{"/usr/local/go", "/usr/lib/go", System.getProperty("user.home") + "/sdk", System.getProperty("user.home")}) {
      VirtualFile file = LocalFileSystem.getInstance().findFileByPath(path);
      if (file != null && file.isDirectory()) return file;
    }
    return null;
  }

  /** The SDKs known to the IDE that can serve the module, newest first. */
  public static @NotNull List<GoSdk> getCompatibleGoSdks(@NotNull Project project, @Nullable Module module) {
    List<GoSdk> result = new ArrayList<>();
    for (GoSdk sdk : GoSdkList.getInstance().getAllGoSdks()) {
      if (sdk != GoSdk.NULL) result.add(sdk);
    }
    return result;
  }

  /** Keeps the SDK of the project from being chosen automatically. */
  public static void disableAutomaticSdkInitialization(@NotNull Project project) {
    project.putUserData(SDK_INITIALIZATION_DISABLED, true);
  }

  /** Chooses an SDK automatically, once for the project. */
  public static void automaticallyInitializeSdkOnce(@NotNull Project project, @Nullable Module module) {
    if (project.isDisposed() || Boolean.TRUE.equals(project.getUserData(SDK_INITIALIZED))) return;
    project.putUserData(SDK_INITIALIZED, true);
    automaticallyInitializeSdk(project, module);
  }

  /**
   * When the project has no valid SDK, chooses the newest valid SDK the IDE knows (configured, found on this
   * machine or being downloaded) and sets it for the project.
   */
  public static void automaticallyInitializeSdk(@NotNull Project project, @Nullable Module module) {
    if (project.isDisposed() || Boolean.TRUE.equals(project.getUserData(SDK_INITIALIZATION_DISABLED))) return;
    GoSdkService sdkService = GoSdkService.getInstance(project);
    if (sdkService.getSdk(module).isValid()) {
      LOG.debug("Automatic SDK initialization: skipped: SDK is already set");
      return;
    }
    List<GoSdk> sdks = GoSdkList.getInstance().getAllGoSdks();
    if (sdks.isEmpty()) {
      GoSdkList.getInstance().reloadSdks(project, loaded -> {});
      sdks = GoSdkList.getInstance().getAllGoSdks();
    }
    for (GoSdk sdk : sdks) {
      if (sdk.isValid()) {
        LOG.info("Go SDK is set automatically: " + sdk);
        com.intellij.openapi.application.ApplicationManager.getApplication().invokeAndWait(() -> {
          if (!project.isDisposed()) sdkService.setSdk(sdk);
        });
        return;
      }
    }
    LOG.debug("Automatic SDK initialization: no valid SDK found");
  }

  /**
   * Whether the element's SDK has the feature: YES or NO by the SDK's version, UNKNOWN without an SDK (or, with
   * yesIfUnknown, YES then).
   */
  public static @NotNull FeatureSupported featureSupported(@Nullable PsiElement element, boolean yesIfUnknown,
                                                           @NotNull Predicate<GoSdkVersion> feature) {
    if (element == null || !element.isValid()) return yesIfUnknown ? FeatureSupported.YES : FeatureSupported.UNKNOWN;
    GoSdk sdk = GoSdkService.getInstance(element.getProject()).getSdk(GoUtil.module(element));
    GoSdkVersion version = sdk.getMajorVersion();
    if (version == GoSdkVersion.UNKNOWN) return yesIfUnknown ? FeatureSupported.YES : FeatureSupported.UNKNOWN;
    return feature.test(version) ? FeatureSupported.YES : FeatureSupported.NO;
  }

  /** What caches of the SDK's and libraries' contents depend on. */
  public static @NotNull java.util.List<Object> getSdkAndLibrariesCacheDependencies(@NotNull Project project, @Nullable Module module) {
    return java.util.List.of(GoSdkService.getInstance(project), ProjectRootManager.getInstance(project));
  }
}
