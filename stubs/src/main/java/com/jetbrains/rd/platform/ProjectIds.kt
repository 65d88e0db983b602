// Host stand-in: how a project id sent over the protocol leads back to the project.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.project.ProjectId
import com.intellij.platform.project.projectIdOrNull

/** The open project with this id, or null when none is open. */
fun ProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.projectIdOrNull() == this }
