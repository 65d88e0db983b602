package com.selradex.intentions.generate;

import com.selradex.i18n.GoBundle;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Runs every //go:generate directive of the directive's package: `go generate` in its folder. */
public final class GoRunGenerateCommentOnPackageIntention extends GoRunGenerateCommentIntentionBase {
  public GoRunGenerateCommentOnPackageIntention() {
    this(false);
  }

  public GoRunGenerateCommentOnPackageIntention(boolean fromGutter) {
    super(fromGutter);
  }

  @Override
  public @NotNull String getText() {
    return GoBundle.message(myFromGutter ? "go.intention.run.go.generate.package.gutter.text" : "go.intention.run.go.generate.package.text");
  }

  @Override
  protected @NotNull List<String> generateParameters(@NotNull PsiElement directive, @NotNull PsiFile file) {
    return List.of();
  }
}
