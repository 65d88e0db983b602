// The launcher's action registry: actions and groups that the descriptors declare, created on first request.
package host

import com.intellij.AbstractBundle
import com.intellij.openapi.actionSystem.*
import java.util.ResourceBundle
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import javax.swing.JPanel

class HostActionManager : com.intellij.openapi.actionSystem.ex.ActionManagerEx() {
  private val actions = ConcurrentHashMap<String, AnAction>()
  private val records by lazy { Host.plugins.flatMap { it.actions }.associateBy { it.id } }
  private val groups by lazy { Host.plugins.flatMap { it.groups }.associateBy { it.id } }

  /** Every action and group id the descriptors declare, with the plug-in that declares it. */
  fun declaredIds(): List<Pair<String, PluginRecord>> =
    records.values.map { it.id to it.plugin } + groups.values.map { it.id to it.plugin }

  override fun getAction(id: String): AnAction? {
    actions[id]?.let { return it }
    synchronized(this) {
      actions[id]?.let { return it }
      val created = create(id) ?: return null
      actions[id] = created
      return created
    }
  }

  private fun create(id: String): AnAction? {
    records[id]?.let { record ->
      val action = Host.instantiate(record.className, null) as AnAction
      describe(action, record.plugin, id, record.text, record.description)
      return action
    }
    val group = groups[id]
    val added = (records.values.filter { id in it.addToGroups }.map { it.id } + groups.values.filter { id in it.addToGroups }.map { it.id })
    if (group == null && added.isEmpty()) return null
    val action = group?.className?.let { Host.instantiate(it, null) as AnAction } ?: DefaultActionGroup()
    if (group != null) {
      describe(action, group.plugin, id, group.text, null)
      (action as? ActionGroup)?.isPopup = group.popup
    }
    if (action is DefaultActionGroup) {
      for (child in (group?.children.orEmpty() + added).distinct()) {
        if (child == Descriptors.SEPARATOR) action.addSeparator() else getAction(child)?.let(action::add)
      }
    }
    return action
  }

  private fun describe(action: AnAction, plugin: PluginRecord, id: String, text: String?, description: String?) {
    val bundle = plugin.resourceBundle?.let { runCatching { ResourceBundle.getBundle(it, java.util.Locale.ROOT, javaClass.classLoader) }.getOrNull() }
    val presentation = action.templatePresentation
    (text ?: bundle?.takeIf { it.containsKey("action.$id.text") }?.let { AbstractBundle.message(it, "action.$id.text") })
      ?.let { presentation.setText(it) }
    (description ?: bundle?.takeIf { it.containsKey("action.$id.description") }?.let { AbstractBundle.message(it, "action.$id.description") })
      ?.let { presentation.setDescription(it) }
  }

  override fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  override fun registerAction(id: String, action: AnAction) {
    actions[id] = action
  }

  override fun unregisterAction(id: String) {
    actions.remove(id)
  }

  override fun createActionToolbar(place: String, group: ActionGroup, horizontal: Boolean): ActionToolbar = object : ActionToolbar {
    private val panel = JPanel()
    override fun getComponent(): JComponent = panel
    override fun setTargetComponent(component: JComponent?) {}
    override fun getActionGroup(): ActionGroup = group
  }
}
