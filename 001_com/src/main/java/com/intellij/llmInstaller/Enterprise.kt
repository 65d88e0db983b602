package com.intellij.llmInstaller

import kotlinx.coroutines.flow.StateFlow

/**
 * The AI Enterprise service of the user's organisation, when one manages this IDE. That service is a remote backend
 * not rebuilt here: no organisation manages the launcher's IDE, so there is no state to follow.
 */
object Enterprise {
  /** Whether the organisation allows AI (null while unknown); null when no organisation manages the IDE. */
  val aiStateFlow: StateFlow<Boolean?>? = null

  val isEnterpriseUser: Boolean
    get() = aiStateFlow != null
}
