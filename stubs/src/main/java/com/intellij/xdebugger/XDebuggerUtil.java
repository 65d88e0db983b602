package com.intellij.xdebugger;

import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: debugger helpers. */
public class XDebuggerUtil {
  private static final XDebuggerUtil INSTANCE = new XDebuggerUtil();

  public static XDebuggerUtil getInstance() {
    return INSTANCE;
  }

  /** The position of a line of a file; null for a line the file does not have. */
  public XSourcePosition createPosition(VirtualFile file, int line) {
    if (file == null || line < 0) return null;
    Document document = FileDocumentManager.getInstance().getDocument(file);
    if (document != null && line >= Math.max(document.getLineCount(), 1)) return null;
    int offset = document == null || document.getLineCount() == 0 ? 0 : document.getLineStartOffset(line);
    return new XSourcePosition() {
      @Override
      public int getLine() {
        return line;
      }

      @Override
      public int getOffset() {
        return offset;
      }

      @Override
      public VirtualFile getFile() {
        return file;
      }

      @Override
      public String toString() {
        return file.getPath() + ":" + (line + 1);
      }
    };
  }
}
