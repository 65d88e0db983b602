package com.selradex.sdk;

import com.selradex.util.GoUtil;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;

import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Helpers about Go SDKs and their versions. */
public final class GoSdkUtil {
  private static final Pattern RELEASE_VERSION = Pattern.compile("(?:go)?(\\d+)\\.(\\d+)(?:[.\\w-]*)");
  private static final Pattern DEVEL_VERSION = Pattern.compile("devel\\s+(?:go)?(\\d+)\\.(\\d+).*");

  private GoSdkUtil() {
  }

  /** Whether the Go version of the element's SDK has a feature. */
  public enum FeatureSupported {
    YES, NO, UNKNOWN
  }

  /**
   * Asks the feature of the major version of the SDK that the element's module uses. With no known version
   * the answer is UNKNOWN, or YES when {@code supportedIfUnknown} says an unknown version is taken to have it.
   */
  public static @NotNull FeatureSupported featureSupported(@NotNull PsiElement element,
                                                           boolean supportedIfUnknown,
                                                           @NotNull Predicate<GoSdkVersion> feature) {
    Module module = GoUtil.module(element);
    GoSdkVersion version = GoSdkService.getInstance(element.getProject()).getSdk(module).getMajorVersion();
    if (version == null || version == GoSdkVersion.UNKNOWN) return supportedIfUnknown ? FeatureSupported.YES : FeatureSupported.UNKNOWN;
    return feature.test(version) ? FeatureSupported.YES : FeatureSupported.NO;
  }

  /** The SDK folder to use for a chosen folder: the folder itself. */
  public static @Nullable com.intellij.openapi.vfs.VirtualFile adjustSdkDir(@Nullable com.intellij.openapi.vfs.VirtualFile dir) {
    return dir;
  }

  /** The file that tells an SDK's version: VERSION at its root, or the runtime's zversion.go in older SDKs. */
  public static @Nullable com.intellij.openapi.vfs.VirtualFile findVersionFile(@Nullable com.intellij.openapi.vfs.VirtualFile sdkDir,
                                                                                boolean setupFsRoots) {
    if (sdkDir == null) return null;
    var version = sdkDir.findChild("VERSION");
    return version != null ? version : sdkDir.findFileByRelativePath("src/runtime/internal/sys/zversion.go");
  }

  /** The version the version file tells, "1.21.3" for "go1.21.3". */
  public static @Nullable String retrieveGoVersion(@Nullable com.intellij.openapi.vfs.VirtualFile versionFile) {
    if (versionFile == null) return null;
    try {
      String text = new String(versionFile.contentsToByteArray(), java.nio.charset.StandardCharsets.UTF_8);
      Matcher matcher = Pattern.compile("go(\\d+(?:\\.\\d+)*(?:[a-z]+\\d+)?)").matcher(text);
      return matcher.find() ? matcher.group(1) : null;
    }
    catch (java.io.IOException e) {
      return null;
    }
  }

  /** Whether the file lies in the SDK of its module. */
  public static boolean isInSdk(@Nullable com.selradex.psi.GoFile file) {
    var virtualFile = file == null ? null : file.getOriginalFile().getVirtualFile();
    if (virtualFile == null) return false;
    GoSdk sdk = GoSdkService.getInstance(file.getProject()).getSdk(GoUtil.module(file));
    String home = sdk == null ? null : sdk.getHomePath();
    return home != null && !home.isEmpty() && virtualFile.getPath().startsWith(home);
  }

  /** The major version of a release version text: "go1.21.3" and "1.21" give "1.21". */
  public static @Nullable String getSdkMajorVersion(@NotNull String version) {
    Matcher matcher = RELEASE_VERSION.matcher(version.trim());
    return matcher.matches() ? matcher.group(1) + "." + matcher.group(2) : null;
  }

  /** The major version of a development build's version text: "devel go1.23-abc" gives "1.23". */
  public static @Nullable String getDevelSdkMajorVersion(@NotNull String version) {
    Matcher matcher = DEVEL_VERSION.matcher(version.trim());
    return matcher.matches() ? matcher.group(1) + "." + matcher.group(2) : null;
  }
}
