package com.intellij.llmInstaller.ui.welcome.features

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
object SqlAttachSchemaDescriptor : WelcomeFeatureDescriptor {
  override val id = "SqlAttachSchema"
  override val icon: Icon = LLMIcons.AttachSchema
  override val title = LLMInstallerBundle.message("welcome.feature.sql.attach.schema.title")
  override val description = Description(
    steps = LLMInstallerBundle.message("welcome.feature.sql.attach.schema.steps")
  )
}
