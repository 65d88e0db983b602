package com.selradex.log

import com.intellij.openapi.project.Project

/**
 * Objects exposing a log-friendly string form.
 */
interface DebugLoggable {
  /**
   * A null project gives no project base for shortening paths.
   */
  fun debugString(project: Project? = null): String
}
