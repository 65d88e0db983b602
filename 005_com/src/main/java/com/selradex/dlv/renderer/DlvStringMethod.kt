package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.selradex.psi.GoMethodDeclaration
import com.selradex.stubs.index.GoMethodIndex
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

/**
 * The String method of the value's named type (declared on the type or on a pointer to it), as the debugger shows the
 * type: "main.Point", "*example.com/geo.Point" or "main.Pair[int]"; null when the type declares none.
 */
internal fun Project.findStringMethod(value: DlvXValue): GoMethodDeclaration? {
  val type = value.variable.type?.removePrefix("*")?.substringBefore('[') ?: return null
  val typeName = type.substringAfterLast('.')
  if (typeName.isEmpty() || typeName == type) return null
  val packageName = type.substringBeforeLast('.').substringAfterLast('/')
  return GoMethodIndex.find(typeName, "String", this, GlobalSearchScope.allScope(this))
    .firstOrNull { it.containingFile.let { file -> file is com.selradex.psi.GoFile && file.packageName == packageName } }
}
