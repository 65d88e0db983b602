package com.intellij.ide.session;

import com.intellij.ide.licensing.ConnectionException;
import com.intellij.jbaccount.model.ActionResult;

public interface EditableNode extends Handle {
  void sendMessage(char workspaceTag, int workspaceHash, char channelTag, ActionResult result) throws CallCallback;
  void refresh(long key);
  void reset(int keyHigh, int keyLow);
  boolean isAvailable();
  void bindRecord(ActionResult result, long key);
  void onTimer(long key);
  void touch(char subIdLow, int subIdHigh, boolean firstTime, char channelIndex);
  ActionResult getResult();
  void dispatch(Object object) throws ConnectionException;
}
