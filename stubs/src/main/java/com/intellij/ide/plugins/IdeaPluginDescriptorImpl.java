package com.intellij.ide.plugins;

/** Host stand-in: the descriptor of a plug-in the IDE loaded from its file; the launcher's descriptors are not of this kind. */
public abstract class IdeaPluginDescriptorImpl implements IdeaPluginDescriptor {
}
