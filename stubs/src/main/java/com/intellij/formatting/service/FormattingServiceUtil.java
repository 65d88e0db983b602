package com.intellij.formatting.service;

import com.intellij.formatting.FormatTextRanges;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;

/**
 * Host stand-in: the formatter of a file. The stand-in has no language formatters: it formats a range by reducing each
 * run of spaces and tabs inside a line to one space.
 */
public final class FormattingServiceUtil {
  private FormattingServiceUtil() {}

  public static FormattingService findService(PsiFile file, boolean isExplicit, boolean isFullFile) {
    return (psiFile, ranges, canChangeWhiteSpaceOnly, quickFormat) -> {
      Document document = PsiDocumentManager.getInstance(psiFile.getProject()).getDocument(psiFile);
      if (document == null) return;
      TextRange range = ranges.getRange();
      String text = document.getText(range);
      String formatted = text.replaceAll("(?<=\\S)[ \\t]{2,}", " ");
      if (!formatted.equals(text)) document.replaceString(range.getStartOffset(), range.getEndOffset(), formatted);
    };
  }

  /** Host stand-in: formats ranges of a file. */
  public interface FormattingService {
    void formatRanges(PsiFile file, FormatTextRanges ranges, boolean canChangeWhiteSpaceOnly, boolean quickFormat);
  }
}
