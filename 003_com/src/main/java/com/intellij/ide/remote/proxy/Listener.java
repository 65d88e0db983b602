package com.intellij.ide.remote.proxy;

/** A card that filters the actions shown by the descriptor's selection and applies its state. */
public interface Listener {
  void addFiltered(Descriptor descriptor, long key, boolean selected);

  void applyState(long key);
}
