package training.learn.lesson

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiDocumentManager
import host.Host
import training.dsl.DoneStepContext
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.PreviousTaskInfo
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.TaskTestContext
import training.dsl.parseLessonSample
import training.learn.course.KLesson
import training.util.LessonEndInfo
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

/**
 * Host stand-in: the lesson runner. It opens the lesson's file in the project and runs the lesson's steps in order:
 * samples and preparations change the editor, and each task shows its texts (`Host.show`), then the user's part is
 * played (the task's own test script if it has one, else the text that `Host.ask` gives is typed at the caret, and the
 * actions the task waits for are performed through the host's action manager), then the task's checks are evaluated.
 * The run stops at the first task that is not completed, saying what it waits for; the host has no lesson UI
 * (balloons, highlighting, popups), so a task that waits only for such UI stops it too.
 */
class LessonRunner(private val project: Project, private val lesson: KLesson) {
  private var sample: LessonSample = parseLessonSample("")
  private var previous = PreviousTaskInfo("", 0, sample, null)

  /** Runs the lesson on a pooled thread when called on the event thread (as an action is). */
  fun run() {
    if (SwingUtilities.isEventDispatchThread()) ApplicationManager.getApplication().executeOnPooledThread { runHere() }
    else runHere()
  }

  /** The number of tasks completed. */
  fun runHere(): Int {
    Host.show("lesson ${lesson.id}: ${lesson.name}")
    try {
      openFile()
    }
    catch (e: Throwable) {
      Host.show("lesson ${lesson.id} cannot open its file: $e")
      return 0
    }
    val context = LessonContext(project)
    var done = 0
    try {
      edt { lesson.content()(context) }
      for (step in context.steps) {
        when (step) {
          is LessonContext.SampleStep -> edt { step.change(runtime()) }
          is LessonContext.RuntimeStep -> edt { step.preparation(runtime()) }
          is LessonContext.WaitStep -> Thread.sleep(step.millis.toLong())
          is LessonContext.TaskStep -> {
            val task = TaskContext(project, TaskContext.TaskId(done))
            edt { step.content(task) }
            val waitsFor = runTask(task, done + 1)
            if (waitsFor != null) {
              Host.show("lesson ${lesson.id} stopped at task ${done + 1}: it waits for $waitsFor")
              end(false, done)
              return done
            }
            done++
          }
        }
        edt {}
      }
    }
    catch (e: Throwable) {
      Host.show("lesson ${lesson.id} failed at task ${done + 1}: $e")
      end(false, done)
      return done
    }
    Host.show("lesson ${lesson.id} passed ($done tasks)")
    end(true, done)
    return done
  }

  private fun end(passed: Boolean, done: Int) = edt { lesson.onLessonEnd(project, LessonEndInfo(passed, done, done)) }

  /** Runs a recorded task; what it still waits for when it is not completed, else null. */
  private fun runTask(task: TaskContext, number: Int): String? {
    val runtime = runtime()
    edt { task.beforeActions.forEach { it(runtime) } }
    for (text in task.texts) Host.show("lesson task $number: $text")
    val performed = mutableListOf<String>()
    val perform = { id: String -> perform(id).also { if (it) performed += id } }
    if (task.testScripts.isNotEmpty()) {
      val tester = TaskTestContext(runtime, perform)
      for (script in task.testScripts) edt { script(tester) }
    }
    else if (task.stateChecks.isNotEmpty()) {
      val typed = Host.ask("lesson task $number: text to type at the caret", "").orEmpty()
      if (typed.isNotEmpty()) edt { TaskTestContext(runtime, perform).type(typed) }
    }
    edt {}
    for (id in task.triggerIds) {
      if (id !in performed && !perform(id)) return "the action $id, which the host does not have"
    }
    if (task.actionChecks.isNotEmpty() && performed.none { id -> task.actionChecks.any { it(id) } }) return "an action of its own choice"
    for (step in task.futureSteps) {
      val future = CompletableFuture<Boolean>()
      edt { step(DoneStepContext(future, runtime)) }
      task.addStep(future)
    }
    for (step in task.steps) {
      if (runCatching { step.get(2, TimeUnit.SECONDS) }.getOrNull() != true) return "a step that did not complete"
    }
    val checks = task.stateChecks.map { check -> var ok = false; edt { ok = check(runtime) }; ok }
    if (checks.any { !it }) return "its check of the project's state, which does not hold"
    val waitsOnlyForUi = task.triggerIds.isEmpty() && task.actionChecks.isEmpty() && task.stateChecks.isEmpty() && task.steps.isEmpty()
    if (waitsOnlyForUi && !task.hasProceedLink && task.uiTriggers.isNotEmpty()) {
      return "${task.uiTriggers.first()} in the window, which the host stand-in does not show"
    }
    Host.show("lesson task $number done")
    edt {
      previous = PreviousTaskInfo(task.texts.lastOrNull().orEmpty(), runtime.editor.caretModel.offset, sample, null)
    }
    return null
  }

  private fun runtime() = TaskRuntimeContext(project, previous, ::setSample)

  /** Puts the sample into the lesson's editor: its text, caret and selection. */
  private fun setSample(newSample: LessonSample) {
    sample = newSample
    val editor = FileEditorManager.getInstance(project).selectedTextEditor ?: error("the lesson has no editor open")
    WriteAction.run<Throwable> { editor.document.setText(newSample.text) }
    editor.caretModel.moveToOffset(newSample.startOffset)
    newSample.selection?.let { (start, end) -> editor.selectionModel.setSelection(start, end) }
  }

  /** Opens the lesson's file (made empty in the project when it is not there). */
  private fun openFile() {
    val name = lesson.sampleFilePath ?: lesson.module.sampleFilePath ?: "${lesson.id}.txt"
    val path = Path.of(project.basePath!!).resolve(name)
    if (!Files.exists(path)) {
      Files.createDirectories(path.parent)
      Files.writeString(path, "")
    }
    val file = LocalFileSystem.getInstance().findFileByNioFile(path) ?: error("no file $path")
    edt { FileEditorManager.getInstance(project).openFile(file, true) }
  }

  /** Performs an action as the user would in the lesson's editor; false when the host has no such action. */
  private fun perform(id: String): Boolean {
    val action = ActionManager.getInstance().getAction(id) ?: return false
    var ok = true
    edt {
      val editor = FileEditorManager.getInstance(project).selectedTextEditor
      val context = DataContext { key ->
        when (key) {
          CommonDataKeys.PROJECT.name -> project
          CommonDataKeys.EDITOR.name -> editor
          CommonDataKeys.VIRTUAL_FILE.name -> editor?.virtualFile
          CommonDataKeys.PSI_FILE.name -> editor?.let { PsiDocumentManager.getInstance(project).getPsiFile(it.document) }
          else -> null
        }
      }
      val event = AnActionEvent.createEvent(action, context, null, ActionPlaces.MAIN_MENU, ActionUiKind.NONE, null)
      action.update(event)
      if (event.presentation.isEnabledAndVisible) action.actionPerformed(event) else ok = false
    }
    Host.show("lesson action $id" + if (ok) " performed" else " is disabled")
    return ok
  }

  private fun edt(block: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) block()
    else {
      var error: Throwable? = null
      SwingUtilities.invokeAndWait { try { block() } catch (e: Throwable) { error = e } }
      error?.let { throw it }
    }
  }
}
