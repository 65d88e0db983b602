package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a kind of line breakpoint: which lines may hold one and the properties a new one gets. */
public abstract class XLineBreakpointType<P extends XBreakpointProperties> extends XBreakpointType<XLineBreakpoint<P>, P> {
  protected XLineBreakpointType(String id, String title) {
    super(id, title);
  }

  public boolean canPutAt(VirtualFile file, int line, Project project) {
    return false;
  }

  public abstract P createBreakpointProperties(VirtualFile file, int line);
}
