// Host stand-in: the identity of a project.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectIdOrNull(): ProjectId? = if (isDisposed) null else ProjectId(locationHash)

fun Project.projectId(): ProjectId = ProjectId(locationHash)
