package com.intellij.go.linter.fmt

import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.form.GoLinterList
import com.intellij.go.linter.isAtLeastV2
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The `fmt` command exists from golangci-lint v2 on: true when the project's executable is a known v2 binary. */
fun isFmtCommandSupportedIn(project: Project): Boolean {
  val path = project.service<GoLinterExecutableService>().path ?: return false
  return service<GoLinterList>().findByPath(path)?.isAtLeastV2 == true
}
