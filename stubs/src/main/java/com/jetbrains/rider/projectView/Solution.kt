// Host stand-in: the solution of a project, which holds its protocol models.
package com.jetbrains.rider.projectView

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RiderFullLineCompletionModel

/** Host stand-in: the project's solution. */
class Solution(val project: Project) {
  val fullLineCompletionModel: RiderFullLineCompletionModel by lazy { RiderFullLineCompletionModel() }
}

private val SOLUTION = Key.create<Solution>("host.solution")

/** The project's solution, made on first use. */
val Project.solution: Solution
  get() = synchronized(this) { getUserData(SOLUTION) ?: Solution(this).also { putUserData(SOLUTION, it) } }
