package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoType;
import com.selradex.psi.GoVarDeclaration;
import com.selradex.psi.GoVarSpec;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's rules for the //go:embed directive (Go 1.16 on): the file imports "embed"; the directive stands just before
 * the package-level declaration of one variable without initializer, of type string, []byte or embed.FS; it names
 * valid patterns (the all: prefix from Go 1.18 on), and a pattern without wildcards names an existing file.
 */
public final class GoEmbedDirectiveSpecChecker extends GoErrorsChecker {
  private static final Pattern PATTERN = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|`([^`]*)`|(\\S+)");

  public GoEmbedDirectiveSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitComment(@NotNull PsiComment comment) {
    super.visitComment(comment);
    String text = StringUtil.trimStart(comment.getText(), "//");
    if (!GoPsiUtil.isFlaggedComment(text, "go:embed") || !(comment.getContainingFile() instanceof GoFile file)) return;
    if (GoSdkUtil.featureSupported(comment, true, GoSdkVersion::supportsGoEmbedDirective) == GoSdkUtil.FeatureSupported.NO) {
      report(comment, "go.error.annotator.embed.requires.go.1.16");
      return;
    }
    GoImportSpec embedImport = file.getImportedPackagesMap().get("embed");
    if (embedImport == null) {
      report(comment, "go.error.annotator.embed.requires.embed.import");
      return;
    }
    GoVarSpec spec = targetSpec(comment);
    if (spec == null) {
      PsiElement next = PsiTreeUtil.skipWhitespacesAndCommentsForward(comment);
      boolean localVar = PsiTreeUtil.getParentOfType(comment, GoBlock.class) != null &&
                         (next instanceof GoVarDeclaration || PsiTreeUtil.findChildOfType(next, GoVarDeclaration.class) != null);
      report(comment, localVar ? "go.error.annotator.embed.var.inside.func" : "go.error.annotator.embed.misplaced");
      return;
    }
    if (spec.getVarDefinitionList().size() > 1) {
      report(comment, "go.error.annotator.embed.multiple.vars");
      return;
    }
    if (!spec.getExpressionList().isEmpty()) {
      report(comment, "go.error.annotator.embed.var.with.initializer");
      return;
    }
    GoType type = spec.getType();
    String fs = StringUtil.notNullize(embedImport.getLocalPackageName(), "embed") + ".FS";
    String typeText = type != null ? type.getText().replaceAll("\\s", "") : "";
    if (type == null || !GoTypeUtil.isString(type, spec) && !List.of("string", "[]byte", "[]uint8", fs).contains(typeText)) {
      report(comment, "go.error.annotator.embed.invalid.var.type", typeText);
      return;
    }
    checkPatterns(comment, text.substring("go:embed".length()), file);
  }

  /** The spec of the package-level variable the directive stands before, or null. */
  private static @Nullable GoVarSpec targetSpec(@NotNull PsiComment comment) {
    PsiElement next = PsiTreeUtil.skipWhitespacesAndCommentsForward(comment);
    if (comment.getParent() instanceof GoFile && next instanceof GoVarDeclaration declaration) {
      List<GoVarSpec> specs = declaration.getVarSpecList();
      return specs.size() == 1 ? specs.get(0) : null;
    }
    return comment.getParent() instanceof GoVarDeclaration declaration && declaration.getParent() instanceof GoFile &&
           next instanceof GoVarSpec spec ? spec : null;
  }

  private void checkPatterns(@NotNull PsiComment comment, @NotNull String arguments, @NotNull GoFile file) {
    List<String> patterns = new ArrayList<>();
    Matcher matcher = PATTERN.matcher(arguments);
    while (matcher.find()) {
      patterns.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
    }
    if (patterns.isEmpty()) {
      report(comment, "go.error.annotator.embed.no.patterns");
      return;
    }
    VirtualFile virtualFile = file.getOriginalFile().getVirtualFile();
    VirtualFile directory = virtualFile != null ? virtualFile.getParent() : null;
    for (String pattern : patterns) {
      String path = pattern;
      if (path.startsWith("all:")) {
        path = path.substring("all:".length());
        if (GoSdkUtil.featureSupported(comment, true, GoSdkVersion::supportsGoEmbedAllPatternPrefix) == GoSdkUtil.FeatureSupported.NO) {
          report(comment, "go.error.annotator.embed.all.prefix.requires.go.1.18");
          continue;
        }
      }
      if (!isValidPath(path)) {
        report(comment, "go.error.annotator.embed.invalid.pattern", pattern);
      }
      else if (directory != null && !path.matches(".*[*?\\[\\\\].*") && directory.findFileByRelativePath(path) == null) {
        report(comment, "go.error.annotator.embed.no.matching.files", pattern);
      }
    }
  }

  /** A slash-separated path with no empty, . or .. element, and brackets closed. */
  private static boolean isValidPath(@NotNull String path) {
    if (path.isEmpty()) return false;
    for (String element : path.split("/", -1)) {
      if (element.isEmpty() || element.equals(".") || element.equals("..")) return false;
    }
    return StringUtil.countChars(path, '[') == StringUtil.countChars(path, ']');
  }

  private void report(@NotNull PsiComment comment, @NotNull String key, Object @NotNull ... params) {
    myHolder.newErrorAnnotation(comment, GoInspectionMessageWithI18n.message(key, params)).create();
  }
}
