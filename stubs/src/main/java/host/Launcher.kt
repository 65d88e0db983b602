// The launcher: starts the host stand-in, loads every part's descriptor and opens a project.
//   [--list] [--action ID]... [--settings NAME]... [--command 'ARGS']... [--answer TEXT]... [--wait SECONDS] [PROJECT_DIR]
// With none of --list, --action, --settings and --command it shows the main window.
//   STARTER ARGS...: runs the registered app starter STARTER as the application's first start (see start).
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
    start(args.toList())?.let { started ->
      Host.awaitIdle()
      Host.shutdown()
      exitProcess(if (started) 0 else 1)
    }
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
    val project = open(folder) ?: exitProcess(1)
    if (!list && actions.isEmpty() && settings.isEmpty() && commands.isEmpty()) {
      SwingUtilities.invokeLater { MainWindow(project).isVisible = true }
      return
    }
    var failed = false
    if (list) failed = !list(project)
    failed = !perform(project, actions, wait) || failed
    for (name in settings) ShowSettings.open(project, name)
    for (line in commands) failed = !command(project, line) || failed
    Host.awaitIdle(wait * 1000)
    Host.shutdown()
    exitProcess(if (failed) 1 else 0)
  }

  /** Opens the folder as a project; null, saying so, when there is no such folder. */
  @JvmStatic
  fun open(folder: Path): Project? {
    if (java.nio.file.Files.isDirectory(folder)) return Host.openProject(folder)
    Host.show("no such folder: $folder")
    return null
  }

  /**
   * Runs the app starter registered with the first argument as its id as the application's first start would: its
   * premain, then its start (main for a starter that is not a modern one), with all the arguments; false when it fails,
   * null when no starter has that id.
   */
  @JvmStatic
  fun start(args: List<String>): Boolean? {
    val starter = args.firstOrNull()?.let { com.intellij.ide.findStarter(it) } ?: return null
    return try {
      starter.premain(args)
      if (starter is com.intellij.openapi.application.ModernApplicationStarter) kotlinx.coroutines.runBlocking { starter.start(args) }
      else starter.main(args)
      Host.show("start '${args.joinToString(" ")}' ended")
      true
    }
    catch (e: Throwable) {
      Host.show("start '${args.joinToString(" ")}' failed: $e")
      false
    }
  }

  /** Performs the actions in order, letting the background work each starts end (up to [wait] seconds) before the next; false when one fails. */
  @JvmStatic
  fun perform(project: Project, ids: List<String>, wait: Long): Boolean {
    var result = true
    for (id in ids) {
      result = perform(project, id) && result
      Host.awaitIdle(wait * 1000)
    }
    return result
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
