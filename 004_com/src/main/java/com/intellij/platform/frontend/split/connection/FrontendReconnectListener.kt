/*
 * Declares an extension point whose listeners return project state as a value of type T from
 * storeData and accept such a value in applyData.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal interface FrontendReconnectListener<T> {
  fun storeData(project: Project): T
  fun applyData(project: Project, data: T)

  companion object {
    val EP_NAME: ExtensionPointName<FrontendReconnectListener<*>?> =
      ExtensionPointName<FrontendReconnectListener<*>?>("")
  }
}
