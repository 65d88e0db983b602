package com.intellij.ide.codewithme.ui;

import com.intellij.ide.closing.ConsentRecord;
import com.jetbrains.proxy.OAuthProviderInfo;
import java.util.concurrent.CompletableFuture;

public interface ClientSettings {
  CompletableFuture getFuture(long key);
  void runCommand(char k0, int k1, OAuthProviderInfo p, char k2);
  void scheduleUpdate(boolean flag, String value, long key);
  ActionLookup getOwner(char k0, int k1, char k2);
  ConsentRecord getResult(char k0, int k1, char k2);
  void addListener(long v, ConsentListener listener);
  void removeListener(ConsentListener listener, long v);
  void addHandler(ConsentActionListener handler, long v);
  void removeHandler(char x0, int x1, ConsentActionListener handler, char x2);
  void notifyHandlers(long key);
}
