// Host stand-in: finds the open project that a protocol id names.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.project.ProjectId
import com.intellij.platform.project.projectIdOrNull

fun ProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.projectIdOrNull() == this }
