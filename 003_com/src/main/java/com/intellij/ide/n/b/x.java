package com.intellij.ide.n.b;

import com.intellij.ide.consent.D;

/** A listener of the login manager's card kind. */
public interface x {
  void changed(D cardKind);
}
