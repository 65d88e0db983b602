package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginDescriptor;

<<<<<<< HEAD
/** Host stand-in: a plug-in's descriptor as the IDE knows it. */
=======
/** Host stand-in: a plug-in's descriptor. */
>>>>>>> main
public interface IdeaPluginDescriptor extends PluginDescriptor {
}
