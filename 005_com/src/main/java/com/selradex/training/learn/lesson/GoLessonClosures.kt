package com.selradex.training.learn.lesson

import com.intellij.openapi.project.DumbService
import com.intellij.ui.components.panels.NonOpaquePanel
import com.selradex.i18n.GoBundle
import training.dsl.TaskRuntimeContext
import java.awt.Component
import javax.swing.JButton

/** The status bar's progress panel while the project is being indexed (the lessons wait for it). */
open class GoIndexingProgressDetection : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as NonOpaquePanel).isShowing && DumbService.getInstance(context.project).isDumb
}

/** The button of the fix that configures a Go SDK (offered when the project's SDK is older than the lesson needs). */
open class GoConfigureSdkButtonDetection : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as JButton).text?.contains(GoBundle.message("go.fix.configure.go.sdk.text")) == true
}
