package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoLiteral;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rule for rune literals: one character or one escape between single quotes. The escapes are those of interpreted
 * strings, with \' in place of \".
 */
public final class GoRuneLiteralSpecChecker extends GoErrorsChecker {
  public GoRuneLiteralSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitLiteral(@NotNull GoLiteral o) {
    String text = o.getText();
    if (!text.startsWith("'")) return;
    if (text.length() < 2 || !text.endsWith("'") || text.endsWith("\\'") && !text.endsWith("\\\\'")) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.rune.literal.not.terminated")).create();
      return;
    }
    String body = text.substring(1, text.length() - 1);
    int characters = GoStringLiteralSpecChecker.checkEscapes(myHolder, o.getTextRange().getStartOffset() + 1, body, '\'');
    if (characters == 0 || body.equals("'")) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.empty.rune.literal")).create();
    }
    else if (characters > 1) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.more.than.one.character.in.rune.literal"))
        .create();
    }
  }
}
