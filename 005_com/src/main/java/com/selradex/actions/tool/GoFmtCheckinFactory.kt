/*
 * Adds a commit check that runs GoFmtFileAction over the committed files before the commit when
 * the project's GO_FMT option is set. The factory makes one GoFmtCommitCheck per commit panel.
 * runCheck filters the files in a read action, groups them by module and then by parent directory,
 * and runs the action on the EDT once for each directory inside module content. A shared Ref
 * carries the first unsuccessful result out of those runs, and that result becomes a
 * GoFmtCommitProblem whose details button opens the Run tool window.
 */
package com.selradex.actions.tool

import com.selradex.i18n.GoBundle
import com.selradex.util.GoExecutor
import com.selradex.util.GoUtil
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.changes.CommitContext
import com.intellij.openapi.vcs.changes.ui.BooleanCommitOption
import com.intellij.openapi.vcs.checkin.CheckinHandler
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory
import com.intellij.openapi.vcs.checkin.CommitCheck
import com.intellij.openapi.vcs.checkin.CommitInfo
import com.intellij.openapi.vcs.checkin.CommitProblem
import com.intellij.openapi.vcs.checkin.CommitProblemWithDetails
import com.intellij.openapi.vcs.checkin.committedVirtualFiles
import com.intellij.openapi.vcs.ui.RefreshableOnComponent
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls

internal class GoFmtCheckinFactory : CheckinHandlerFactory() {
  override fun createHandler(panel: CheckinProjectPanel, commitContext: CommitContext): CheckinHandler = GoFmtCommitCheck(panel.project)

  private class GoFmtCommitCheck(private val project: Project) : CommitCheck, DumbAware, CheckinHandler() {
    // Reads the same GO_FMT flag that the checkbox from getBeforeCheckinConfigurationPanel writes,
    // so unchecking it turns the check off.
    override fun isEnabled(): Boolean {
      return GoVcsConfiguration.getInstance(project).GO_FMT
    }

    override suspend fun runCheck(commitInfo: CommitInfo): CommitProblem? {
      // Starts empty and stays empty when no directory is formatted, in which case runCheck
      // reports no problem.
      val executionResultRef: Ref<GoExecutor.ExecutionResult> = Ref.create<GoExecutor.ExecutionResult>()
      val committedFiles = commitInfo.committedVirtualFiles
      withContext(Dispatchers.Default) {
        val goFmtFileAction = GoFmtFileAction()
        val files = readAction {
          goFmtFileAction.filterAcceptableFiles(project, committedFiles)
        }
        val filesByModule: Map<Module?, List<VirtualFile?>> = files.groupBy { f -> GoUtil.module(project, f) }
        for (entry in filesByModule) {
          // Files that have no module fall into the null group and are skipped.
          val module = entry.key ?: continue
          val moduleFileIndex = ModuleRootManager.getInstance(module).getFileIndex()
          val files = entry.value
          // Grouping by parent directory means runOnFiles is called once per directory, with all
          // of that directory's committed files.
          val fileByDir = files.groupBy { f -> f!!.parent }
          for (entryByDir in fileByDir) {
            if (readAction { moduleFileIndex.isInContent(entryByDir.key) }) {
              // Formats the directory's files on the EDT and keeps the execution result
              withContext(Dispatchers.EDT) {
                // A failed result is kept, so a later successful directory does not hide it.
                val result = goFmtFileAction.runOnFiles(project, module, entryByDir.value)
                val previous = executionResultRef.get()
                if (previous == null || previous.status == GoExecutor.ExecutionResult.Status.SUCCEEDED) {
                  executionResultRef.set(result)
                }
              }
            }
          }
        }
      }
      val executionResult = executionResultRef.get()
      // For example, directories ending SUCCEEDED, FAILED, SUCCEEDED leave FAILED in the Ref, so a
      // problem is returned; if every directory ends SUCCEEDED, the method returns null.
      return if (executionResult != null && executionResult.status != GoExecutor.ExecutionResult.Status.SUCCEEDED) GoFmtCommitProblem(executionResult) else null
    }

    // Places this check among the checks that may modify the committed files.
    override val executionOrder: CommitCheck.ExecutionOrder get() = CommitCheck.ExecutionOrder.MODIFICATION

    override fun getBeforeCheckinConfigurationPanel(): RefreshableOnComponent {
      return BooleanCommitOption.create(project, this, false, "Go fmt", GoVcsConfiguration.getInstance(project)::GO_FMT)
    }

    companion object {
      private const val NAME = "Go fmt"
    }
  }

  class GoFmtCommitProblem(val executionResult: GoExecutor.ExecutionResult) : CommitProblemWithDetails {
    override val text: String
    override val showDetailsAction: @Nls(capitalization = Nls.Capitalization.Sentence) String = GoBundle.message("go.before.check.in.show.fmt.error.button")

    init {
      // Any status other than NOT_STARTED gets the generic failure text; NOT_STARTED includes the
      // result's message, or an empty string when that message is null.
      text = if (executionResult.status != GoExecutor.ExecutionResult.Status.NOT_STARTED) GoBundle.message("go.checkin.factory.fmt.failed.message")
      else GoBundle.message("go.checkin.factory.fmt.not.started.message", executionResult.message ?: "",)
    }

    override fun showDetails(project: Project) {
      // If no tool window with id Run is registered, the button does nothing.
      val runToolWindow: ToolWindow? = ToolWindowManager.getInstance(project).getToolWindow("Run")
      if (runToolWindow != null) {
        runToolWindow.activate(null, false)
      }
    }
  }
}
