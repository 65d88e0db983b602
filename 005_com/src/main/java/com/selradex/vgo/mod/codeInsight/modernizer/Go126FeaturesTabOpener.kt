/*
 * Lets extensions open a Go 1.26 feature tab. openTab checks the registered openers in order and
 * uses the first available one. It returns false if none is available or if open throws.
 */
package com.selradex.vgo.mod.codeInsight.modernizer

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * Extension interface for opening the "What's New in Go 1.26" tab.
 */
interface Go126FeaturesTabOpener {
  fun isAvailable(): Boolean
  fun open(project: Project)

  companion object {
    private val LOG = Logger.getInstance(Go126FeaturesTabOpener::class.java)

    val EP_NAME = ExtensionPointName<Go126FeaturesTabOpener>("com.selradex.go126FeaturesTabOpener")

    fun openTab(project: Project): Boolean {
      val opener = EP_NAME.extensionList.firstOrNull { it.isAvailable() }
      if (opener == null) return false
      return try {
        opener.open(project)
        true
      }
      catch (e: Exception) {
        // Exceptions from open are logged as warnings, not rethrown.
        LOG.warn("Failed to open Go 1.26 What's New tab", e)
        false
      }
    }
  }
}
