package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessage;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoStringLiteral;
import com.intellij.openapi.util.TextRange;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rule for interpreted string literals: a backslash starts one of the escapes the spec lists (\a \b \f \n \r \t \v
 * \\ \", \x with two hex digits, \ with three octal digits of a value up to 255, a backslash and u or U with four or
 * eight hex digits of a valid Unicode code point). Raw strings take their characters as they stand and are not checked.
 */
public final class GoStringLiteralSpecChecker extends GoErrorsChecker {
  private static final String SIMPLE_ESCAPES = "abfnrtv\\";

  public GoStringLiteralSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitStringLiteral(@NotNull GoStringLiteral o) {
    String text = o.getText();
    if (o.getRawString() != null || text.length() < 2 || text.charAt(0) != '"') return;
    // An unterminated literal is the lexer's error; its escapes are still checked up to the end of the text.
    String body = text.substring(1, text.endsWith("\"") ? text.length() - 1 : text.length());
    checkEscapes(myHolder, o.getTextRange().getStartOffset() + 1, body, '"');
  }

  /**
   * Reports each invalid escape in the body of an interpreted string or rune literal (the text between its quotes, which
   * starts at the given offset); the quote is the one escape that differs between the two. Returns the number of
   * characters the body stands for, an escape counting as one.
   */
  static int checkEscapes(@NotNull GoAnnotationHolder holder, int bodyOffset, @NotNull String body, char quote) {
    int characters = 0;
    int i = 0;
    while (i < body.length()) {
      characters++;
      if (body.charAt(i) != '\\') {
        i += Character.charCount(body.codePointAt(i));
        continue;
      }
      int start = i;
      char kind = i + 1 < body.length() ? body.charAt(i + 1) : 0;
      i += 2;
      boolean octal = kind >= '0' && kind <= '7';
      int digits = kind == 'x' ? 2 : kind == 'u' ? 4 : kind == 'U' ? 8 : octal ? 2 : 0;
      if (digits == 0) {
        if (SIMPLE_ESCAPES.indexOf(kind) < 0 && kind != quote) {
          report(holder, bodyOffset, start, Math.min(i, body.length()),
                 GoInspectionMessageWithI18n.message("go.error.annotator.unknown.escape.sequence"));
        }
        continue;
      }
      int radix = octal ? 8 : 16;
      int end = i;
      while (end < body.length() && end - i < digits && body.charAt(end) < 128 && Character.digit(body.charAt(end), radix) >= 0) end++;
      if (end - i < digits) {
        report(holder, bodyOffset, start, end,
               GoInspectionMessageWithI18n.message("go.error.annotator.malformed.escape.sequence", body.substring(start, end)));
        i = end;
        continue;
      }
      long value = Long.parseLong(body.substring(octal ? i - 1 : i, end), radix);
      i = end;
      if (octal && value > 255) {
        report(holder, bodyOffset, start, end,
               GoInspectionMessageWithI18n.message("go.error.annotator.octal.escape.value.above.255", body.substring(start + 1, end)));
      }
      else if (!octal && kind != 'x' && (value > 0x10FFFF || value >= 0xD800 && value <= 0xDFFF)) {
        report(holder, bodyOffset, start, end,
               GoInspectionMessageWithI18n.message("go.error.annotator.escape.is.invalid.unicode.code.point"));
      }
    }
    return characters;
  }

  private static void report(@NotNull GoAnnotationHolder holder, int bodyOffset, int start, int end,
                             @NotNull GoInspectionMessage message) {
    holder.newErrorAnnotation(new TextRange(bodyOffset + start, bodyOffset + end), message).create();
  }
}
