package com.selradex.vgo.project

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A Go module (go.mod) or workspace (go.work) with its dependencies. */
interface VgoModuleOrWorkspace {
  val root: VirtualFile

  val dependencies: Collection<VgoDependency>

  /** The folder the dependencies are vendored in: the root's vendor folder holding modules.txt; null when there is none. */
  fun getVendor(project: Project): VirtualFile? {
    val vendor = root.findChild("vendor") ?: return null
    return if (vendor.isDirectory && vendor.findChild("modules.txt") != null) vendor else null
  }

  /** Whether the module keeps its dependencies in a vendor folder. */
  fun hasVendor(project: Project): Boolean = getVendor(project) != null
}
