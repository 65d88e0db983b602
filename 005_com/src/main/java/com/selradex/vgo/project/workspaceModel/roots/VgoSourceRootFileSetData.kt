package com.selradex.vgo.project.workspaceModel.roots

import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileSetData

/** Marks the file sets of Go module sources (dependencies and the module cache). */
class VgoSourceRootFileSetData : WorkspaceFileSetData
