package com.selradex;

import javax.swing.Icon;

/** Go front end stand-in: the Go plug-in's generated icon holder (the same letter icons as GoIcons). */
public final class GoGeneratedIcons {
  public static final Icon GO = GoIcons.ICON;

  private GoGeneratedIcons() {
  }
}
