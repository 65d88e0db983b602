package com.selradex.intentions.generate;

import com.selradex.i18n.GoBundle;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Runs the one //go:generate directive: `go generate -run` with a pattern that matches the directive's whole text, on its file. */
public final class GoRunGenerateCommentIntention extends GoRunGenerateCommentIntentionBase {
  public GoRunGenerateCommentIntention() {
    this(false);
  }

  public GoRunGenerateCommentIntention(boolean fromGutter) {
    super(fromGutter);
  }

  @Override
  public @NotNull String getText() {
    return GoBundle.message(myFromGutter ? "go.intention.run.go.generate.directive.gutter.text" : "go.intention.run.go.generate.directive.text");
  }

  @Override
  protected @NotNull List<String> generateParameters(@NotNull PsiElement directive, @NotNull PsiFile file) {
    return List.of("-run", directivePattern(directive.getText()), file.getName());
  }

  /**
   * The -run pattern of a directive: go generate matches it against the directive's text without its trailing spaces,
   * so that text, with the regular expression's special characters escaped, anchored at both ends.
   */
  public static @NotNull String directivePattern(@NotNull String directiveText) {
    String text = StringUtil.trimTrailing(directiveText);
    StringBuilder pattern = new StringBuilder("^");
    for (char c : text.toCharArray()) {
      if ("\\.+*?()|[]{}^$".indexOf(c) >= 0) pattern.append('\\');
      pattern.append(c);
    }
    return pattern.append('$').toString();
  }
}
