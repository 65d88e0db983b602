package com.intellij.profiler.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.ui.tabs.impl.JBTabsImpl
import java.awt.Color
import javax.swing.JComponent

/** Host stand-in: the background of the profiler's viewers. */
val BACKGROUND: Color = Color.WHITE

fun JComponent.applyDefaultBackground() {
  background = BACKGROUND
}

/** Host stand-in: the viewer tabs of a profile. */
class JBRunnerClosableTabs(project: Project, parentDisposable: Disposable) : JBTabsImpl(project, parentDisposable)
