package com.intellij.ml.inline.completion.impl.configuration.ui

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.RowsRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.jetbrains.annotations.ApiStatus
import javax.swing.JComponent
import javax.swing.JEditorPane

/**
 * Extension point for the cloud completion part of the settings page: the cloud plug-in says whether cloud
 * completion is activated and which local model it uses, and adds its rows.
 */
@ApiStatus.Internal
interface CloudCompletionSettingsUI {
  val isActivateFlow: StateFlow<Boolean>

  fun Panel.displayCloudCompletionPolicyRow(scope: CoroutineScope): RowsRange
  fun Panel.displayCloudCompletionIndicatorRow(scope: CoroutineScope): Row
  fun Row.displayCloudCompletionActivationLinkRow(scope: CoroutineScope): Cell<JEditorPane>
  fun Panel.displayAllowCompletionInCodeComments(): Row

  fun navigateToThirdPartyConfigurable(component: JComponent)
  fun isLocalModelSelected(): Boolean
  fun isFullLineChosenAsLocalModel(): Boolean

  /** Emits whenever the choice of the local model changes. */
  fun isLocalModelSettingUpdated(): Flow<Unit>

  companion object {
    val EP_NAME: ExtensionPointName<CloudCompletionSettingsUI> =
      ExtensionPointName.create("com.intellij.ml.inline.completion.cloudCompletionSettingUI")
  }
}
