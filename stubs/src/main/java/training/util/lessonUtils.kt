/** Host stand-in: the lesson framework's small helpers of actions and texts. */
package training.util

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.ProjectManager
import training.ui.LearningUiManager

/** Whether the object's text (a list item's, a component's) holds the string. */
@JvmName("isToStringContainsOf")
fun isToStringContains(obj: Any?, string: String): Boolean = obj.toString().contains(string)

fun Any?.isToStringContains(string: String): Boolean = toString().contains(string)

fun getActionById(actionId: String): AnAction = ActionManager.getInstance().getAction(actionId) ?: error("no action $actionId")

/** Performs the action for the project that has the focus (the launcher's open project). */
fun invokeActionForFocusContext(action: AnAction) {
  val project = ProjectManager.getInstance().openProjects.firstOrNull() ?: return
  val id = ActionManager.getInstance().getId(action) ?: return
  host.Launcher.perform(project, id)
}

/** The id of a link in a lesson's text that performs the action. */
fun getCallBackActionId(actionId: String): Int = LearningUiManager.addCallback { invokeActionForFocusContext(getActionById(actionId)) }
