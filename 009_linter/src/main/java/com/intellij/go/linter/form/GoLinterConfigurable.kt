/*
 * Builds the project settings page for golangci-lint and saves it: whether inspections and
 * format-on-save are on, which executable to run, concurrency, fast-only mode, an optional config
 * file, and which linters and formatters are enabled. Each setting is held in a lazily loaded
 * property in one PropertyGraph; derived properties such as effectiveCustomConfigFileProperty and
 * isAtLeastV2Property are recomputed through the dependsOn links set up in init, and UI rows
 * enable, hide or refresh themselves through afterChange listeners. The tool tables are filled by
 * running the selected binary in the project directory and parsing its output, under a mutex, only
 * for trusted projects. reset copies stored settings into the properties, isModified compares the
 * two, and apply writes the properties back and restarts code analysis.
 */
package com.intellij.go.linter.form

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.codeInspection.ex.EditInspectionToolsSettingsAction
import com.intellij.go.linter.GoLinterBundle.message
import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.GoLinterSettings
import com.intellij.go.linter.fmt.GoLinterFmtOnSaveSettings
import com.intellij.go.linter.isAtLeastV2
import com.intellij.go.linter.isConfigAtLeastV2
import com.intellij.go.linter.isNullOrEmpty
import com.intellij.go.linter.logger
import com.intellij.go.linter.model.GoLinter
import com.intellij.go.linter.parseTools
import com.intellij.go.linter.platform.Platform
import com.intellij.go.linter.platform.getEnvMap
import com.intellij.go.linter.platform.getUserHomeDir
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.vfs.VirtualFile
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import com.intellij.go.linter.platform.runProcess
import com.intellij.go.linter.platform.toRunningOSPath
import com.intellij.go.linter.isInspectionEnabled
import com.intellij.go.linter.statistics.GoLinterCounterCollector
import com.intellij.go.linter.takeIfNotEmptyAnd
import com.intellij.go.linter.displayTextOrEmpty
import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.trustedProjects.TrustedProjects
import com.intellij.ide.trustedProjects.TrustedProjectsDialog
import com.intellij.ide.trustedProjects.TrustedProjectsListener
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.observable.properties.AtomicLazyProperty
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.observable.util.and
import com.intellij.openapi.observable.util.not
import com.intellij.openapi.observable.util.transform
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.io.toNioPathOrNull
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.platform.ide.progress.ModalTaskOwner
import com.intellij.platform.ide.progress.TaskCancellation
import com.intellij.platform.ide.progress.withModalProgress
import com.intellij.platform.util.progress.reportRawProgress
import com.intellij.profile.codeInspection.InspectionProjectProfileManager
import com.intellij.ui.ComboboxWithBrowseButton
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBTabbedPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.components.ValidationType
import com.intellij.ui.dsl.builder.components.validationTooltip
import com.intellij.util.application
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.launchOnShow
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ItemEvent
import java.nio.charset.Charset
import java.nio.file.Path
import java.util.concurrent.CancellationException
import javax.naming.NoPermissionException
import javax.swing.DefaultComboBoxModel
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Settings page bound to one project; curProject is used for every service lookup, process run and
 * dialog owner.
 */
class GoLinterConfigurable(internal val curProject: Project) :
    BoundSearchableConfigurable(message("settings.title"), "Configuring-golangci-lint-in-the-Go-Linter-plugin") {

    /**
     * Linters and formatters are kept in two tables that outlive any rebuild of the Swing
     * container, so the same instances are cleared, refilled and read by apply, isModified and
     * reset.
     */
    private val lintersTable = LinterTable(curProject)
    private val formattersTable = LinterTable(curProject)
    /**
     * Platform helper for this project, used for executable and writability checks, default binary
     * locations and downloads.
     */
    internal val platform = Platform.platformFactory(curProject)
    /**
     * Serializes initializeToolLists so that overlapping refreshes, which several listeners can
     * start, do not clear and fill the tables at the same time.
     */
    private val lintersRefreshMutex = Mutex()

    private val propertyGraph = PropertyGraph()

    /**
     * Sits outside propertyGraph; it is read from the project only on first access and is written
     * back by apply.
     */
    private val isInspectionEnabledProperty = AtomicLazyProperty { curProject.isInspectionEnabled }

    private val linterListModel = DefaultComboBoxModel<VersionedLinter>()

    /**
     * Starts from the path stored in GoLinterExecutableService, looked up in the application-wide
     * GoLinterList; it is null when no listed linter has that path.
     */
    private val selectedLinterProperty: GraphProperty<VersionedLinter?> =
        propertyGraph.lazySettingsProperty<GoLinterExecutableService, VersionedLinter?> {
            service<GoLinterList>().findByPath(path)
        }

    /**
     * True only when a linter is selected and its path is not empty; after init it is recomputed
     * whenever selectedLinterProperty changes.
     */
    private val isLinterSelectedProperty: GraphProperty<Boolean> = propertyGraph.lazyProperty {
        val uiLinterExe = selectedLinterProperty.get()?.path
        !uiLinterExe.isNullOrEmpty()
    }

    private val concurrencyProperty: GraphProperty<Int> =
        propertyGraph.lazySettingsProperty<GoLinterSettings, Int> { concurrency }

    private val fastOnlyProperty: GraphProperty<Boolean> =
        propertyGraph.lazySettingsProperty<GoLinterSettings, Boolean> { fastOnly }

    private val useCustomConfigFileProperty: GraphProperty<Boolean> =
        propertyGraph.lazySettingsProperty<GoLinterSettings, Boolean> { useCustomConfigFile }

    private val customConfigFileProperty: GraphProperty<Path?> =
        propertyGraph.lazySettingsProperty<GoLinterSettings, Path?> { customConfigFile }

    /**
     * The config file that will really be used: the stored path only when the checkbox is on and
     * the path is not empty, otherwise null. For example, a stored path with useCustomConfigFile
     * false gives null.
     */
    private val effectiveCustomConfigFileProperty: GraphProperty<Path?> =
        propertyGraph.lazySettingsProperty<GoLinterSettings, Path?> {
            customConfigFile?.takeIfNotEmptyAnd { useCustomConfigFile }
        }

    private val fmtEnabledProperty: GraphProperty<Boolean> =
        propertyGraph.lazySettingsProperty<GoLinterFmtOnSaveSettings, Boolean> { enabledOnSave }

    /**
     * Decides whether the formatters tab and format-on-save are offered, since only v2 binaries
     * are queried for formatters.
     */
    private val isAtLeastV2Property: GraphProperty<Boolean> = propertyGraph.lazyProperty {
        selectedLinterProperty.get()?.isAtLeastV2 == true
    }

    /**
     * Gates the executable row and the settings block: either inspections or format-on-save must
     * be on.
     */
    private val isAnyCommandEnabledProperty: GraphProperty<Boolean> = propertyGraph.lazyProperty {
        isInspectionEnabledProperty.get() || fmtEnabledProperty.get()
    }

    private val isProjectTrustedProperty: GraphProperty<Boolean> =
        propertyGraph.lazyProperty { TrustedProjects.isProjectTrusted(curProject) }

    /**
     * Assigned by createTableContainer during createPanel; updateTableContainer must not run
     * before that.
     */
    private lateinit var tableContainerPanel: JPanel

    /**
     * Names of linters flagged defaultEnabled among those currently in lintersTable, so the result
     * is empty while the table is cleared or was never filled.
     */
    private fun getDefaultLinters(): Set<String> = lintersTable.allLinters.filter { it.defaultEnabled }.map { it.name }.toSet()

    /**
     * Each dependsOn call links a derived property to one source, which is why a property with two
     * sources is registered twice with the same formula; without the second call, changing that
     * source would leave the derived value stale.
     */
    init {
        propertyGraph.dependsOn(isAtLeastV2Property, selectedLinterProperty) {
            selectedLinterProperty.get()?.isAtLeastV2 == true
        }

        propertyGraph.dependsOn(isLinterSelectedProperty, selectedLinterProperty) {
            !selectedLinterProperty.get()?.path.isNullOrEmpty()
        }

        propertyGraph.dependsOn(isAnyCommandEnabledProperty, isInspectionEnabledProperty) {
            isInspectionEnabledProperty.get() || fmtEnabledProperty.get()
        }

        propertyGraph.dependsOn(isAnyCommandEnabledProperty, fmtEnabledProperty) {
            isInspectionEnabledProperty.get() || fmtEnabledProperty.get()
        }

        propertyGraph.dependsOn(effectiveCustomConfigFileProperty, useCustomConfigFileProperty) {
            customConfigFileProperty.get()?.takeIfNotEmptyAnd { useCustomConfigFileProperty.get() }
        }

        propertyGraph.dependsOn(effectiveCustomConfigFileProperty, customConfigFileProperty) {
            customConfigFileProperty.get()?.takeIfNotEmptyAnd { useCustomConfigFileProperty.get() }
        }
    }

    /**
     * Subcommand passed first to the binary to list the tools of each kind.
     */
    enum class ToolsScope(val command: String) {
        Linters("linters"),
        Formatters("formatters")
    }

    /**
     * Runs the binary to list tools of one kind and parses the output; with a config file the
     * arguments are, for example, ["linters", "-c", "/p/cfg.yml"], and without one ["formatters",
     * "--no-config"].
     */
    private suspend fun fetchAndParseTools(
        scope: ToolsScope,
        selectedLinter: Path,
        effectiveCustomConfigFile: Path?,
        parent: Component
    ): List<GoLinter> {
        try {
            val arguments = mutableListOf<String>()
            arguments.add(scope.command)
            if (effectiveCustomConfigFile != null) {
                arguments.add("-c")
                arguments.add(effectiveCustomConfigFile.toRunningOSPath())
            }
            else arguments.add("--no-config")
            // The process runs off the UI thread, with the guessed project directory as working
            // directory and the project's PATH; if no project directory can be found, no process
            // starts and the list is empty.
            return withContext(Dispatchers.IO) {
                val file = ProjectUtil.guessProjectDir(curProject) ?: return@withContext emptyList()
                val runningPath = file.toNioPath() ?: return@withContext emptyList()
                val envMap = getEnvMap(curProject, listOf("PATH"))
                val charset = Charset.defaultCharset()
                val result = runProcess(
                    curProject, selectedLinter.toRunningOSPath(), arguments, runningPath.toRunningOSPath(), envMap, charset
                )
                parseTools(result)
            }
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception) {
            logger.warn("Failed to fetch ${scope.command}", e)
            withContext(Dispatchers.EDT) { showFetchError(parent, e) }
            return emptyList()
        }
    }

    /**
     * Refills both tables from the selected binary; for an untrusted project nothing runs and the
     * tables keep their contents.
     */
    internal suspend fun initializeToolLists(parent: Component) {
        if (!TrustedProjects.isProjectTrusted(curProject)) {
            logger.debug("Skipping linter settings page initialization for an untrusted project: ${curProject.name}")
            return
        }
        // Set inside the lock but acted on after it, so the error dialog is not shown while the
        // mutex is held.
        var compatibilityError = false
        lintersRefreshMutex.withLock {
            // Tables are cleared first, so every early exit below leaves them empty: no linter
            // selected, an empty path, or a path the platform cannot execute.
            lintersTable.clear()
            formattersTable.clear()
            val selectedVersionedLinter = selectedLinterProperty.get()
            if (selectedVersionedLinter == null) {
                refreshTables()
                return@withLock
            }
            var selectedLinter = selectedVersionedLinter.path.takeIf { !it.isNullOrEmpty() }
            if (selectedLinter == null) {
                refreshTables()
                return@withLock
            }
            if (!platform.canExecute(selectedLinter)) {
                refreshTables()
                return@withLock
            }
            val effectiveCustomConfigFile = effectiveCustomConfigFileProperty.get()
            val useConfigFile = effectiveCustomConfigFile != null
            var isV2 = selectedVersionedLinter.isAtLeastV2
            // A v2 binary with a v1 config file is handled by switching to the first listed binary
            // that is not v2; if none exists or it has no path, the tables stay empty and the
            // compatibility dialog is shown.
            if (useConfigFile) {
                val isConfigAtLeastV2 = effectiveCustomConfigFile.isConfigAtLeastV2()
                if (isV2 && !isConfigAtLeastV2) {
                    logger.warn("Binary is v2 but config is v1, trying to recover")
                    val compatibleLinter = service<GoLinterList>().linters.firstOrNull { !it.isAtLeastV2 }
                    if (compatibleLinter == null || compatibleLinter.path == null) {
                        logger.warn("No installed v1 binary found, showing an error dialog")
                        compatibilityError = true
                        refreshTables()
                        return@withLock
                    }
                    logger.warn("Installed v1 binary found, downgrading $selectedLinter to ${compatibleLinter.path}")
                    // Changing the selection here also updates the combobox and the other
                    // listeners on this property, not just the local variable used for the fetch
                    // below.
                    selectedLinterProperty.set(compatibleLinter)
                    selectedLinter = compatibleLinter.path
                    isV2 = false
                }
            }
            initializeLinterList(selectedLinter, effectiveCustomConfigFile, useConfigFile, parent)
            // Formatters are only listed for v2 binaries; for v1 the formatters table stays empty.
            if (isV2) {
                initializeFormatterList(selectedLinter, effectiveCustomConfigFile, useConfigFile, parent)
            }
            refreshTables()
        }
        if (compatibilityError) {
            withContext(Dispatchers.EDT) { showCompatibilityError(parent) }
        }
    }

    private fun refreshTables() {
        lintersTable.refresh()
        formattersTable.refresh()
    }

    /**
     * Fills lintersTable and then chooses what to enable: the saved list when the user had saved a
     * non-default choice and no config file is used, otherwise the defaults reported by the
     * binary. For example, linterSelected true with a config file set still gives the defaults.
     */
    private suspend fun initializeLinterList(
        selectedLinter: Path,
        effectiveCustomConfigFile: Path?,
        useConfigFile: Boolean,
        parent: Component
    ) {
        val scope = ToolsScope.Linters
        val parsedLinters = fetchAndParseTools(scope, selectedLinter, effectiveCustomConfigFile, parent)
        lintersTable.addLinters(parsedLinters)
        val settings = GoLinterSettings.getInstance(curProject)
        val lintersToEnable = if (settings.linterSelected && !useConfigFile) {
            settings.enabledLinters
        }
        else {
            getDefaultLinters()
        }
        lintersTable.enableAll(lintersToEnable)
    }

    /**
     * Fills formattersTable; without a config file the saved formatters are enabled, with one the
     * formatters the binary reports as defaultEnabled are enabled.
     */
    private suspend fun initializeFormatterList(
        selectedLinter: Path,
        effectiveCustomConfigFile: Path?,
        useConfigFile: Boolean,
        parent: Component
    ) {
        val scope = ToolsScope.Formatters
        val parsedFormatters = fetchAndParseTools(scope, selectedLinter, effectiveCustomConfigFile, parent)
        formattersTable.addLinters(parsedFormatters)
        val enabledFormatters: Collection<String> = if (!useConfigFile) {
            GoLinterSettings.getInstance(curProject).enabledFormatters
        }
        else {
            parsedFormatters.filter { it.defaultEnabled }.map { it.name }.toSet()
        }
        formattersTable.enableAll(enabledFormatters)
    }

    /**
     * Writes the UI properties into the project services and then restarts code analysis so open
     * files are checked again with the new settings.
     */
    override fun apply() {
        curProject.isInspectionEnabled = isInspectionEnabledProperty.get()
        val selectedLinterSettings = curProject.service<GoLinterExecutableService>()
        val uiLinterExe = selectedLinterProperty.get()?.path
        // The stored path is assigned only when it differs from the UI value.
        if (selectedLinterSettings.path != uiLinterExe) {
            selectedLinterSettings.path = uiLinterExe
        }
        GoLinterSettings.getInstance(curProject).apply {
            val uiConcurrency = concurrencyProperty.get()
            // The concurrency statistic is logged only when the value actually changes.
            if (concurrency != uiConcurrency) {
                GoLinterCounterCollector.THREADS_COUNT_SELECTED_EVENT.log(curProject, uiConcurrency)
                concurrency = uiConcurrency
            }
            fastOnly = fastOnlyProperty.get()
            curProject.service<GoLinterFmtOnSaveSettings>().enabledOnSave = fmtEnabledProperty.get()
            val effectiveCustomConfigFile = effectiveCustomConfigFileProperty.get()
            // With a config file in effect the table selections are not saved, because the config
            // decides which tools run; the stored lists keep their earlier values.
            if (effectiveCustomConfigFile != null) {
                useCustomConfigFile = true
                customConfigFile = effectiveCustomConfigFile
            }
            else {
                // Without a config file the stored path is left as it was; only the flag is turned
                // off.
                useCustomConfigFile = false
                // linterSelected records whether the user's choice differs from the defaults;
                // enabledLinters is only overwritten when it does. For example, defaults {a, b}
                // and enabled {a, b} give linterSelected false and keep the old list.
                val anyNonDefaultLinterSelected = lintersTable.getEnabledLinters() != getDefaultLinters()
                linterSelected = anyNonDefaultLinterSelected
                if (anyNonDefaultLinterSelected) {
                    enabledLinters = lintersTable.getEnabledLinters().toMutableList()
                }
                enabledFormatters = formattersTable.getEnabledLinters().toMutableList()
            }
        }
        DaemonCodeAnalyzer.getInstance(curProject).restart(this)
    }

    /**
     * Builds the form; monitorProjectTrusted runs first so that trust changes reach
     * isProjectTrustedProperty while the page exists.
     */
    override fun createPanel(): DialogPanel {
        monitorProjectTrusted()
        return panel {
            row {
                checkBox(message("settings.enable.label"))
                    .comment(message("settings.enable.comment"))
                    .bindSelected(isInspectionEnabledProperty)
                    .applyToComponent {
                        // When inspections are switched on with nothing selected and exactly one
                        // linter listed, that linter is selected automatically.
                        isInspectionEnabledProperty.afterChange { enabled ->
                            if (enabled && linterListModel.selectedItem == null && linterListModel.size == 1) {
                                selectedLinterProperty.set(linterListModel.getElementAt(0))
                            }
                        }
                    }
            }
            row {
                // Format-on-save can only be changed for a v2 binary.
                checkBox(message("settings.enable.fmt.label"))
                    .comment(message("settings.enable.fmt.comment"))
                    .bindSelected(fmtEnabledProperty)
                    .enabledIf(isAtLeastV2Property)
            }
            row(message("settings.executable.label")) {
                enabledIf(isAnyCommandEnabledProperty)
                val combobox = setupExecutableCombobox()
                cell(combobox)
                    .align(AlignX.FILL)
                    .gap(RightGap.SMALL)
                    .resizableColumn()
                    .applyToComponent {
                        // Keeps the combobox selection in step with the property and refreshes the
                        // tool lists once the component is shown.
                        selectedLinterProperty.afterChange { linter ->
                            linterListModel.selectedItem = linter
                            launchOnShow("refresh linters list") { refreshLinters(combobox) }
                        }
                        // After the project becomes trusted, or stops being trusted, the lists are
                        // refreshed, since initializeToolLists skips untrusted projects.
                        isProjectTrustedProperty.afterChange {
                            launchOnShow("refresh linters list after project trust change") {
                                refreshLintersAfterTrust(combobox)
                            }
                        }
                    }
            }
            row {
                val trustAction = ActionLink(message("binary.validation.trust.project.action")) {
                    TrustedProjectsDialog.confirmLoadingUntrustedProject(curProject)
                }
                // Warning with a link to the trust dialog, visible only while the project is
                // untrusted.
                validationTooltip(
                    message("binary.validation.cannot.use.in.untrusted.project"),
                    trustAction,
                    null,
                    ValidationType.WARNING,
                    true,
                )
                    .align(AlignX.FILL)
                    .resizableColumn()
                    .visibleIf(isProjectTrustedProperty.not())
            }
            row {
                // The whole settings block is usable only when a binary is selected and at least
                // one command is on.
                enabledIf(isLinterSelectedProperty and isAnyCommandEnabledProperty)
                resizableRow()
                panel {
                    align(Align.FILL)
                    row(message("settings.concurrency.label")) {
                        // Offers 1 up to the number of available processors; for example, 8
                        // processors give the choices 1 to 8.
                        comboBox((1..Runtime.getRuntime().availableProcessors()).toList())
                            .bindItem(concurrencyProperty)
                        enabledIf(isInspectionEnabledProperty)
                    }
                    row {
                        link(message("settings.severity.link.label")) {}
                            .applyToComponent {
                                addActionListener {
                                    // Opens the inspection profile editor of the current profile
                                    // at the tool with id "GoLinter", where its severity is set.
                                    val currentProfile = InspectionProjectProfileManager.getInstance(curProject).currentProfile
                                    EditInspectionToolsSettingsAction.editToolSettings(curProject, currentProfile, "GoLinter")
                                }
                            }
                        enabledIf(isInspectionEnabledProperty)
                    }
                    row {
                        checkBox(message("settings.fast.label"))
                            .bindSelected(fastOnlyProperty)
                            .enabledIf(isInspectionEnabledProperty)
                    }
                    row {
                        // Single-file chooser that also shows hidden files, so files whose names
                        // start with a dot can be picked, filtered to the config extensions yml,
                        // yaml, toml and json.
                        val descriptor = FileChooserDescriptorFactory
                            .createSingleFileNoJarsDescriptor()
                            .withShowHiddenFiles(true)
                            .withExtensionFilter(
                                message("settings.configuration.path.label.golangci.lint.configuration.files.type"),
                                "yml",
                                "yaml",
                                "toml",
                                "json"
                            )
                        checkBox(message("settings.configuration.file.checkbox"))
                            .align(AlignX.LEFT)
                            .bindSelected(useCustomConfigFileProperty)
                        // The path can only be set through the browse button because the text
                        // field is read-only.
                        textFieldWithBrowseButton(descriptor, curProject)
                            .align(AlignX.FILL)
                            .resizableColumn()
                            .bindPath(customConfigFileProperty)
                            .enabledIf(useCustomConfigFileProperty)
                            .applyToComponent { isEditable = false }
                        val editCell = button(message("settings.configuration.file.edit.button")) {
                            // The handler reads the raw path, but the button is enabled only while
                            // the effective path is non-empty; an empty path or one not found in
                            // the local file system shows an error dialog instead of opening an
                            // editor.
                            val configFilePath = customConfigFileProperty.get()
                            if (configFilePath.isNullOrEmpty()) {
                                Messages.showErrorDialog(
                                    curProject,
                                    message("settings.configuration.file.edit.dialog.message.no.valid.config.file"),
                                    message("settings.configuration.file.edit.dialog.title.failed.to.open.config")
                                )
                                return@button
                            }
                            val virtualFile = LocalFileSystem.getInstance().findFileByNioFile(configFilePath)
                            if (virtualFile == null) {
                                Messages.showErrorDialog(
                                    curProject,
                                    message("settings.configuration.file.edit.dialog.message.invalid.config.file"),
                                    message("settings.configuration.file.edit.dialog.title.failed.to.open.config")
                                )
                                return@button
                            }
                            FileEditorManager.getInstance(curProject).openFile(virtualFile, true)
                        }.enabledIf(effectiveCustomConfigFileProperty.transform { !it.isNullOrEmpty() })
                        editCell.comment(message("settings.configuration.path.link.label.documentation"), -1)
                    }.bottomGap(BottomGap.NONE)
                    row {
                        resizableRow()
                        topGap(TopGap.NONE)
                        cell(createTableContainer())
                            .align(Align.FILL)
                            .resizableColumn()
                            .applyToComponent {
                                // A change of the effective config file refreshes both tables once
                                // the component is shown, since the binary's arguments depend on
                                // it.
                                effectiveCustomConfigFileProperty.afterChange {
                                    launchOnShow("refresh linters and formatters") {
                                        refreshLintersAndFormatters(this@applyToComponent)
                                    }
                                }
                                // With a config file in effect both tables are disabled; without
                                // one the linters table follows the inspection checkbox and the
                                // formatters table needs format-on-save and a v2 binary.
                                effectiveCustomConfigFileProperty.afterChange { configFile ->
                                    val enabled = configFile.isNullOrEmpty()
                                    lintersTable.isEnabled = enabled && isInspectionEnabledProperty.get()
                                    formattersTable.isEnabled = enabled && fmtEnabledProperty.get() && isAtLeastV2Property.get()
                                }
                                // When either command is toggled, table enablement is recomputed
                                // from the checkboxes and the binary version.
                                isAnyCommandEnabledProperty.afterChange {
                                    lintersTable.isEnabled = isInspectionEnabledProperty.get()
                                    formattersTable.isEnabled = fmtEnabledProperty.get() && isAtLeastV2Property.get()
                                }
                                // Switching binaries can change between the v1 layout and the v2
                                // layout, so the container is rebuilt.
                                selectedLinterProperty.afterChange {
                                    updateTableContainer()
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * v2 binaries get tabs for linters and formatters; otherwise only the linters table is shown,
     * in a scroll pane.
     */
    private fun createTableComponent(): JComponent {
        val isAtLeastV2 = selectedLinterProperty.get()?.isAtLeastV2 == true
        return if (isAtLeastV2) createTabbedPane() else JBScrollPane(lintersTable)
    }

    private fun createTableContainer(): JComponent {
        tableContainerPanel = JPanel(BorderLayout()).apply { add(createTableComponent(), BorderLayout.CENTER) }
        return tableContainerPanel
    }

    /**
     * Replaces the container's only child and revalidates and repaints so the new layout shows at
     * once.
     */
    private fun updateTableContainer() {
        tableContainerPanel.apply {
            removeAll()
            add(createTableComponent(), BorderLayout.CENTER)
            revalidate()
            repaint()
        }
    }

    private fun createTabbedPane(): JBTabbedPane = JBTabbedPane().apply {
        setTabComponentInsets(JBUI.emptyInsets())
        border = JBUI.Borders.empty()
        val lintersScrollPane = JBScrollPane(lintersTable)
        val formattersScrollPane = JBScrollPane(formattersTable)
        addTab(message("settings.tab.linters"), lintersScrollPane)
        addTab(message("settings.tab.formatters"), formattersScrollPane)
    }

    /**
     * Builds the executable chooser from the linters known to GoLinterList, with a button that
     * offers selecting a local binary or downloading one.
     */
    private fun setupExecutableCombobox(): ComboboxWithBrowseButton {
        linterListModel.addAll(service<GoLinterList>().linters)
        val box = ComboBox(linterListModel).apply { renderer = FileExistCellRender() }
        val button = ComboboxWithBrowseButton(box).apply { setButtonIcon(AllIcons.General.Add) }
        box.addItemListener {
            val newItem = it.item as VersionedLinter
            // Only SELECTED events are handled, and only when the item differs from the property;
            // this stops the loop between the property's afterChange, which sets the model's
            // selection, and this listener.
            if (it.stateChange == ItemEvent.SELECTED && newItem != selectedLinterProperty.get())
                selectedLinterProperty.set(newItem)
        }
        button.addActionListener {
            val selectLocalAction = selectLocalAction(this, button, message("settings.executable.button.browse"))
            val downloadAction = downloadAction(this, button, message("settings.executable.button.download"))
            val group = DefaultActionGroup(selectLocalAction, downloadAction)
            // The popup takes its data context from the button and opens below it.
            val dataContext = DataManager.getInstance().getDataContext(button)
            JBPopupFactory.getInstance()
                .createActionGroupPopup(null, group, dataContext, JBPopupFactory.ActionSelectionAid.MNEMONICS, false)
                .showUnderneathOf(button.button)
        }
        return button
    }

    override fun isModified(): Boolean {
        val settings = GoLinterSettings.getInstance(curProject)
        val selectedLinterSettings = curProject.service<GoLinterExecutableService>()
        val fmtSettings = curProject.service<GoLinterFmtOnSaveSettings>()
        // Table selections count only when no config file is in effect. With linterSelected, the
        // enabled set is compared to the saved list; without it, to the defaults, so enabling
        // exactly the defaults again is not a change.
        val lintersModified = if (effectiveCustomConfigFileProperty.get().isNullOrEmpty()) {
            (settings.linterSelected && settings.enabledLinters.toSet() != lintersTable.getEnabledLinters()
                    || !settings.linterSelected && lintersTable.getEnabledLinters() != getDefaultLinters())
        }
        else false
        val formattersModified = if (effectiveCustomConfigFileProperty.get().isNullOrEmpty()) {
            settings.enabledFormatters.toSet() != formattersTable.getEnabledLinters()
        }
        else false
        return curProject.isInspectionEnabled != isInspectionEnabledProperty.get() ||
                selectedLinterSettings.path != selectedLinterProperty.get()?.path ||
                settings.concurrency != concurrencyProperty.get() ||
                settings.fastOnly != fastOnlyProperty.get() ||
                fmtSettings.enabledOnSave != fmtEnabledProperty.get() ||
                settings.customConfigFile?.takeIfNotEmptyAnd { settings.useCustomConfigFile } != effectiveCustomConfigFileProperty.get() ||
                lintersModified ||
                formattersModified
    }

    /**
     * Loads every property from the stored settings; setting the checkbox and path properties
     * recomputes effectiveCustomConfigFileProperty through the dependsOn links before it is read
     * below.
     */
    override fun reset() {
        val settings = GoLinterSettings.getInstance(curProject)
        val selectedLinterSettings = curProject.service<GoLinterExecutableService>()
        val fmtSettings = curProject.service<GoLinterFmtOnSaveSettings>()
        isInspectionEnabledProperty.set(curProject.isInspectionEnabled)
        selectedLinterProperty.set(service<GoLinterList>().findByPath(selectedLinterSettings.path))
        concurrencyProperty.set(settings.concurrency)
        fastOnlyProperty.set(settings.fastOnly)
        fmtEnabledProperty.set(fmtSettings.enabledOnSave)
        useCustomConfigFileProperty.set(settings.useCustomConfigFile)
        customConfigFileProperty.set(settings.customConfigFile)
        // Table selections are reset only when no config file is in effect; each table is cleared
        // before the saved or default names are enabled, so nothing earlier stays on.
        if (effectiveCustomConfigFileProperty.get().isNullOrEmpty()) {
            lintersTable.disableAll()
            if (settings.linterSelected) {
                lintersTable.enableAll(settings.enabledLinters)
                lintersTable.refresh()
            }
            else {
                lintersTable.enableAll(getDefaultLinters())
                lintersTable.refresh()
            }
            formattersTable.disableAll()
            formattersTable.enableAll(settings.enabledFormatters)
            formattersTable.refresh()
        }
    }

    /**
     * Lets the user pick a binary. The chooser starts at the current path or, failing that, at the
     * first default location the platform can execute.
     */
    internal fun linterChoose(component: Component) {
        component.launchOnShow("select local linter") {
            var hint = selectedLinterProperty.get()?.path
            if (hint.isNullOrEmpty()) {
                val candidates = platform.defaultPaths()
                hint = candidates.firstOrNull { platform.canExecute(it) }
            }
            val file = withContext(Dispatchers.EDT) { chooseLinterFile(component, hint) } ?: return@launchOnShow
            // A chosen file whose path toNioPathOrNull cannot turn into a path is reported, and
            // nothing is changed.
            val path = file.path.toNioPathOrNull()
            if (path == null) {
                withContext(Dispatchers.EDT) { showNotAPath(component, file) }
                return@launchOnShow
            }
            // The version is read off the UI thread; a binary that gives no version is reported
            // and not added to the list.
            val version = withContext(Dispatchers.IO) { path.fetchVersion() }
            if (version != null) {
                service<GoLinterList>().add(path, version)
                setLinter(path, version)
                return@launchOnShow
            }
            withContext(Dispatchers.EDT) { showVersionError(component, path) }
        }
    }

    internal fun linterDownload(component: Component) {
        component.launchOnShow("download linter from GitHub") { withContext(Dispatchers.EDT) { linterDownloadDialog(component) } }
    }

    /**
     * Downloads the latest binary into the folder under a cancellable modal progress, then
     * registers it and selects it.
     */
    internal suspend fun fetchLatestExecutable(component: Component, folder: Path) {
        try {
            // An unwritable folder fails before any download and ends in the error dialog below.
            if (!platform.canWrite(folder)) throw NoPermissionException("cannot write to %s".format(folder))

            val (path, version) =
                withModalProgress(
                    ModalTaskOwner.component(component.parent),
                    message("settings.progress.title.downloading.latest.golangci.lint"),
                    TaskCancellation.cancellable()
                ) {
                    reportRawProgress {
                        withContext(Dispatchers.IO) { downloadLatestExecutable(folder) }
                    }
                }
            service<GoLinterList>().add(path, version)
            setLinter(path, version)
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (ex: Exception) {
            Messages.showErrorDialog(component, ex.message, message("settings.download.dialog.title.failed.to.get.latest.release"))
        }
    }

    /**
     * Delegates the refresh to GoLinterConfigurableCreatePanelClosure1x3x1x2x1, passing this page
     * and the combobox.
     */
    private suspend fun CoroutineScope.refreshLinters(component: ComboboxWithBrowseButton) =
        GoLinterConfigurableCreatePanelClosure1x3x1x2x1(this@GoLinterConfigurable, component).invoke(this)

    /**
     * After a trust change the refresh is the same as after a new selection.
     */
    private suspend fun CoroutineScope.refreshLintersAfterTrust(component: ComboboxWithBrowseButton) = refreshLinters(component)

    /**
     * Delegates to GoLinterConfigurableCreatePanelClosure1x5x1x5x1x1x1 with this page and the
     * table container.
     */
    private suspend fun CoroutineScope.refreshLintersAndFormatters(component: JComponent) =
        GoLinterConfigurableCreatePanelClosure1x5x1x5x1x1x1(this@GoLinterConfigurable, component).invoke(this)

    private suspend fun CoroutineScope.showCompatibilityError(parent: Component) =
        GoLinterConfigurableInitializeToolListsClosure3(parent).invoke(this)

    private fun showFetchError(parent: Component, e: Exception) {
        // Falls back to the exception's class name when it has no message.
        Messages.showErrorDialog(parent, e.message ?: e.javaClass.name, message("settings.dialog.message.failed.to.discover.linters"))
    }

    private fun selectLocalAction(configurable: GoLinterConfigurable, button: ComboboxWithBrowseButton, text: String): AnAction =
        GoLinterConfigurableSetupExecutableComboboxSelectLocalActionClosure1x2x1(configurable, button, text)

    private fun downloadAction(configurable: GoLinterConfigurable, button: ComboboxWithBrowseButton, text: String): AnAction =
        GoLinterConfigurableSetupExecutableComboboxDownloadActionClosure1x2x1(configurable, button, text)

    /**
     * Single-file chooser that preselects the hint when the local file system can find it.
     */
    private fun chooseLinterFile(component: Component, hint: Path?): VirtualFile? {
        val descriptor = FileChooserDescriptorFactory.createSingleFileNoJarsDescriptor()
        val toSelect = hint?.let { LocalFileSystem.getInstance().findFileByNioFile(it) }
        return FileChooser.chooseFile(descriptor, curProject, toSelect)
    }

    private fun showNotAPath(component: Component, file: VirtualFile) {
        Messages.showErrorDialog(component, message("settings.executable.dialog.message.not.a.path", file.presentableUrl),
                                 message("settings.executable.dialog.title.invalid.executable"))
    }

    private fun showVersionError(component: Component, path: Path) {
        Messages.showErrorDialog(component, message("settings.executable.dialog.message.no.version", path),
                                 message("settings.executable.dialog.title.invalid.executable"))
    }

    /** Runs the binary's `version` command; null when it is not golangci-lint or fails. */
    private suspend fun Path.fetchVersion(): String? = extractExecutableVersion(curProject, this)

    /** Asks for the folder to download into, suggesting the Go binaries folder of the user's home, then downloads. */
    private suspend fun linterDownloadDialog(component: Component) {
        val home = getUserHomeDir(curProject)
        // The suggested folder is the go/bin folder under the home directory, or an empty string
        // when the home directory is unknown.
        val dialog = GoLinterDownloadDialog(curProject, home?.resolve("go")?.resolve("bin")?.toString().orEmpty())
        if (!dialog.showAndGet()) return
        // A target that cannot become a path ends the flow silently.
        val folder = dialog.targetPath.toNioPathOrNull() ?: return
        fetchLatestExecutable(component, folder)
    }

    /** Downloads the latest release for this machine into the folder and returns the executable with its version. */
    private suspend fun downloadLatestExecutable(folder: Path): Pair<Path, String> {
        val path = GoLinterDownloader.downloadLatest(folder, platform)
        // A downloaded file that does not report a version is treated as a failed download.
        val version = path.fetchVersion() ?: throw IOException(message("settings.executable.dialog.message.no.version", path))
        return path to version
    }

    /**
     * Adds the binary to the combobox and selects it, which starts the listeners on
     * selectedLinterProperty, including the refresh.
     */
    private fun setLinter(path: Path, version: String) {
        val element = VersionedLinter(path, version)
        linterListModel.addElement(element)
        selectedLinterProperty.set(element)
    }

    /**
     * Creates a graph property whose first value is read from the project service of type T when
     * the property is first read.
     */
    private inline fun <reified T : Any, V> PropertyGraph.lazySettingsProperty(crossinline init: T.() -> V): GraphProperty<V> =
        lazyProperty {
            curProject.service<T>().init()
        }

    /**
     * Binds a path property to a text field through its display text; text that toNioPathOrNull
     * cannot turn into a path becomes null.
     */
    private fun <T : TextFieldWithBrowseButton> Cell<out T>.bindPath(property: ObservableMutableProperty<Path?>): Cell<T> =
        bindText(property.transform({ it.displayTextOrEmpty }, { it.toNioPathOrNull() }))

    private fun monitorProjectTrusted() {
        // Subscribes only when the page has a disposable, and the connection ends with it; events
        // for other projects are ignored.
        disposable?.let {
            application.messageBus.connect(it)
                .subscribe(TrustedProjectsListener.TOPIC, object : TrustedProjectsListener {
                    override fun onProjectTrusted(project: Project) {
                        if (project == curProject) isProjectTrustedProperty.set(true)
                    }

                    override fun onProjectUntrusted(project: Project) {
                        if (project == curProject) isProjectTrustedProperty.set(false)
                    }
                })
        }
    }
}
