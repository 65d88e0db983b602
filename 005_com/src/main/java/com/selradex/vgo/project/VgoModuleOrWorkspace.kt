package com.selradex.vgo.project

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A Go module (go.mod) or workspace (go.work) with its dependencies. */
interface VgoModuleOrWorkspace {
  val root: VirtualFile

  val dependencies: Collection<VgoDependency>

  /** Whether the module keeps its dependencies in a vendor folder (one with modules.txt). */
  fun hasVendor(project: Project): Boolean {
    val vendor = root.findChild("vendor") ?: return false
    return vendor.isDirectory && vendor.findChild("modules.txt") != null
  }
}
