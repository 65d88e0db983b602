// Host stand-in: the checks a commit runs before it is made, and the problems they report.
package com.intellij.openapi.vcs.checkin

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vfs.VirtualFile

/** A commit being made: its changes. */
interface CommitInfo {
  val committedChanges: List<Change>
}

/** The files the commit leaves (deleted files aside). */
val CommitInfo.committedVirtualFiles: List<VirtualFile>
  get() = committedChanges.mapNotNull { it.virtualFile }

interface CommitCheck {
  enum class ExecutionOrder { EARLY, MODIFICATION, LATE }

  val executionOrder: ExecutionOrder

  fun isEnabled(): Boolean

  /** The problem that stops the commit, or null. */
  suspend fun runCheck(commitInfo: CommitInfo): CommitProblem?
}

interface CommitProblem {
  val text: String
}

interface CommitProblemWithDetails : CommitProblem {
  val showDetailsAction: String

  fun showDetails(project: Project)
}
