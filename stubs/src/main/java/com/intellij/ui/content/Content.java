package com.intellij.ui.content;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.Icon;
import javax.swing.JComponent;

/** Host stand-in: a tab of a tool window. */
public class Content extends UserDataHolderBase {
  private final JComponent component;
  private String displayName;
  private boolean closeable = true;
  private Icon icon;
  private Disposable disposer;
  ContentManager manager;

  public Content(JComponent component, String displayName) {
    this.component = component;
    this.displayName = displayName;
  }

  public JComponent getComponent() { return component; }

  private boolean pinned;

  public boolean isPinned() { return pinned; }

  public void setPinned(boolean pinned) { this.pinned = pinned; }

  public String getDisplayName() { return displayName; }

  public void setDisplayName(String displayName) { this.displayName = displayName; }

  public boolean isCloseable() { return closeable; }

  public void setCloseable(boolean closeable) { this.closeable = closeable; }

  public Icon getIcon() { return icon; }

  public void setIcon(Icon icon) { this.icon = icon; }

  public Disposable getDisposer() { return disposer; }

  public void setDisposer(Disposable disposer) { this.disposer = disposer; }

  public ContentManager getManager() { return manager; }

  private com.intellij.openapi.actionSystem.ActionGroup actions;
  private String actionsPlace;

  /** The actions shown on the content's toolbar. */
  public void setActions(com.intellij.openapi.actionSystem.ActionGroup actions, String place, JComponent contextComponent) {
    this.actions = actions;
    this.actionsPlace = place;
  }

  public com.intellij.openapi.actionSystem.ActionGroup getActions() { return actions; }

  public String getPlace() { return actionsPlace; }
}
