/*
 * Models one goroutine stack frame for the IDE debugger tree. The constructor resolves the source
 * position once, customizePresentation renders it, and computeChildren asks the debug process for
 * local variables and then function arguments, in that order, before filling the node. Locals are
 * filtered and ordered against the Go PSI of the frame's file: ones declared at or after the
 * stopped line are hidden unless they belong to a for clause, and same-line declarations follow
 * their textual order. Async frames draw a caption separator above themselves and offer no
 * evaluator and no children.
 */
package com.selradex.dlv;

import com.selradex.GoIcons;
import com.selradex.GoTypes;
import com.selradex.dlv.protocol.DlvApi;
import com.selradex.dlv.protocol.DlvRequest;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoForClause;
import com.selradex.psi.GoVarDefinition;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.BitUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.Processor;
import com.intellij.xdebugger.XDebuggerBundle;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.intellij.xdebugger.impl.frame.XStackFrameWithSeparatorAbove;
import com.intellij.xdebugger.settings.XDebuggerSettingsManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DlvStackFrame extends XStackFrame implements XStackFrameWithSeparatorAbove {
  private final DlvDebugProcess myProcess;
  private final DlvApi.Location myLocation;
  private final DlvStackFuncName myDlvStackFuncName;
  private final long myGoroutineId;
  /**
   * Frame index within the goroutine's stack, sent with the goroutine id in every request for this
   * frame.
   */
  private final int myFrameId;
  @Nullable
  private volatile String myErr;
  private final boolean myAsync;
  private final XSourcePosition mySourcePosition;

  DlvStackFrame(@NotNull DlvDebugProcess process, @NotNull DlvApi.Location location, @NotNull DlvStackFuncName stackFuncName,
                long goroutineId, int frameId, @Nullable String err, boolean async) {
    myProcess = process;
    myLocation = location;
    myDlvStackFuncName = stackFuncName;
    myGoroutineId = goroutineId;
    myFrameId = frameId;
    myErr = err;
    myAsync = async;
    // Must run after myProcess and myLocation are assigned, because computeSourcePosition reads
    // both.
    mySourcePosition = computeSourcePosition();
  }

  boolean hasErr() {
    return myErr != null;
  }

  void setErr(@Nullable String err) {
    myErr = err;
  }

  @Override
  public boolean hasSeparatorAbove() {
    return myAsync;
  }

  @Override
  public String getCaptionAboveOf() {
    return GoBundle.message("go.debugger.async.stacktrace.caption");
  }

  @Nullable
  @Override
  public XDebuggerEvaluator getEvaluator() {
    // Async frames return no evaluator, so expressions cannot be evaluated in them.
    return myAsync ? null : new DlvExpressionEvaluator(myProcess, myLocation, myFrameId, myGoroutineId);
  }

  @Nullable
  @Override
  public Object getEqualityObject() {
    // Only the function name is used, so two frames of the same function at different lines share
    // this object.
    return myLocation.name();
  }

  public long getGoroutineId() {
    return myGoroutineId;
  }

  int getFrameId() {
    return myFrameId;
  }

  @Nullable
  @Override
  public XSourcePosition getSourcePosition() {
    return mySourcePosition;
  }

  @Nullable
  public XSourcePosition computeSourcePosition() {
    VirtualFile file = myProcess.findFile(myLocation);
    return file == null ? null : XDebuggerUtil.getInstance().createPosition(file, myLocation.line - 1);
  }

  @Override
  public void customizePresentation(@NotNull ColoredTextContainer component) {
    XSourcePosition position = getSourcePosition();
    if (position != null) {
      component.append(myDlvStackFuncName.getFuncName(), SimpleTextAttributes.REGULAR_ATTRIBUTES);
      // Adds 1 back so the caption shows the same 1-based line the location reports.
      component.append(" (" + position.getFile().getName() + ":" + (position.getLine() + 1) + ")", SimpleTextAttributes.GRAY_ATTRIBUTES);
      if (StringUtil.isNotEmpty(myDlvStackFuncName.getPackageImportPath())) {
        component.append(" " + myDlvStackFuncName.getPackageImportPath(), SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES);
      }
    }
    else {
      // No local file was found, so the raw path and the unconverted 1-based line are shown
      // grayed.
      String file = myLocation.file;
      if (file != null) {
        component.append(file + ":" + myLocation.line, SimpleTextAttributes.GRAYED_ATTRIBUTES);
      }
      else {
        component.append(XDebuggerBundle.message("invalid.frame"), SimpleTextAttributes.ERROR_ATTRIBUTES);
      }
    }
  }

  @Override
  public void computeChildren(@NotNull XCompositeNode node) {
    // Reads the volatile field once so the check and the use see the same value.
    String err = myErr;
    // The error is shown, but variables are still loaded below.
    if (err != null) node.setErrorMessage(err);
    if (myAsync) {
      // Passing true as the last flag completes the node with no children.
      node.addChildren(XValueChildrenList.EMPTY, true);
      return;
    }

    // Fill variables later, when they are available

    VirtualFile file = myProcess.findFile(myLocation);
    // Both parts may be null when the file or its document is missing; then the loop-variable
    // check is bypassed and the comparator finds no names.
    Pair<Document, PsiFile> docAndFile = getDocumentAndFile(file);
    Document document = docAndFile.first;
    PsiFile psiFile = docAndFile.second;

    List<Pair<String, DlvXValue>> vars = new ArrayList<>();
    // Lazy, so the PSI scan of the stopped line runs at most once and only if some variable
    // reaches the line check.
    NotNullLazyValue<List<String>> loopVars = NotNullLazyValue.createValue(
      () -> getVarNames(psiFile, document, myLocation.line - 1,
                        var -> PsiTreeUtil.getParentOfType(var, GoForClause.class) != null)
    );

    // Locals are collected first into vars, which the args callback then reads, so the two
    // requests must stay chained in this order.
    myProcess.send(new DlvRequest.ListLocalVars(myGoroutineId, myFrameId))
      .thenAsync(localVars -> {
        for (DlvApi.Variable v : localVars) {
          DlvXValue xValue = DlvXValue.create(myProcess, null, v, myFrameId, myGoroutineId, null);
          if (xValue.isUnreadable() && !DlvSettings.getInstance().getShowUnreadableVariables()) {
            continue;
          }

          // A missing declaration line counts as 0, so such a variable always passes the line
          // check and sorts first.
          BigInteger varLine = ObjectUtils.notNull(v.declLine, BigInteger.ZERO);
          if (varLine.compareTo(BigInteger.valueOf(myLocation.line)) >= 0
              && psiFile != null && !loopVars.getValue().contains(v.name)) {
            // Skip variables declared at or after the current line, except loop variables
            continue;
          }
          vars.add(Pair.create(getVariableName(v, xValue), xValue));
        }
        return myProcess.send(new DlvRequest.ListFunctionArgs(myGoroutineId, myFrameId));
      })
      .onSuccess(args -> {
        // Capacity is only an estimate; skipped entries leave it partly unused.
        XValueChildrenList xVars = new XValueChildrenList(vars.size() + args.size());
        for (DlvApi.Variable v : args) {
          if (v.name != null && v.name.startsWith("~r")) continue; // skip return values
          DlvXValue xValue = DlvXValue.create(myProcess, null, v, myFrameId, myGoroutineId, GoIcons.PARAMETER);
          if (xValue.isUnreadable() && !DlvSettings.getInstance().getShowUnreadableVariables()) {
            continue;
          }
          xVars.add(getVariableName(v, xValue), xValue);
        }

        // With value sorting off, locals are ordered by declaration; otherwise they keep the order
        // the process returned.
        if (!XDebuggerSettingsManager.getInstance().getDataViewSettings().isSortValues()) {
          vars.sort(createLocalVarComparator(psiFile, document));
        }

        // Arguments were added first, so they always precede locals in the node.
        for (Pair<String, DlvXValue> v : vars) {
          xVars.add(v.first, v.second);
        }
        node.addChildren(xVars, true);
      })
      .onError(th -> node.setMessage(th.getMessage(), AllIcons.General.Warning, SimpleTextAttributes.REGULAR_ATTRIBUTES, null));
  }

  private Pair<Document, PsiFile> getDocumentAndFile(@Nullable VirtualFile file) {
    // Document and PSI lookups need a read action.
    return ReadAction.compute(() -> {
      Document document = file != null ? FileDocumentManager.getInstance().getDocument(file) : null;
      PsiFile psiFile = document != null
                        ? PsiDocumentManager.getInstance(myProcess.getSession().getProject()).getPsiFile(document)
                        : null;
      return Pair.create(document, psiFile);
    });
  }

  @NotNull
  private static String getVariableName(@NotNull DlvApi.Variable v, @NotNull DlvXValue xValue) {
    String varName = xValue.getName();
    // flag 2 marks a shadowed variable
    if (BitUtil.isSet(v.flags, 2)) varName += " (shadowed)";
    return varName;
  }

  @NotNull
  public DlvApi.Location getLocation() {
    return myLocation;
  }

  @NotNull
  private static Comparator<Pair<String, DlvXValue>> createLocalVarComparator(@Nullable PsiFile file,
                                                                              @Nullable Document document) {
    // Shared by all comparisons of one sort, so each declaration line is scanned only once.
    Map<Integer, List<String>> varNamesPerLine = new HashMap<>();
    return (o1, o2) -> {
      DlvApi.Variable variable1 = o1.second.getVariable();
      DlvApi.Variable variable2 = o2.second.getVariable();
      BigInteger line1 = ObjectUtils.notNull(variable1.declLine, BigInteger.ZERO);
      BigInteger line2 = ObjectUtils.notNull(variable2.declLine, BigInteger.ZERO);
      int byDeclLine = line1.compareTo(line2);
      if (byDeclLine != 0) return byDeclLine;

      // same decl line
      int line;
      try {
        // Converts the 1-based declaration line to a 0-based document line; a value too large for
        // an int makes the two entries compare equal.
        line = line1.intValueExact() - 1;
      }
      catch (ArithmeticException e) {
        return 0;
      }
      List<String> varNames = varNamesPerLine.computeIfAbsent(line, it -> getVarNames(file, document, it, __ -> true));

      // Names not found on the line get index -1 and so sort before found ones.
      return Integer.compare(varNames.indexOf(o1.first), varNames.indexOf(o2.first));
    };
  }

  @NotNull
  private static List<String> getVarNames(@Nullable PsiFile file, @Nullable Document document, int line,
                                          @NotNull Predicate<? super GoVarDefinition> predicate) {
    List<String> result = new ArrayList<>();
    // Always returning true makes the scan cover the whole line.
    processIdentifiers(file, document, line, element -> {
      // Only identifiers whose direct parent is a variable definition count, so uses of existing
      // variables are ignored.
      GoVarDefinition definition = ObjectUtils.tryCast(element.getParent(), GoVarDefinition.class);
      if (definition != null && predicate.test(definition)) {
        result.add(definition.getName());
      }
      return true;
    });
    return result;
  }

  static void processIdentifiers(@Nullable PsiFile file,
                                 @Nullable Document document,
                                 int line,
                                 @NotNull Processor<? super PsiElement> processor) {
    // Without PSI or a document nothing is visited, so getVarNames yields an empty list.
    if (file == null || document == null) return;
    ReadAction.run(() -> {
      try {
        int lineStart = document.getLineStartOffset(line);
        int lineEnd = document.getLineEndOffset(line);
        // Walks visible leaves from the line start and stops at the first one whose text offset
        // reaches the line end.
        for (PsiElement at = file.findElementAt(lineStart); at != null && at.getTextOffset() < lineEnd;
             at = PsiTreeUtil.nextVisibleLeaf(at)) {
          if (at.getNode().getElementType() != GoTypes.IDENTIFIER) continue;
          // A processor returning false ends the walk early.
          if (!processor.process(at)) break;
        }
      }
      catch (IndexOutOfBoundsException e) {
        // line is outside the document
      }
    });
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DlvStackFrame)) return false;

    DlvStackFrame frame = (DlvStackFrame)o;

    // Function name, error and async flag are not compared; hashCode below combines the same four
    // fields so the two stay consistent.
    if (myGoroutineId != frame.myGoroutineId) return false;
    if (myFrameId != frame.myFrameId) return false;
    if (!myProcess.equals(frame.myProcess)) return false;
    if (!myLocation.equals(frame.myLocation)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = myProcess.hashCode();
    result = 31 * result + myLocation.hashCode();
    result = 31 * result + Long.hashCode(myGoroutineId);
    result = 31 * result + myFrameId;
    return result;
  }
}
