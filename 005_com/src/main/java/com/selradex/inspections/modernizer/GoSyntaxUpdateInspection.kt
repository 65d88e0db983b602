package com.selradex.inspections.modernizer

import com.selradex.inspections.core.GoInspectionBase
import com.selradex.psi.GoFile
import com.intellij.modcommand.ModCommandAction

/**
 * Base class for Go syntax update inspections.
 */
abstract class GoSyntaxUpdateInspection : GoInspectionBase() {
  /**
   * Creates a ModCommandAction for applying all syntax update fixes in the given file.
   */
  abstract fun createFixAllAction(file: GoFile): ModCommandAction
}
