package com.jetbrains.thinclient.protocol

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.services.IdeBackend

/** The protocol a project's models are bound to: the one of the project's backend. */
object ProjectModels {
  fun root(project: Project): IProtocol = IdeBackend.getInstance(project).protocol
}
