/*
 * Defines parsing for the Go regular expression dialect by reusing the platform regexp parser. It
 * plugs in a Go-specific capability set and its own file element type. Created files are plain
 * RegExpFile instances bound to the Go regexp language.
 */
package com.selradex.regexp;

import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;

import java.util.EnumSet;

import org.intellij.lang.regexp.RegExpCapability;
import org.intellij.lang.regexp.RegExpFile;
import org.intellij.lang.regexp.RegExpParserDefinition;
import org.jetbrains.annotations.NotNull;

import static org.intellij.lang.regexp.RegExpCapability.*;

public final class GoRegExpParserDefinition extends RegExpParserDefinition {
  /**
   * Static, so a single file element type exists for the language however many definition
   * instances are created.
   */
  private static final IFileElementType GO_REGEXP_FILE = new IFileElementType("GO_REGEXP_FILE", GoRegExpLanguage.INSTANCE);

  /**
   * These capabilities switch on the parser features of this dialect; the same set object is
   * returned on every call rather than a copy.
   */
  private final EnumSet<RegExpCapability> CAPABILITIES = EnumSet.of(UNICODE_CATEGORY_SHORTHAND,
                                                                    CARET_NEGATED_PROPERTIES,
                                                                    EXTENDED_UNICODE_CHARACTER,
                                                                    OCTAL_NO_LEADING_ZERO,
                                                                    DANGLING_METACHARACTERS,
                                                                    POSIX_BRACKET_EXPRESSIONS);

  @Override
  @NotNull
  public EnumSet<RegExpCapability> getCapabilities() {
    return CAPABILITIES;
  }

  @Override
  @NotNull
  public IFileElementType getFileNodeType() {
    return GO_REGEXP_FILE;
  }

  @Override
  @NotNull
  public PsiFile createFile(@NotNull FileViewProvider viewProvider) {
    // Passing GoRegExpLanguage binds the file to this dialect instead of the default regexp
    // language.
    return new RegExpFile(viewProvider, GoRegExpLanguage.INSTANCE);
  }
}
