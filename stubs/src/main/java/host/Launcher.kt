// The launcher: starts the host stand-in, loads every part's descriptor and opens a project.
//   [--list] [--action ID]... [--settings NAME]... [--command 'ARGS']... [--answer TEXT]... [--wait SECONDS] [PROJECT_DIR]
// With none of --list, --action, --settings and --command it shows the main window.
package host

import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import java.nio.file.Path
import java.nio.file.Paths
import javax.swing.SwingUtilities
import kotlin.system.exitProcess

object Launcher {
  @JvmStatic
  fun main(args: Array<String>) {
    val actions = mutableListOf<String>()
    val settings = mutableListOf<String>()
    val commands = mutableListOf<String>()
    var list = false
    var wait = 60L
    var folder: Path = Paths.get("").toAbsolutePath()
    var i = 0
    while (i < args.size) {
      when (val arg = args[i++]) {
        "--list" -> list = true
        "--action" -> actions += args[i++]
        "--settings" -> settings += args[i++]
        "--command" -> commands += args[i++]
        "--answer" -> Host.answers.addLast(args[i++])
        "--wait" -> wait = args[i++].toLong()
        else -> folder = Paths.get(arg).toAbsolutePath()
      }
    }
    val project = Host.openProject(folder)
    if (!list && actions.isEmpty() && settings.isEmpty() && commands.isEmpty()) {
      SwingUtilities.invokeLater { MainWindow(project).isVisible = true }
      return
    }
    var failed = false
    if (list) failed = !list(project)
    for (id in actions) failed = !perform(project, id) || failed
    for (name in settings) ShowSettings.open(project, name)
    for (line in commands) failed = !command(project, line) || failed
    Host.awaitIdle(wait * 1000)
    Host.shutdown()
    exitProcess(if (failed) 1 else 0)
  }

  /** Hands a command line to the running application as a second start of it would (`appStarter` of its first word); false when it fails. */
  @JvmStatic
  fun command(project: Project, line: String): Boolean {
    val args = line.split(' ').filter { it.isNotEmpty() }
    return try {
      val result = kotlinx.coroutines.runBlocking {
        com.intellij.ide.CommandLineProcessor.processExternalCommandLine(args, project.basePath).future.await()
      }
      Host.show("command '$line' ended with ${result.exitCode}${result.message?.let { ": $it" } ?: ""}")
      result.exitCode == 0
    }
    catch (e: Throwable) {
      Host.show("command '$line' failed: $e")
      false
    }
  }

  /** Performs an action on the project as the main menu would; false when it is unknown or fails. */
  @JvmStatic
  fun perform(project: Project, id: String): Boolean {
    val action = try {
      ActionManager.getInstance().getAction(id)
    }
    catch (e: Throwable) {
      Host.show("action $id cannot be created: $e")
      return false
    }
    if (action == null) {
      Host.show("no action $id")
      return false
    }
    // As from the main menu with the selected editor focused: the project, and the selected file and its editor.
    val editors = com.intellij.openapi.fileEditor.FileEditorManager.getInstance(project)
    val file = editors.selectedFiles.firstOrNull()
    val context = DataContext { key ->
      when (key) {
        CommonDataKeys.PROJECT.name -> project
        CommonDataKeys.VIRTUAL_FILE.name -> file
        CommonDataKeys.EDITOR.name -> editors.selectedTextEditor
        CommonDataKeys.PSI_FILE.name -> file?.let { com.intellij.openapi.application.ReadAction.compute<com.intellij.psi.PsiFile?, RuntimeException> { com.intellij.psi.PsiManager.getInstance(project).findFile(it) } }
        else -> null
      }
    }
    val event = AnActionEvent.createEvent(action, context, null, ActionPlaces.MAIN_MENU, ActionUiKind.NONE, null)
    var result = true
    SwingUtilities.invokeAndWait {
      try {
        action.update(event)
        if (!event.presentation.isEnabledAndVisible) Host.show("action $id is disabled")
        else com.intellij.openapi.actionSystem.ex.ActionUtil.performAction(action, event)
      }
      catch (e: Throwable) {
        Host.show("action $id failed: $e")
        e.printStackTrace()
        result = false
      }
    }
    return result
  }

  /** Prints what each plug-in registers, creating each service, action, extension and tool window; false when one cannot be created. */
  fun list(project: Project): Boolean {
    var ok = true
    fun line(what: String, error: Throwable?) {
      if (error is com.intellij.openapi.extensions.ExtensionNotApplicableException) {
        println("  $what  (not applicable here)")
        return
      }
      if (error != null) ok = false
      println("  $what" + (error?.let { "  FAILED: ${it.javaClass.simpleName}: ${it.message}" } ?: ""))
    }
    val actionManager = ActionManager.getInstance() as HostActionManager
    val settings = (com.intellij.openapi.options.ShowSettingsUtil.getInstance() as HostSettings).pages(project)
    for (plugin in Host.plugins) {
      println("${plugin.id} (${plugin.name})")
      for (service in plugin.services) {
        val owner: ComponentManager = if (service.project) project else Host.application
        line("${if (service.project) "project" else "application"} service ${service.serviceInterface}",
             runCatching { owner.getService(Class.forName(service.serviceInterface)) }.exceptionOrNull())
      }
      for ((id, _) in actionManager.declaredIds().filter { it.second === plugin }) {
        line("action $id", runCatching { actionManager.getAction(id) }.exceptionOrNull())
      }
      for (listener in plugin.listeners) {
        line("listener ${listener.className} of ${listener.topic}", runCatching { Host.instantiate(listener.className, project) }.exceptionOrNull())
      }
      for (record in plugin.extensions) {
        val what = "${record.point.substringAfterLast('.')} ${record.attributes.entries.joinToString(" ") { "${it.key}=${it.value}" }}"
        val error = when (record.point) {
          "com.intellij.toolWindow" -> runCatching { ToolWindowManager.getInstance(project).getToolWindow(record.attributes.getValue("id")) }.exceptionOrNull()
          "com.intellij.applicationConfigurable", "com.intellij.projectConfigurable" ->
            runCatching { settings.first { it.record === record }.create() }.exceptionOrNull()
          "com.intellij.moduleService" -> runCatching {
            val module = com.intellij.openapi.module.ModuleManager.getInstance(project).modules.first()
            module.getService(Class.forName(record.attributes["serviceInterface"] ?: record.attributes.getValue("serviceImplementation")))
          }.exceptionOrNull()
          "com.intellij.advancedSetting" -> runCatching { com.intellij.openapi.options.advanced.AdvancedSettings.getString(record.attributes.getValue("id")) }.exceptionOrNull()
          else -> runCatching { Host.extensionInstance(record, project) }.exceptionOrNull()
        }
        line(what, error)
      }
    }
    return ok
  }
}

/** Opens a settings page by its name or id without a window. */
object ShowSettings {
  fun open(project: Project, name: String) {
    val settings = com.intellij.openapi.options.ShowSettingsUtil.getInstance() as HostSettings
    val page = settings.pages(project).firstOrNull { it.displayName == name || it.id == name }
    if (page == null) Host.show("settings: no page named $name") else SwingUtilities.invokeAndWait { settings.edit(project, page.create()) }
  }
}
