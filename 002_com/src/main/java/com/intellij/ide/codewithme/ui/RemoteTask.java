package com.intellij.ide.codewithme.ui;

import com.intellij.ide.session.TaskList;

public class RemoteTask {
  private final ClientSettingsImpl value1;
  private final TaskList result;
  private final boolean flag;
  private final String value;

  public RemoteTask(long taskKey, ClientSettingsImpl value1, TaskList result, boolean flag, String value) {
    this.value1 = value1;
    this.result = result;
    this.flag = flag;
    this.value = value;
  }
}
