package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessage;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoLiteral;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's rules for integer, floating-point and imaginary literals: the digits of the base a prefix names (0b, 0o or a
 * leading 0, 0x), at least one of them, underscores only between digits or after the prefix, a radix point and an
 * exponent only for decimal and hexadecimal mantissas, 'e' for decimal and a required 'p' for hexadecimal floats, and
 * digits in each exponent. The first error of a literal is reported on the whole literal.
 */
public final class GoNumericLiteralSpecChecker extends GoErrorsChecker {
  public GoNumericLiteralSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitLiteral(@NotNull GoLiteral o) {
    String text = o.getText();
    if (text.isEmpty() || !(isDigit(text.charAt(0), 10) || text.charAt(0) == '.' && text.length() > 1)) return;
    GoInspectionMessage error = findError(text);
    if (error != null) myHolder.newErrorAnnotation(o, error).create();
  }

  private static @Nullable GoInspectionMessage findError(@NotNull String text) {
    boolean imaginary = text.endsWith("i");
    String s = StringUtil.toLowerCase(imaginary ? text.substring(0, text.length() - 1) : text);
    int base = 10;
    int prefix = 0;
    if (s.startsWith("0x")) { base = 16; prefix = 2; }
    else if (s.startsWith("0b")) { base = 2; prefix = 2; }
    else if (s.startsWith("0o")) { base = 8; prefix = 2; }
    // A leading 0 makes an integer octal; an imaginary literal such as 0123i stays decimal.
    else if (s.startsWith("0") && s.length() > 1 && !imaginary && s.matches("[0-9_]+")) { base = 8; prefix = 1; }
    String name = switch (base) {
      case 2 -> "binary";
      case 8 -> "octal";
      case 16 -> "hexadecimal";
      default -> "decimal";
    };

    for (int k = 0; k < s.length(); k++) {
      if (s.charAt(k) != '_') continue;
      boolean before = k == prefix && prefix > 0 || k > 0 && isDigit(s.charAt(k - 1), base);
      boolean after = k + 1 < s.length() && isDigit(s.charAt(k + 1), base);
      if (!before || !after) return GoInspectionMessageWithI18n.message("go.error.annotator.numeric.literal.underscore");
    }

    if (base == 2 || base == 8) {
      if (s.indexOf('.') >= 0) return GoInspectionMessageWithI18n.message("go.error.annotator.numeric.literal.invalid.radix.point", name);
      if (s.indexOf('e') >= 0) {
        return GoInspectionMessageWithI18n.message("go.error.annotator.numeric.literal.exponent.requires.mantissa", "e", "decimal");
      }
    }
    if (base != 16 && s.indexOf('p') >= 0) {
      return GoInspectionMessageWithI18n.message("go.error.annotator.numeric.literal.exponent.requires.mantissa", "p", "hexadecimal");
    }

    int exponent = base == 16 ? s.indexOf('p', prefix) : base == 10 ? s.indexOf('e') : -1;
    String mantissa = exponent >= 0 ? s.substring(prefix, exponent) : s.substring(prefix);
    String digits = mantissa.replace("_", "").replace(".", "");
    if (digits.isEmpty()) return GoInspectionMessageWithI18n.message("go.error.annotator.numeric.literal.no.digits", name);
    for (char c : digits.toCharArray()) {
      if (!isDigit(c, base)) {
        return GoInspectionMessageWithI18n.message("go.error.annotator.numeric.literal.invalid.digit", String.valueOf(c), name);
      }
    }
    if (base == 16 && mantissa.indexOf('.') >= 0 && exponent < 0) {
      return GoInspectionMessageWithI18n.message("go.error.annotator.numeric.literal.hexadecimal.mantissa.requires.p.exponent");
    }
    if (exponent >= 0) {
      String exponentDigits = StringUtil.trimStart(StringUtil.trimStart(s.substring(exponent + 1), "+"), "-").replace("_", "");
      if (exponentDigits.isEmpty() || !exponentDigits.chars().allMatch(c -> isDigit((char)c, 10))) {
        return GoInspectionMessageWithI18n.message("go.error.annotator.numeric.literal.exponent.has.no.digits");
      }
    }
    return null;
  }

  private static boolean isDigit(char c, int base) {
    return c < 128 && Character.digit(c, base) >= 0;
  }
}
