/*
 * Describes a welcome-screen feature whose localized steps text embeds a platform-specific
 * keyboard shortcut as HTML kbd markup.
 */
package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.openapi.util.SystemInfoRt
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object SqlGenerateByNLRequestDescriptor : WelcomeFeatureDescriptor {
  override val id = "SqlGenerateByNLRequest"
  override val icon: Icon = LLMIcons.Login.FeatureComment
  override val title = LLMInstallerBundle.message("welcome.feature.sql.generate.by.nl.request.title")
  /**
   * A getter rather than an initializer, so the platform check and bundle lookup rerun, and a new
   * Description is built, on every read.
   */
  override val description: Description
    get() {
      val shortcutText = when {
        // On macOS the shortcut shows the Command and Return keys, and elsewhere Ctrl and Enter. A
        // non-breaking space keeps the two keys together.
        SystemInfoRt.isMac -> "<kbd>⌘</kbd>&nbsp;<kbd>↩</kbd>"
        else -> "<kbd>Ctrl</kbd>&nbsp;<kbd>Enter</kbd>"
      }
      return Description(
        steps = LLMInstallerBundle.message(
          "welcome.feature.sql.generate.by.nl.request.steps",
          shortcutText
        )
      )
    }
}
