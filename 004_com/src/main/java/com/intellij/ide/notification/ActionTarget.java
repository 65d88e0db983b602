package com.intellij.ide.notification;

import com.intellij.cache.store.Probe;
import com.intellij.ide.core.ActionEventSource;
import com.intellij.ide.core.ConsentStore;
import com.intellij.ide.core.Handler;

import java.util.Collection;

/**
 * The tree of licence sources that the licence notifications and dialogs act on: its nodes, their names and
 * children, and the updates of their state.
 */
public interface ActionTarget {
  ActionEventSource findNode(long key);

  HandlerKey getPresentation(char keyHigh, int keyMid, int keyLow);

  ActionEventSource lookupNode(char keyHigh, int keyMid, int keyLow);

  Collection collectNodes(long key);

  ConsentStore createPlan(long key, ActionEventSource node);

  boolean checkNode(char keyHigh, ActionEventSource node, int keyMid, int keyLow);

  Collection fetchChildren(long key, ActionEventSource node);

  String getNodeName(ActionEventSource node);

  ConsentStore prepareUpdate(ActionEventSource node, Handler handler, long key);

  void updateChildren(ActionEventSource node, long key);

  void scheduleUpdate(boolean force, long key);
}
