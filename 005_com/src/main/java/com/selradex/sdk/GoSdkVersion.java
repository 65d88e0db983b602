/*
 * Lists Go language versions in ascending declaration order, so compareTo ranks them with UNKNOWN
 * lowest and GO_DEVEL highest. fromText maps a version string to a constant. Each
 * supports/has/reports predicate gates a language or library feature on a minimum version through
 * isAtLeast.
 */
package com.selradex.sdk;

import java.util.Set;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum GoSdkVersion {
  UNKNOWN("unknown"),
  GO_1_1("1.1"),
  GO_1_2("1.2"),
  GO_1_3("1.3"),
  GO_1_4("1.4"),
  GO_1_5("1.5"),
  GO_1_6("1.6"),
  GO_1_7("1.7"),
  GO_1_8("1.8"),
  GO_1_9("1.9"),
  GO_1_10("1.10"),
  GO_1_11("1.11"),
  GO_1_12("1.12"),
  GO_1_13("1.13"),
  GO_1_14("1.14"),
  GO_1_15("1.15"),
  GO_1_16("1.16"),
  GO_1_17("1.17"),
  GO_1_18("1.18"),
  GO_1_19("1.19"),
  GO_1_20("1.20"),
  GO_1_21("1.21"),
  GO_1_22("1.22"),
  GO_1_23("1.23"),
  GO_1_24("1.24"),
  GO_1_25("1.25"),
  GO_1_26("1.26"),
  GO_DEVEL("devel");

  private final String myText;
  /**
   * Holds only release texts, "1.1" through "1.26", excluding UNKNOWN and GO_DEVEL.
   */
  public static final Set<String> KNOWN_VERSIONS = StreamEx.of(values())
    .filter(it -> it != UNKNOWN && it != GO_DEVEL)
    .map(it -> it.myText)
    .toImmutableSet();

  GoSdkVersion(@NotNull String text) {
    myText = text;
  }

  @Override
  public String toString() {
    return myText;
  }

  /**
   * Comparing against UNKNOWN is always false. UNKNOWN as receiver fails for any real version
   * because it ranks lowest, while GO_DEVEL passes all. Example: GO_1_21.isAtLeast(GO_1_18) is
   * true.
   */
  public boolean isAtLeast(@NotNull GoSdkVersion version) {
    return version != UNKNOWN && compareTo(version) >= 0;
  }

  /**
   * Also false for an UNKNOWN argument, so for that argument isLessThan and isAtLeast are both
   * false, not complements; UNKNOWN.isLessThan(GO_1_1) is true.
   */
  public boolean isLessThan(@NotNull GoSdkVersion version) {
    return version != UNKNOWN && compareTo(version) < 0;
  }

  /**
   * A release major version is tried first, then a devel one. Null input or a major version
   * matching no constant text falls back to GO_DEVEL, treating unrecognised versions as newest.
   * Texts are unique, so scanning from the end changes only which constant is reached first.
   */
  public static @NotNull GoSdkVersion fromText(@Nullable String version) {
    if (version != null) {
      String majorVersion = GoSdkUtil.getSdkMajorVersion(version);
      if (majorVersion == null) {
        majorVersion = GoSdkUtil.getDevelSdkMajorVersion(version);
      }
      if (majorVersion != null) {
        GoSdkVersion[] versions = values();
        for (int i = versions.length - 1; i >= 0; i--) {
          GoSdkVersion ver = versions[i];
          if (ver.toString().equals(majorVersion)) {
            return ver;
          }
        }
      }
    }
    return GO_DEVEL;
  }

  /**
   * These thresholds come from GoSdk constants rather than fixed enum members.
   */
  public boolean supportsDigitSeparator() {
    return isAtLeast(GoSdk.DIGIT_SEPARATOR_VERSION);
  }

  public boolean supportsBinaryDigits() {
    return isAtLeast(GoSdk.BINARY_DIGITS_VERSION);
  }

  public boolean supportsOctalPrefix() {
    return isAtLeast(GoSdk.OCTAL_PREFIX_VERSION);
  }

  public boolean supportsHexFloats() {
    return isAtLeast(GoSdk.HEX_FLOATS_VERSION);
  }

  public boolean supportsSignedShift() {
    return isAtLeast(GO_1_13);
  }

  public boolean supportsOverlappingEmbeddedInterfaces() {
    return isAtLeast(GO_1_14);
  }

  public boolean supportsGoEmbedDirective() {
    return isAtLeast(GO_1_16);
  }

  public boolean supportsSliceToArrayPointerConversion() {
    return isAtLeast(GO_1_17);
  }

  public boolean supportsFuzzing() {
    return isAtLeast(GO_1_18);
  }

  public boolean supportsGenerics() {
    return isAtLeast(GO_1_18);
  }

  public boolean supportsReverseTypeInference() {
    return isAtLeast(GO_1_21);
  }

  public boolean supportsGoEmbedAllPatternPrefix() {
    return isAtLeast(GO_1_18);
  }

  public boolean supportsUnixBuildConstraint() {
    return isAtLeast(GO_1_19);
  }

  public boolean supportsSliceToArrayConversion() {
    return isAtLeast(GO_1_20);
  }

  public boolean supportsOverlayFiles() {
    return isAtLeast(GO_1_16);
  }

  public boolean supportsBasicInterfacesSatisfyingComparable() {
    return isAtLeast(GO_1_20);
  }

  public boolean supportsMultiErrors() {
    return isAtLeast(GoSdk.MULTI_ERRORS_VERSION);
  }

  public boolean supportsErrorsIsAndErrorsAs() {
    return isAtLeast(GoSdk.ERROR_WRAPPERS_VERSION);
  }

  public boolean supportsMinMaxClearBuiltinFunctions() {
    return isAtLeast(GO_1_21);
  }

  public boolean supportsRangeOverInt() {
    return isAtLeast(GO_1_22);
  }

  public boolean supportsRangeOverFunc() {
    return isAtLeast(GO_1_22);
  }

  /**
   * Only exactly 1.22 needs the experiment; later versions support range-over-func without it.
   */
  public boolean requiresExperimentForRangeOverFunc() {
    return this == GO_1_22;
  }

  public boolean supportsGenericTypeAliases() {
    return isAtLeast(GO_1_23);
  }

  /**
   * Likewise only exactly 1.23 needs the experiment for generic type aliases.
   */
  public boolean requiresExperimentForGenericTypeAliases() {
    return this == GO_1_23;
  }
  public boolean hasPerIterationScopeLoopVar() {
    return isAtLeast(GO_1_22);
  }

  public boolean reportsAnonymousInterfaceCycles() {
    return isAtLeast(GO_1_21);
  }

  public boolean supportsGoDebugDirectiveInComments() {
    return isAtLeast(GO_1_21);
  }

  public boolean supportsGoDebugDirectiveInGoModFile() {
    return isAtLeast(GO_1_23);
  }

  public boolean hasRuntimeAddCleanup() {
    return isAtLeast(GO_1_24);
  }

  /**
   * GO_1_26 is the newest release constant, so these checks pass only for it and GO_DEVEL.
   */
  public boolean supportsNewWithExpression() {
    return isAtLeast(GO_1_26);
  }

  public boolean hasErrorsAsType() {
    return isAtLeast(GO_1_26);
  }

  public boolean supportsRecursiveTypeConstraints() {
    return isAtLeast(GO_1_26);
  }
}
