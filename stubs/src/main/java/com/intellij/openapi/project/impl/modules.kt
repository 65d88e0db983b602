// Host stand-in: the module of an opened folder.
package com.intellij.openapi.project.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.VirtualFile

/** The referenced module, or else the project's first module (the launcher makes one per opened folder). */
fun Ref<Module>.getOrInitializeModule(project: Project, baseDir: VirtualFile): Module {
  get()?.let { return it }
  val module = ModuleManager.getInstance(project).modules.first()
  set(module)
  return module
}
