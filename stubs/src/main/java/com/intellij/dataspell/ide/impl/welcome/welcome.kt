// Stand-in of the data-science IDE's welcome screen (not here): components other plug-ins add to it, and the
// loaded state of a plug-in.
package com.intellij.dataspell.ide.impl.welcome

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import javax.swing.JComponent

interface DSWelcomeScreenCustomizer {
  /** The component to show, reusing the previous one when it still fits; null shows nothing. */
  fun createComponent(project: Project, prev: JComponent?): JComponent?

  /** Emits when the component is to be made again. */
  fun updates(project: Project): Flow<Unit>

  companion object {
    val EP_NAME: ExtensionPointName<DSWelcomeScreenCustomizer> = ExtensionPointName("com.intellij.dataspell.welcomeScreenCustomizer")
  }
}

/** Whether the plug-in is loaded; the launcher loads and unloads none at run time, so the flow gives the one state. */
fun getPluginLoadedStateFlow(pluginId: PluginId): Flow<Boolean> = flowOf(PluginManagerCore.isPluginInstalled(pluginId))
