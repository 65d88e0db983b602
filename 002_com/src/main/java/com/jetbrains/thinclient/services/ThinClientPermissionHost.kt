package com.jetbrains.thinclient.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/** What the host lets this guest do: a guest without write access may look but not change the project. */
@Service(Service.Level.APP)
class ThinClientPermissionHost {
  @Volatile
  var writeAccess: Boolean = true

  fun hasWriteAccess(): Boolean = writeAccess

  companion object {
    fun getInstance(): ThinClientPermissionHost = service()
  }
}
