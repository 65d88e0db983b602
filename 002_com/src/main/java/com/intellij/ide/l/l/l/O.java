package com.intellij.ide.l.l.l;

import com.intellij.ide.l.n.a;
import com.intellij.ide.l.n.tQ;
import com.intellij.ide.session.I;
import com.intellij.t.l.L;

public class O {
  private a actionProvider;
  private L result;
  private I session;
  private tQ entryResult;

  public O(I session, tQ entryResult) {
    this.session = session;
    this.entryResult = entryResult;
  }

  public O(a actionProvider, L result) {
    this.actionProvider = actionProvider;
    this.result = result;
  }
}
