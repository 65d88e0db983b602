package com.selradex.dlv;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XNamedValue;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.intellij.xdebugger.frame.XValueNode;
import com.intellij.xdebugger.frame.XValuePlace;
import com.intellij.xdebugger.frame.presentation.XValuePresentation;
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl;
import com.selradex.GoIcons;
import com.selradex.dlv.protocol.DlvApi;
import com.selradex.dlv.protocol.DlvRequest;
import com.selradex.dlv.renderer.DlvValueRenderer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import javax.swing.Icon;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A Go variable of a stopped goroutine's frame as the debugger shows it: its value through the
 * chosen renderer, and its fields, elements or pointee as children, loaded from Delve on demand.
 */
public class DlvXValue extends XNamedValue {
  private final DlvDebugProcess myProcess;
  private volatile DlvApi.Variable myVariable;
  private final @Nullable DlvXValue myParent;
  private final @Nullable Icon myIcon;
  public final int myFrameId;
  public final long myGoroutineId;

  protected DlvXValue(@NotNull DlvDebugProcess process, @NotNull String name, @NotNull DlvApi.Variable variable, int frameId,
                      long goroutineId, @Nullable Icon icon, @Nullable DlvXValue parent) {
    super(name);
    myProcess = process;
    myVariable = variable;
    myFrameId = frameId;
    myGoroutineId = goroutineId;
    myIcon = icon;
    myParent = parent;
  }

  public static @NotNull DlvXValue create(@NotNull DlvDebugProcess process, @Nullable String name, @NotNull DlvApi.Variable variable,
                                          int frameId, long goroutineId, @Nullable Icon icon) {
    return new DlvXValue(process, name != null ? name : StringUtil.notNullize(variable.name), variable, frameId, goroutineId,
                         icon != null ? icon : GoIcons.VARIABLE, null);
  }

  /** The value a call returned: the return value at the index, named by the call. */
  public static @NotNull DlvXValue createCallResult(@NotNull String callExpression, @NotNull List<DlvApi.Variable> returnValues,
                                                    @NotNull DlvDebugProcess process, int index, long goroutineId) {
    return new DlvXValue(process, callExpression, returnValues.get(index), 0, goroutineId, GoIcons.VARIABLE, null);
  }

  public static @Nullable DlvXValue getNodeValue(@Nullable XValueNodeImpl node) {
    return node != null && node.getValueContainer() instanceof DlvXValue value ? value : null;
  }

  public static boolean isZero(@Nullable BigInteger address) {
    return address == null || BigInteger.ZERO.equals(address);
  }

  /** An expression that reads the variable again from its address: *(*T)(0xADDR). */
  public static @NotNull String evaluationExpression(@NotNull DlvApi.Variable variable) {
    if (isZero(variable.addr)) return StringUtil.notNullize(variable.name);
    return "*(*\"" + variable.type + "\")(0x" + variable.addr.toString(16) + ")";
  }

  public @NotNull DlvApi.Variable getVariable() {
    return myVariable;
  }

  public @NotNull DlvDebugProcess getProcess() {
    return myProcess;
  }

  public boolean isUnreadable() {
    return StringUtil.isNotEmpty(myVariable.unreadable);
  }

  /** The expression that reaches the value from its frame: the name, or the parent's expression with the field or index. */
  public @NotNull String getQualifiedName() {
    if (myParent == null) return getName();
    String parent = myParent.getQualifiedName();
    return getName().startsWith("[") ? parent + getName() : parent + "." + getName();
  }

  /** For a pointer or an interface: the value it holds (followed through nested ones); else null. */
  public @Nullable DlvXValue getTopFollowedPointer() {
    DlvXValue value = this;
    while ((value.myVariable.isPtr() || value.myVariable.isInterface()) && value.myVariable.children.length == 1) {
      value = value.child(value.myVariable.children[0], value.getName());
    }
    return value == this ? null : value;
  }

  public @NotNull Promise<String> getTypePresentationAsync(@NotNull XValueNode node) {
    return Promises.resolvedPromise(DlvSettings.getInstance().getShowTypes() ? myVariable.type : null);
  }

  /** The type, followed by the types it holds through interfaces and pointers. */
  public @NotNull Promise<List<String>> getTypePartsAsync(@NotNull XValueNode node) {
    List<String> parts = new ArrayList<>();
    DlvApi.Variable variable = myVariable;
    parts.add(StringUtil.notNullize(variable.type));
    while ((variable.isInterface() || variable.isPtr()) && variable.children.length == 1) {
      variable = variable.children[0];
      parts.add(StringUtil.notNullize(variable.type));
    }
    return Promises.resolvedPromise(parts);
  }

  private @NotNull DlvXValue child(@NotNull DlvApi.Variable variable, @NotNull String name) {
    return new DlvXValue(myProcess, name, variable, myFrameId, myGoroutineId, GoIcons.FIELD, this);
  }

  @Override
  public void computePresentation(@NotNull XValueNode node, @NotNull XValuePlace place) {
    if (isUnreadable()) {
      node.setPresentation(myIcon, myVariable.type, "<unreadable: " + myVariable.unreadable + ">", false);
      return;
    }
    DlvValueRenderer renderer = myProcess.getRenderers().getRenderer(this);
    renderer.getPresentation(node, this)
      .onSuccess(presentation -> node.setPresentation(myIcon, presentation, hasChildren()))
      .onError(error -> node.setPresentation(myIcon, myVariable.type, StringUtil.notNullize(myVariable.value), hasChildren()));
  }

  public boolean hasChildren() {
    DlvApi.Variable variable = myVariable;
    if (variable.isString()) return false;
    if (variable.isPtr() || variable.isInterface()) return variable.children.length == 1 && !isZero(variable.children[0].addr);
    return variable.children.length > 0 || variable.len > 0;
  }

  @Override
  public void computeChildren(@NotNull XCompositeNode node) {
    DlvApi.Variable variable = myVariable;
    if ((variable.isPtr() || variable.isInterface()) && variable.children.length == 1) {
      child(variable.children[0], "*" + getName()).computeChildren(node);
      return;
    }
    // Elements beyond Delve's loading limits are read again from the variable's address.
    boolean partial = (variable.isSlice() || variable.isArray()) && variable.children.length < variable.len ||
                      variable.isStruct() && variable.children.length == 0 && variable.len > 0;
    if (partial && !isZero(variable.addr)) {
      myProcess.send(new DlvRequest.Eval(evaluationExpression(variable), myFrameId, myGoroutineId))
        .onSuccess(loaded -> {
          myVariable = loaded;
          node.addChildren(childrenOf(loaded), true);
        })
        .onError(error -> node.setErrorMessage(error.getMessage()));
      return;
    }
    node.addChildren(childrenOf(variable), true);
  }

  private @NotNull XValueChildrenList childrenOf(@NotNull DlvApi.Variable variable) {
    DlvApi.Variable[] children = variable.children;
    XValueChildrenList list = new XValueChildrenList(children.length);
    if (variable.isMap()) {
      // Delve lists a map as key, value, key, value...
      for (int i = 0; i + 1 < children.length; i += 2) {
        String key = StringUtil.notNullize(children[i].value, "[" + i / 2 + "]");
        list.add(key, child(children[i + 1], "[" + key + "]"));
      }
      return list;
    }
    for (int i = 0; i < children.length; i++) {
      DlvApi.Variable childVariable = children[i];
      String name = variable.isSlice() || variable.isArray() ? "[" + i + "]" : StringUtil.notNullize(childVariable.name, "[" + i + "]");
      DlvXValue value = child(childVariable, name);
      if (value.isUnreadable() && !DlvSettings.getInstance().getShowUnreadableVariables()) continue;
      list.add(name, value);
    }
    return list;
  }

  @Override
  public @Nullable String getEvaluationExpression() {
    return getQualifiedName();
  }

  /** The default presentation: the value text and the type. */
  public @NotNull XValuePresentation getDefaultPresentation(@Nullable String type) {
    DlvApi.Variable variable = myVariable;
    if (variable.isString()) {
      String text = StringUtil.notNullize(variable.value);
      return new com.intellij.xdebugger.frame.presentation.XValuePresentation() {
        @Override
        public String getType() {
          return type;
        }

        @Override
        public void renderValue(@NotNull XValueTextRenderer renderer) {
          renderer.renderStringValue(text);
        }
      };
    }
    String value = StringUtil.notNullize(variable.value);
    if (variable.isPtr() && variable.children.length == 1) {
      DlvApi.Variable pointee = variable.children[0];
      value = isZero(pointee.addr) ? "nil" : DlvSettings.getInstance().getShowPointerAddresses() ? "0x" + pointee.addr.toString(16) : "";
    }
    else if ((variable.isSlice() || variable.isArray()) && value.isEmpty()) {
      value = "len:" + variable.len + (variable.isSlice() ? ", cap:" + variable.cap : "");
    }
    return new com.selradex.dlv.renderer.DlvRegularValuePresentation(value, type);
  }
}
