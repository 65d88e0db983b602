package com.intellij.xdebugger.breakpoints;

/** Host stand-in: a kind of breakpoint, by id and title. */
public abstract class XBreakpointType<B extends XBreakpoint<P>, P extends XBreakpointProperties> {
  private final String id;
  private final String title;

  protected XBreakpointType(String id, String title) {
    this.id = id;
    this.title = title;
  }

  public final String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public P createProperties() {
    return null;
  }
}
