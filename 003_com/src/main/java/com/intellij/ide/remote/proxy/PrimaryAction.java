package com.intellij.ide.remote.proxy;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** A button of the feedback dialog; what it runs on its owner is a hidden lookup, so it resolves nothing. */
public class PrimaryAction extends AbstractAction {
  private final FeedbackActions owner;

  public PrimaryAction(FeedbackActions owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    throw new IllegalStateException("hidden member");
  }
}
