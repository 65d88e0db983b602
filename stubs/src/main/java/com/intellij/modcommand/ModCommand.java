package com.intellij.modcommand;

/** Host stand-in: what an action does, as a value: here, the file text before and after. */
public interface ModCommand {
  static ModCommand nop() {
    return new ModUpdateFileText(null, "", "");
  }
}
