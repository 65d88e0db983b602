package com.intellij.ide.plugins;

/** Host stand-in: loading and unloading plug-ins while the IDE runs. The launcher loads plug-ins only at its start. */
public final class DynamicPlugins {
  private DynamicPlugins() {}

  /** Why the plug-in can't be unloaded without a restart, or null when it can. */
  public static String checkCanUnloadWithoutRestart(IdeaPluginDescriptorImpl descriptor) {
    return "the host loads plug-ins only when it starts";
  }
}
