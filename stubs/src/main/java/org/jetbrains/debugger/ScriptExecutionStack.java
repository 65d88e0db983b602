package org.jetbrains.debugger;

import com.intellij.xdebugger.frame.XExecutionStack;

import javax.swing.Icon;

/** Host stand-in: a stack of the script debugger framework, which knows its debuggee. */
public abstract class ScriptExecutionStack extends XExecutionStack {
  private final Vm vm;

  protected ScriptExecutionStack(Vm vm, String displayName, Icon icon) {
    super(displayName, icon);
    this.vm = vm;
  }

  public final Vm getVm() {
    return vm;
  }
}
