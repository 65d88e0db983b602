package com.intellij.xdebugger.frame;

import javax.swing.Icon;
import java.util.List;

/** Host stand-in: the stack of one thread (a goroutine): its top frame and the others on request. */
public abstract class XExecutionStack {
  public static final XExecutionStack[] EMPTY_ARRAY = new XExecutionStack[0];

  private final String displayName;
  private final Icon icon;

  protected XExecutionStack(String displayName) {
    this(displayName, null);
  }

  protected XExecutionStack(String displayName, Icon icon) {
    this.displayName = displayName;
    this.icon = icon;
  }

  public final String getDisplayName() {
    return displayName;
  }

  public final Icon getIcon() {
    return icon;
  }

  public abstract XStackFrame getTopFrame();

  /** The frames from the index on; by default the top frame is the only one. */
  public void computeStackFrames(int firstFrameIndex, XStackFrameContainer container) {
    XStackFrame top = getTopFrame();
    container.addStackFrames(firstFrameIndex == 0 && top != null ? List.of(top) : List.of(), true);
  }

  /** Receives the frames of a stack. */
  public interface XStackFrameContainer extends Obsolescent {
    void addStackFrames(List<? extends XStackFrame> stackFrames, boolean last);

    void errorOccurred(String errorMessage);
  }
}
