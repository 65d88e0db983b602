package com.intellij.codeInsight.intention.preview;

import com.intellij.openapi.fileTypes.FileType;

/** Host stand-in: what an action's preview shows. */
public interface IntentionPreviewInfo {
  IntentionPreviewInfo EMPTY = new IntentionPreviewInfo() {};
  IntentionPreviewInfo DIFF = new IntentionPreviewInfo() {};

  /** A preview as the text before and after. */
  record CustomDiff(FileType fileType, String originalText, String modifiedText) implements IntentionPreviewInfo {
  }
}
