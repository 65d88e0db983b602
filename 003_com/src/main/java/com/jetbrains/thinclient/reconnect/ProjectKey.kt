/*
 * Holds a typed IntelliJ user-data key for attaching an RdCodeWithMeProject.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdCodeWithMeProject

object ProjectKey {
  val projectKey = Key<RdCodeWithMeProject>("")
}
