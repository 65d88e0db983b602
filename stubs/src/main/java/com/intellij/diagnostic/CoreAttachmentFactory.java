package com.intellij.diagnostic;

import com.intellij.openapi.diagnostic.Attachment;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Host stand-in: makes error-report attachments of files. */
public final class CoreAttachmentFactory {
  private CoreAttachmentFactory() {
  }

  public static Attachment createAttachment(VirtualFile file) {
    String content;
    try {
      content = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      content = "cannot read: " + e.getMessage();
    }
    return new Attachment(file.getPath(), content);
  }
}
