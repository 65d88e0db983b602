// Host stand-in: the module that a module entity stands for.
package com.intellij.workspaceModel.ide.impl.legacyBridge.module

import com.intellij.openapi.module.Module
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntityStorage

fun ModuleEntity.findModule(snapshot: EntityStorage): Module? =
  com.intellij.workspaceModel.ide.legacyBridge.ModuleBridges.findModule(this, snapshot)
