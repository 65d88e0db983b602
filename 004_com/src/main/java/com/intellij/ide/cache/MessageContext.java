package com.intellij.ide.cache;

import com.intellij.ide.messages.ConsentStore;
import com.intellij.ide.messages.MessageAccess;

import java.util.List;

/**
 * A context of licence messages: its licence stores (the primary one first) and the messages it makes for them.
 * The class also holds opaque values of the obfuscated control flow of the licence readers: the flag and the state
 * (the primary flag) are set (non-zero) and the mode (the secondary flag) is 0 once loaded.
 */
abstract class MessageContext {
  private static int flag = 1;
  private static int mode;

  static int getFlag() {
    return flag;
  }

  static int getState() {
    return flag;
  }

  static int getMode() {
    return mode;
  }

  static int state() {
    return mode;
  }

  static int mode() {
    return mode;
  }

  static int primaryFlag() {
    return flag;
  }

  static int secondaryFlag() {
    return mode;
  }

  abstract List<ConsentStore> getStores(long key);

  abstract ConsentStore getPrimaryStore(long key);

  abstract MessageAccess createAccess(char keyHigh, int keyMiddle, int keyLow);
}
