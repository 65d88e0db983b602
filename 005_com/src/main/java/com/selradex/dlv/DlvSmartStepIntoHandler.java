package com.selradex.dlv;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.util.TextRange;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.stepping.XSmartStepIntoHandler;
import com.intellij.xdebugger.stepping.XSmartStepIntoVariant;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Offers the calls of the current line ("name(" in its text) and steps into the chosen one.
 */
final class DlvSmartStepIntoHandler extends XSmartStepIntoHandler<DlvSmartStepIntoHandler.CallVariant> {
  private static final Pattern CALL = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)\\s*\\(");
  private static final Set<String> KEYWORDS = Set.of("if", "for", "switch", "func", "return", "go", "defer", "select");
  private final XDebugSession mySession;

  DlvSmartStepIntoHandler(@NotNull XDebugSession session) {
    mySession = session;
  }

  static final class CallVariant extends XSmartStepIntoVariant {
    private final String myName;

    CallVariant(@NotNull String name) {
      myName = name;
    }

    @Override
    public @NotNull String getText() {
      return myName;
    }
  }

  @Override
  public @NotNull List<CallVariant> computeSmartStepVariants(@NotNull XSourcePosition position) {
    Document document = FileDocumentManager.getInstance().getDocument(position.getFile());
    if (document == null || position.getLine() >= document.getLineCount()) return List.of();
    String line = document.getText(new TextRange(document.getLineStartOffset(position.getLine()), document.getLineEndOffset(position.getLine())));
    Set<String> names = new LinkedHashSet<>();
    Matcher matcher = CALL.matcher(line);
    while (matcher.find()) {
      if (!KEYWORDS.contains(matcher.group(1))) names.add(matcher.group(1));
    }
    List<CallVariant> result = new ArrayList<>();
    for (String name : names) result.add(new CallVariant(name));
    return result;
  }

  @Override
  public void startStepInto(@NotNull CallVariant variant) {
    ((DlvDebugProcess)mySession.getDebugProcess()).getSmartStepInto().stepInto(variant.getText());
  }
}
