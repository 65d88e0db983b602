/*
 * Describes a Go SDK installation and answers which Go language and toolchain features it
 * supports. The static factories turn a home path or URL into a virtual directory, find that
 * directory's version file, and build a GoSdkImpl from it. When any step finds nothing, they
 * return the shared NULL object, so callers never get null. The feature checks compare
 * getMajorVersion against fixed GoSdkVersion thresholds or ask GoSdkVersion directly, and two of
 * them also require a Registry flag. Constants name the first version for features whose
 * thresholds are shared elsewhere.
 */
package com.selradex.sdk;

import com.selradex.formatter.GoFormattingRules;
import com.selradex.i18n.GoBundle;
import com.selradex.inspections.buildTag.GoBuildDirectiveOptions;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.Collection;
import java.util.Collections;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.selradex.sdk.GoSdkVersion.*;

/**
 * Services that provides certain information and actions for Go Sdk
 */
public interface GoSdk extends GoBasedSdk {
  /**
   * The first major version for each named feature. Several features share the same threshold, so
   * a feature's threshold can be changed here without touching the others.
   */
  GoSdkVersion DIGIT_SEPARATOR_VERSION = GO_1_13;
  GoSdkVersion BINARY_DIGITS_VERSION = GO_1_13;
  GoSdkVersion OCTAL_PREFIX_VERSION = GO_1_13;
  GoSdkVersion HEX_FLOATS_VERSION = GO_1_13;
  GoSdkVersion ERROR_WRAPPERS_VERSION = GO_1_13;

  GoSdkVersion DARWIN_ARM64_VERSION = GO_1_16;
  GoSdkVersion RETRACT_DIRECTIVE_VERSION = GO_1_16;

  GoSdkVersion MULTI_ERRORS_VERSION = GO_1_20;

  GoSdkVersion TOOLCHAINS_VERSION = GO_1_21;

  GoSdkVersion GODEBUG_DIRECTIVE_VERSION = GO_1_23;

  GoSdkVersion TOOL_DIRECTIVE_VERSION = GO_1_24;

  GoSdkVersion IGNORE_DIRECTIVE_VERSION = GO_1_25;

  /**
   * Null object returned by every factory when the home directory or its version file cannot be
   * found. It has no version, no files and no roots, and isValid is false.
   */
  GoSdk NULL = new GoSdk() {
    @Nullable
    @Override
    public String getVersion() {
      return null;
    }

    @NotNull
    @Override
    public GoSdkVersion getMajorVersion() {
      // UNKNOWN rather than null, so the version-gated default methods still have a GoSdkVersion
      // to compare.
      return GoSdkVersion.UNKNOWN;
    }

    @Nullable
    @Override
    public String getVersionFilePath() {
      return null;
    }

    @NotNull
    @Override
    public String getHomeUrl() {
      return "";
    }

    @Nullable
    @Override
    public VirtualFile getSdkRoot() {
      return null;
    }

    @Nullable
    @Override
    public VirtualFile getSrcDir() {
      return null;
    }

    @Nullable
    @Override
    public VirtualFile getExecutable() {
      return null;
    }

    @NotNull
    @Override
    public Collection<VirtualFile> getRootsToAttach() {
      // An empty list rather than null, which keeps the @NotNull contract callers rely on.
      return Collections.emptyList();
    }

    @Override
    public boolean isValid() {
      // This is how callers tell the null SDK apart from a resolved one.
      return false;
    }

    @Override
    public @Nullable Icon getIcon() {
      return null;
    }

    @Override
    public String toString() {
      return "GoSdk.NULL";
    }
  };

  @NotNull
  static GoSdk fromHomePath(@Nullable String homePath) {
    // Same as calling with setupFsRoots false, so only files the virtual file system already knows
    // about are found.
    return fromHomePath(homePath, false);
  }

  @NotNull
  static GoSdk fromHomePath(@Nullable String homePath, boolean setupFsRoots) {
    // A missing path yields NULL without touching the file system.
    if (homePath == null) return NULL;
    LocalFileSystem localFileSystem = LocalFileSystem.getInstance();
    // With setupFsRoots true, the refreshing lookup can find a directory the VFS has not indexed
    // yet. The plain lookup only sees known files.
    VirtualFile dir =
      setupFsRoots ? localFileSystem.refreshAndFindFileByPath(homePath) : localFileSystem.findFileByPath(homePath);
    // setupFsRoots is passed on, so the version-file search uses the same refresh choice.
    return fromDirectory(dir, setupFsRoots);
  }

  @NotNull
  static GoSdk fromUrl(@Nullable String homeUrl) {
    return fromUrl(homeUrl, false);
  }

  @NotNull
  static GoSdk fromUrl(@Nullable String homeUrl, boolean setupFsRoots) {
    // A missing URL yields NULL, just as a missing path does in fromHomePath.
    if (homeUrl == null) return NULL;
    VirtualFileManager virtualFileManager = VirtualFileManager.getInstance();
    // Same refresh-or-plain choice as fromHomePath, but resolved by URL through
    // VirtualFileManager.
    VirtualFile dir =
      setupFsRoots ? virtualFileManager.refreshAndFindFileByUrl(homeUrl) : virtualFileManager.findFileByUrl(homeUrl);
    return fromDirectory(dir, setupFsRoots);
  }

  @SuppressWarnings("DuplicatedCode")
  @NotNull
  private static GoSdk fromDirectory(@Nullable VirtualFile dir, boolean setupFsRoots) {
    // The path or URL did not resolve to a file, so there is no SDK.
    if (dir == null) return NULL;

    // The directory returned by adjustSdkDir, not dir itself, is used both for the version-file
    // search and as the stored home URL.
    var adjustedSdkDir = GoSdkUtil.adjustSdkDir(dir);
    VirtualFile versionFile = GoSdkUtil.findVersionFile(adjustedSdkDir, setupFsRoots);
    // An existing directory without a version file is still treated as no SDK, so every GoSdkImpl
    // built here has a version file path.
    if (versionFile == null) return NULL;
    String version = GoSdkUtil.retrieveGoVersion(versionFile);

    // GoSdkImpl parses the version text into the major version that drives all the feature checks.
    return new GoSdkImpl(adjustedSdkDir.getUrl(), version, versionFile.getPath());
  }

  @NotNull
  GoSdkVersion getMajorVersion();

  @Nullable
  String getVersionFilePath();

  /**
   * @deprecated use {@link #getHomeUrl()}
   */
  @Deprecated
  @NotNull
  default @NlsSafe String getHomePath() {
    return VfsUtilCore.urlToPath(getHomeUrl());
  }

  @Nullable
  VirtualFile getSdkRoot();

  @NotNull
  Collection<VirtualFile> getRootsToAttach();

  default GoFormattingRules getFormattingRules() {
    // A new rules object is built on each call from the current major version.
    return new GoFormattingRules(getMajorVersion());
  }

  /**
   * @return sdk name prefixed with "Go ", e.g. "Go 1.12.0"
   */
  @Override
  default @Nls String getName() {
    @NlsSafe String version = getVersion();
    // For example, version "1.21.0" gives "Go 1.21.0". A null version is replaced by the localized
    // no-version text from GoBundle.
    return "Go " + StringUtil.notNullize(version, GoBundle.message("go.sdk.no.version.text"));
  }

  default boolean supportsAppEngine() {
    // The gated defaults below all follow one pattern: an isAtLeast comparison of the major
    // version against a fixed threshold.
    return getMajorVersion().isAtLeast(GO_1_11);
  }

  default boolean supportsVendoringByDefault() {
    return getMajorVersion().isAtLeast(GO_1_6);
  }

  default boolean supportsInternalPackages() {
    return getMajorVersion().isAtLeast(GO_1_5);
  }

  default boolean supportsSdkInternalPackages() {
    return getMajorVersion().isAtLeast(GO_1_4);
  }

  default boolean supportsCanonicalPaths() {
    return getMajorVersion().isAtLeast(GO_1_4);
  }

  default boolean supportsDefaultGoPath() {
    // Both the Registry flag and the version check must pass. Disabling the flag turns the feature
    // off even for new SDKs.
    return Registry.is("go.default.go.path.supported") && getMajorVersion().isAtLeast(GO_1_8);
  }

  default boolean supportsComparingTagsInStructures() {
    // Inverted check: true only while the major version is below GO_1_8.
    return getMajorVersion().isLessThan(GO_1_8);
  }

  default boolean supportsSubTests() {
    return getMajorVersion().isAtLeast(GO_1_7);
  }

  default boolean supportsMultiPackageCoverage() {
    return getMajorVersion().isAtLeast(GO_1_10);
  }

  default boolean supportsJsonTestsOutput() {
    // Gated by a Registry flag as well as the version, like supportsDefaultGoPath.
    return Registry.is("go.testing.json.mode") && getMajorVersion().isAtLeast(GO_1_10);
  }

  default boolean requiredTransitivePackagesRebuildOnDebug() {
    return getMajorVersion().isAtLeast(GO_1_9);
  }

  default boolean supportsCompilerCache() {
    return getMajorVersion().isAtLeast(GO_1_10);
  }

  default boolean supportsPatternBasedCachingStrategy() {
    return getMajorVersion().isAtLeast(GO_1_10);
  }

  default boolean requiresLdFlagsOnDebug() {
    // Inverted check, true only below GO_1_9, so it is the opposite of
    // requiredTransitivePackagesRebuildOnDebug.
    return getMajorVersion().isLessThan(GO_1_9);
  }

  default boolean supportsTypeAliases() {
    return getMajorVersion().isAtLeast(GO_1_9);
  }

  default boolean supportsAtSignInImportPath() {
    // Inverted check: true only below GO_1_11.
    return getMajorVersion().isLessThan(GO_1_11);
  }

  default boolean supportsModules() {
    return getMajorVersion().isAtLeast(GO_1_11);
  }

  // vet was removed in 1.12
  default boolean supportsToolVet() {
    return getMajorVersion().isLessThan(GO_1_12);
  }

  default boolean supportsAnyTypeForMethodExprReceiver() {
    return getMajorVersion().isAtLeast(GO_1_10);
  }

  default boolean supportsDigitSeparator() {
    // The decision is delegated to GoSdkVersion, so its threshold lives there rather than in this
    // interface.
    return getMajorVersion().supportsDigitSeparator();
  }

  default boolean supportsBinaryDigits() {
    return getMajorVersion().supportsBinaryDigits();
  }

  default boolean supportsOctalPrefix() {
    return getMajorVersion().supportsOctalPrefix();
  }

  default boolean supportsHexFloats() {
    return getMajorVersion().supportsHexFloats();
  }

  default boolean supportsSignedShift() {
    return getMajorVersion().supportsSignedShift();
  }

  default boolean supportsOverlappingEmbeddedInterfaces() {
    return getMajorVersion().supportsOverlappingEmbeddedInterfaces();
  }

  default boolean supportsModulesWithVendorByDefault() {
    return getMajorVersion().isAtLeast(GO_1_14);
  }

  default boolean supportsTempGoModFile() {
    return getMajorVersion().isAtLeast(GO_1_14);
  }

  default boolean supportsGoModCacheEnvironmentVariable() {
    return getMajorVersion().isAtLeast(GO_1_15);
  }

  default boolean supportsDarwinArm64() {
    // Uses the named constant, so the threshold is defined in one place.
    return getMajorVersion().isAtLeast(DARWIN_ARM64_VERSION);
  }

  default boolean supportsPanicOnExit0() {
    return getMajorVersion().isAtLeast(GO_1_16);
  }

  default boolean supportsRetractDirective() {
    return getMajorVersion().isAtLeast(RETRACT_DIRECTIVE_VERSION);
  }

  default boolean hasModuleAwareModeByDefault() {
    return getMajorVersion().isAtLeast(GO_1_16);
  }

  default boolean supportsGoEmbedDirective() {
    return getMajorVersion().supportsGoEmbedDirective();
  }

  default boolean supportsSliceToArrayPointerConversion() {
    return getMajorVersion().supportsSliceToArrayPointerConversion();
  }

  default boolean supportsFuzzing() {
    return getMajorVersion().supportsFuzzing();
  }

  default boolean prefersInstallOverGet() {
    return getMajorVersion().isAtLeast(GoSdkVersion.GO_1_17);
  }

  default boolean hasGoGetMinusDAlwaysEnabled() {
    return getMajorVersion().isAtLeast(GoSdkVersion.GO_1_18);
  }

  default boolean supportsGenerics() {
    return getMajorVersion().supportsGenerics();
  }

  default boolean supportsTypeDeclarationInGenerics() {
    return getMajorVersion().isAtLeast(GO_1_20);
  }

  default boolean doesModTidyDuringModVendor() {
    // Inverted check: true only below GO_1_18, the same version from which supportsWorkspaceMode
    // turns true.
    return getMajorVersion().isLessThan(GO_1_18);
  }

  default boolean supportsWorkspaceMode() {
    return getMajorVersion().isAtLeast(GO_1_18);
  }

  default boolean supportsUnixBuildConstraint() {
    return getMajorVersion().supportsUnixBuildConstraint();
  }

  default boolean supportsSliceToArrayConversion() {
    return getMajorVersion().supportsSliceToArrayConversion();
  }

  default boolean supportsToolchains() {
    return getMajorVersion().isAtLeast(TOOLCHAINS_VERSION);
  }

  default boolean supportsModDownloadVerboseOutput() {
    return getMajorVersion().isAtLeast(GO_1_14);
  }

  default boolean supportsApplicationCoverage() {
    return getMajorVersion().isAtLeast(GO_1_20);
  }

  default boolean supportsMoreRobustTest2Json() {
    return getMajorVersion().isAtLeast(GO_1_20);
  }

  default boolean reportsAnonymousInterfaceCycles() {
    return getMajorVersion().reportsAnonymousInterfaceCycles();
  }

  default boolean supportsGoDebugDirectiveInComments() {
    return getMajorVersion().supportsGoDebugDirectiveInComments();
  }

  default boolean supportsGoDebugDirectiveInGoModFile() {
    return getMajorVersion().supportsGoDebugDirectiveInGoModFile();
  }

  default boolean supportsToolDirective() {
    return getMajorVersion().isAtLeast(TOOL_DIRECTIVE_VERSION);
  }

  default boolean supportsIgnoreDirective() {
    return getMajorVersion().isAtLeast(IGNORE_DIRECTIVE_VERSION);
  }

  @NotNull
  default GoBuildDirectiveOptions getGoBuildDirectiveOptions() {
    // The build-directive options are derived entirely from the major version.
    return GoBuildDirectiveOptions.getGoBuildDirectiveOptions(getMajorVersion());
  }
}
