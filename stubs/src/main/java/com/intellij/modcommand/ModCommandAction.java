package com.intellij.modcommand;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;

/** Host stand-in: an action that computes a command from its context, so that it can also be previewed. */
public interface ModCommandAction {
  String getFamilyName();

  Presentation getPresentation(ActionContext context);

  ModCommand perform(ActionContext context);

  default IntentionPreviewInfo generatePreview(ActionContext context) {
    ModCommand command = perform(context);
    if (command instanceof ModUpdateFileText update && context.file() != null) {
      return new IntentionPreviewInfo.CustomDiff(context.file().getFileType(), update.oldText(), update.newText());
    }
    return IntentionPreviewInfo.EMPTY;
  }

}
