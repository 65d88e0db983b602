package com.selradex.dlv.breakpoint;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.selradex.GoFileType;
import com.selradex.i18n.GoBundle;
import org.jetbrains.annotations.NotNull;

/**
 * Line breakpoints in Go files.
 */
public final class DlvBreakpointType extends XLineBreakpointType<DlvBreakpointProperties> {
  public static final String ID = "DlvLineBreakpoint";

  public DlvBreakpointType() {
    super(ID, GoBundle.message("go.debugger.line.breakpoint.title"));
  }

  @Override
  public boolean canPutAt(@NotNull VirtualFile file, int line, @NotNull Project project) {
    return GoFileType.INSTANCE.equals(file.getFileType()) && line >= 0;
  }

  @Override
  public @NotNull DlvBreakpointProperties createBreakpointProperties(@NotNull VirtualFile file, int line) {
    return new DlvBreakpointProperties();
  }
}
