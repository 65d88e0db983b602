package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoPackageClause;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for the //go:build directive: it stands before the package clause, once a file, and holds a build
 * expression of tags joined by ||, && and ! with parentheses. The unix tag is known from Go 1.19 on.
 */
public final class GoBuildDirectiveSpecChecker extends GoErrorsChecker {
  public GoBuildDirectiveSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitComment(@NotNull PsiComment comment) {
    super.visitComment(comment);
    if (!GoPsiUtil.isGoBuildDirective(comment)) return;
    if (!(comment.getParent() instanceof GoFile file) || isAfterPackageClause(comment, file)) {
      myHolder.newAnnotation(HighlightSeverity.WARNING, comment,
                             GoInspectionMessageWithI18n.message("go.error.annotator.misplaced.go.build.directive")).create();
      return;
    }
    for (PsiElement previous = comment.getPrevSibling(); previous != null; previous = previous.getPrevSibling()) {
      if (GoPsiUtil.isGoBuildDirective(previous)) {
        myHolder.newErrorAnnotation(comment, GoInspectionMessageWithI18n.message("go.error.annotator.multiple.go.build.directives"))
          .create();
        return;
      }
    }
    String expression = StringUtil.trimStart(comment.getText(), "//").substring("go:build".length()).trim();
    if (expression.isEmpty() || !new ExpressionParser(expression).parse()) {
      myHolder.newErrorAnnotation(comment, GoInspectionMessageWithI18n.message("go.error.annotator.invalid.go.build.expression"))
        .create();
      return;
    }
    if (expression.matches(".*(?<![\\w.])unix(?![\\w.]).*") &&
        GoSdkUtil.featureSupported(comment, true, GoSdkVersion::supportsUnixBuildConstraint) == GoSdkUtil.FeatureSupported.NO) {
      myHolder.newAnnotation(HighlightSeverity.WARNING, comment,
                             GoInspectionMessageWithI18n.message("go.error.annotator.unix.build.constraint.requires.go.1.19")).create();
    }
  }

  private static boolean isAfterPackageClause(@NotNull PsiComment comment, @NotNull GoFile file) {
    GoPackageClause clause = PsiTreeUtil.getChildOfType(file, GoPackageClause.class);
    return clause != null && clause.getTextRange().getStartOffset() < comment.getTextRange().getStartOffset();
  }

  /** Reads expr = and ('||' and)*; and = not ('&&' not)*; not = '!' not | '(' expr ')' | tag. */
  private static final class ExpressionParser {
    private final String myText;
    private int myPos;

    private ExpressionParser(@NotNull String text) {
      myText = text;
    }

    boolean parse() {
      return or() && skipSpaces() == myText.length();
    }

    private boolean or() {
      if (!and()) return false;
      while (take("||")) {
        if (!and()) return false;
      }
      return true;
    }

    private boolean and() {
      if (!not()) return false;
      while (take("&&")) {
        if (!not()) return false;
      }
      return true;
    }

    private boolean not() {
      if (take("!")) return not();
      if (take("(")) return or() && take(")");
      skipSpaces();
      int start = myPos;
      while (myPos < myText.length() && (Character.isLetterOrDigit(myText.charAt(myPos)) || "_.".indexOf(myText.charAt(myPos)) >= 0)) {
        myPos++;
      }
      return myPos > start;
    }

    private boolean take(@NotNull String token) {
      skipSpaces();
      if (!myText.startsWith(token, myPos)) return false;
      myPos += token.length();
      return true;
    }

    private int skipSpaces() {
      while (myPos < myText.length() && Character.isWhitespace(myText.charAt(myPos))) myPos++;
      return myPos;
    }
  }
}
