package com.intellij.ide.reporting;

import kotlinx.coroutines.CoroutineScope;

/** A task that the licence code launches in a coroutine scope: the scope it runs in, and the start. */
public interface x {
  CoroutineScope n_3();

  void n();
}
