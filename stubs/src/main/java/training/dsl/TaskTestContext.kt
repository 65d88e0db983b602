package training.dsl

import com.intellij.openapi.application.WriteAction
import java.awt.Component
import java.awt.event.MouseEvent
import javax.swing.AbstractButton

/**
 * Host stand-in: the scripted user of a lesson's own tests. It types into the lesson's editor at the caret, performs
 * actions through the host's action manager (telling the runner which it performed) and clicks components.
 */
class TaskTestContext(private val runtime: TaskRuntimeContext, private val perform: (String) -> Boolean) {
  class TestScriptProperties(val duration: Int = 15, val skipTesting: Boolean = false)

  val previous: PreviousTaskInfo get() = runtime.previous

  /** A component the script clicks. */
  class ComponentFixture(private val component: Component) {
    fun click() {
      if (component is AbstractButton) component.doClick()
      else component.dispatchEvent(MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false))
    }
  }

  fun actions(vararg actionIds: String) {
    for (id in actionIds) perform(id)
  }

  fun type(text: String) {
    val editor = runtime.editor
    WriteAction.run<Throwable> {
      val offset = editor.caretModel.offset
      editor.document.insertString(offset, text)
      editor.caretModel.moveToOffset(offset + text.length)
    }
  }

  /** Presses a shortcut; the stand-in has no keymap, so nothing is bound to it. */
  fun invokeActionViaShortcut(shortcut: String) {}

  fun ideFrame(script: TaskTestContext.() -> Unit) = script()

  fun jComponent(component: Component): ComponentFixture = ComponentFixture(component)

  fun jComponent(container: Any, component: Component): ComponentFixture = ComponentFixture(component)

  companion object {
    @JvmStatic
    var inTestMode: Boolean = false
  }
}
