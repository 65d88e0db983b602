package com.intellij.ide.T.n.T;

import java.util.concurrent.CompletionStage;

/** An item that a licence dialog's page lists with a button: pressing it starts the item's request. */
public abstract class s {
  public abstract CompletionStage<?> T();
}
