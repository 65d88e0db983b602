/*
 * When a project's services are registered in a headless application, this swaps the project's
 * FileEditorManager for TestFrontendFileEditorManager; otherwise the default registration is left
 * alone.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectServiceContainerCustomizer
import com.intellij.util.getApplication
import com.jetbrains.rdclient.fileEditors.TestFrontendFileEditorManager

class ThinClientProjectServiceCustomizer : ProjectServiceContainerCustomizer {
  /**
   * The owning plugin descriptor is the one that loaded TestFrontendFileEditorManager, or the core
   * plugin if none is found; the trailing true marks the registration as an override of the
   * existing FileEditorManager service.
   */
  override fun serviceRegistered(project: Project) {
    // Only headless environments get the test file editor manager
    if (!getApplication().isHeadlessEnvironment) return
    (project as ComponentManagerEx).registerService(
      FileEditorManager::class.java,
      TestFrontendFileEditorManager::class.java,
      PluginManager.getPluginByClass(TestFrontendFileEditorManager::class.java) ?: PluginManager.getPlugin(
        PluginManagerCore.CORE_ID)!!,
      true
    )
  }
}
