package com.selradex.vgo.project.workspaceModel

import com.intellij.platform.workspace.storage.EntitySource

/** The source of the workspace model entities of Go modules, which each update replaces together. */
object GoLandEntitySource : EntitySource
