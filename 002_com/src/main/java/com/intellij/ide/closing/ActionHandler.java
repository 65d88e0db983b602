package com.intellij.ide.closing;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.Handle;
import com.intellij.ide.session.Snapshot;
import java.util.Collection;

public interface ActionHandler {
  ActionContext getCurrentSession(long index);
  Config getConfig(long moment);
  ActionContext getRoot(long index);
  Collection collectItems(char i, int index, char count);
  Snapshot findEntry(long moment, ActionContext connection);
  boolean isActive(long moment, ActionContext connection);
  Collection getEntries(ActionContext connection, long moment);
  Snapshot resolveEntry(ActionContext connection, long moment, Handle id);
  String getDisplayName(ActionContext connection);
  void unregister(long moment, ActionContext connection);
  void initialize(boolean setVisible, long moment);
}
