package com.selradex.microservices

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.util.PsiModificationTracker

/** Changes of the project's code that cached endpoints of Go files depend on. */
@Service(Service.Level.PROJECT)
class GoLangModificationTracker(private val project: Project) : ModificationTracker {
  override fun getModificationCount(): Long = PsiModificationTracker.getInstance(project).modificationCount
}
