/*
 * Wraps the settings UI's navigation in a plain function, so a caller passes the clicked component
 * to open the third-party settings page.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import javax.swing.JComponent

class MLCompletionConfigurableDisplayNextEditSectionClosure1x1x1x1(
  private val ui: CloudCompletionSettingsUI
) : (JComponent) -> Unit {

  override fun invoke(target: JComponent) {
    ui.navigateToThirdPartyConfigurable(target)
  }
}
