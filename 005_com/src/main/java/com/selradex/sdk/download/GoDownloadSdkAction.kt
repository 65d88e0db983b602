/*
 * Offers a dialog for choosing an SDK version and a target directory, then adds a downloading SDK
 * built from that choice to the chooser combo. The dialog fills a sorted combo model from the
 * downloader's discovery callback on a pooled thread and hands each batch back to the UI thread
 * through invokeLater. A shared AtomicBoolean records a failed discovery so that apply-time
 * validation can show a reload link, and that link triggers discovery again. The last accepted
 * target directory is saved in PropertiesComponent and is proposed again when it belongs to the
 * same WSL distribution as the project. Everything the dialog creates is tied to its disposable.
 */
package com.selradex.sdk.download

import com.selradex.configuration.ColoredListCellRendererWithProgressIcon
import com.selradex.configuration.GoUIUtil
import com.selradex.execution.GoRunUtil
import com.selradex.execution.GoWslUtil
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoBasedSdk
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.combobox.GoBasedSdkChooserCombo
import com.selradex.util.GoUtil
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.io.FileUtil
import com.intellij.ui.ComboboxSpeedSearch
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.SortedComboBoxModel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.layout.ValidationInfoBuilder
import com.intellij.util.SystemProperties
import com.intellij.util.ui.AsyncProcessIcon
import com.intellij.util.ui.JBUI
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Comparator
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.event.HyperlinkEvent
import kotlin.sequences.generateSequence

class GoDownloadSdkAction<Sdk : GoBasedSdk>(
  private val myProjectPathSupplier: Supplier<String>,
  private val myCombo: GoBasedSdkChooserCombo<Sdk>,
  private val myDownloader: GoSdkDownloaderDialog<out Sdk>,
  private val myVersionComparator: Comparator<String>
) : DumbAwareAction(Supplier { GoBundle.message("go.settings.sdk.download.action.name") }) {

  companion object {
    /**
     * Application-level key under which actionPerformed stores the accepted target directory and
     * getDefaultTargetPath reads it back.
     */
    private const val DOWNLOAD_SDK_LAST_TARGET_PATH_KEY = "go.download.sdk.last.target.path"
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dialog = GoDownloadSdkDialog(e.project)
    if (dialog.showAndGet()) {
      val targetPath = dialog.myTargetDirectoryTextField.text
      PropertiesComponent.getInstance().setValue(DOWNLOAD_SDK_LAST_TARGET_PATH_KEY, targetPath)
      // The selection can be null if no versions were loaded, and in that case the path is still
      // saved but no SDK is added.
      dialog.myVersionsCombo.selectedItem?.let {
        val sdk = myDownloader.createDownloadingSdk(it.toString(), targetPath)
        myCombo.addSdk(sdk, true)
      }
    }
  }

  private class VersionsRenderer(icon: AsyncProcessIcon) : ColoredListCellRendererWithProgressIcon<String>(icon) {
    override fun customizeCellRenderer(list: JList<out String>, value: String?, index: Int, selected: Boolean, hasFocus: Boolean) {
      append(value ?: "", SimpleTextAttributes.REGULAR_ATTRIBUTES)
    }
  }

  // Inner class, so it reads the action's combo, downloader, comparator and project path supplier
  // directly.
  inner class GoDownloadSdkDialog(project: Project?)
    : DialogWrapper(project, myCombo, false, IdeModalityType.IDE) {

    private val myProgressIndicator: ProgressIndicator
    val myVersionsCombo = ComboBox<String>()
    private val myAsyncProcessIcon: AsyncProcessIcon
    /**
     * Written on the pooled discovery thread and read by validateVersions on the UI thread.
     */
    private var myFailedToLoadVersions = AtomicBoolean(false)
    /**
     * Bound to the checkbox and used as the default includeAll argument of discoverSdkVersions.
     */
    var myShowAll = false

    val myTargetDirectoryTextField: TextFieldWithBrowseButton
    init {
      title = myDownloader.getTitle()
      myAsyncProcessIcon = GoUIUtil.createProcessIcon(myDownloader.getProgressIconName(), disposable) { myVersionsCombo.repaint() }
      myProgressIndicator = EmptyProgressIndicator()
      // Cancels the indicator passed to discoverVersions when the dialog is disposed.
      Disposer.register(disposable, Disposable { (myProgressIndicator as EmptyProgressIndicator).cancel() })
      myTargetDirectoryTextField = TextFieldWithBrowseButton(null, disposable)
      myTargetDirectoryTextField.text = getDefaultTargetPath()
      GoRunUtil.installDirectoryChooser(null, myTargetDirectoryTextField)
      // DialogWrapper.init builds the center panel, so the icon and text field must already exist
      // here.
      init()
    }

    /**
     * The saved path is tried first, then the WSL home, then the first GOPATH root, then the local
     * home. For example, with no saved path, no WSL and no GOPATH roots, the result is the user
     * home joined with "sdk".
     */
    private fun getDefaultTargetPath() : String {
      val projectWsl = GoWslUtil.getWsl(myProjectPathSupplier.get())
      val last =  PropertiesComponent.getInstance().getValue(DOWNLOAD_SDK_LAST_TARGET_PATH_KEY)
      if (last != null) {
        val lastWsl = GoWslUtil.getWsl(last)
        // Two nulls compare equal, so a saved non-WSL path is reused for a non-WSL project.
        if (projectWsl == lastWsl) {
          return last
        }
      }
      val wslHome = GoWslUtil.computeWslUserHomeWithProgress(projectWsl)
      if (wslHome != null) {
        return projectWsl!!.getWindowsPath("$wslHome/sdk")
      }
      //return first GOPATH root
      val roots = GoSdkUtil.getGoPathRoots(null, null)
      roots.firstOrNull()?.presentableUrl?.let{ return it }
      return FileUtil.join(SystemProperties.getUserHome(), "sdk")
    }

    override fun createCenterPanel(): JComponent {
      ComboboxSpeedSearch.installOn(myVersionsCombo)
      myVersionsCombo.renderer = VersionsRenderer(myAsyncProcessIcon)
      val versionsModel = SortedComboBoxModel<String>(myVersionComparator)
      myVersionsCombo.model = versionsModel
      // Reacts only to the "#reload.versions" link that validateVersions places in its message.
      ComponentValidator(disposable)
        .withHyperlinkListener { e ->
          if (e!!.eventType == HyperlinkEvent.EventType.ACTIVATED && "#reload.versions" == e.description) {
            discoverSdkVersions(versionsModel)
          }
        }
        .installOn(myVersionsCombo)
      // Starts the first load as soon as the panel is built, using the current myShowAll value.
      discoverSdkVersions(versionsModel);

      val panel = panel {
        row(GoBundle.message("go.settings.sdk.download.dialog.version.label")) {
          cell(myVersionsCombo)
            .resizableColumn()
            .align(AlignX.FILL)
            .focused()
            .validationOnApply { validateVersions(this, versionsModel) }
          checkBox(GoBundle.message("go.settings.sdk.download.dialog.recommended.label"))
            .bindSelected(::myShowAll)
            .contextHelp(GoBundle.message("go.settings.sdk.download.dialog.recommended.tooltip"))
            .onChanged {
              // The model only gains items during discovery, so it is emptied before loading with
              // the new checkbox state.
              versionsModel.clear()
              discoverSdkVersions(versionsModel, it.isSelected)
            }
        }

        row(GoBundle.message("go.settings.sdk.download.dialog.location.label")) {
          cell(myTargetDirectoryTextField)
            .align(AlignX.FILL)
            .validationOnApply { validateTargetPath(this, it.text)}
        }
      }

      // A width of 450 scaled pixels; -1 leaves the height to the layout.
      panel.preferredSize = JBUI.size(450, -1)
      return panel
    }

    override fun getHelpId(): String? {
      return "go.download.sdk"
    }

    /**
     * After a failed load, the message is a warning if some versions arrived anyway and an error
     * if the list is empty. Otherwise a version is required and is checked by the combo's own
     * validator.
     */
    private fun validateVersions(builder: ValidationInfoBuilder, model: SortedComboBoxModel<String>): ValidationInfo? {
      if (myFailedToLoadVersions.get()) {
        val reloadLink = "<a href=\"#reload.versions\">${GoBundle.message("go.settings.sdk.download.dialog.reload.versions" +
                                                                               ".action.name")}</a>"
        val message = GoBundle.message("go.settings.sdk.download.dialog.cannot.load.go.versions.validation.message", reloadLink)
        return if (model.size > 0) builder.warning(message) else builder.error(message)
      }

      val selectedVersion = model.selectedItem as String?
      if (selectedVersion == null) {
        return builder.error(GoBundle.message("go.settings.sdk.download.dialog.version.is.not.specified.validation.message"))
      } else {
        // The path is empty because only the version is being validated here; the directory is
        // checked by validateTargetPath.
        val downloadingSdk = myDownloader.createDownloadingSdk(selectedVersion, "")
        val validationResult = myCombo.getValidator().validate(downloadingSdk)
        return if (validationResult.isOk) {
          null
        } else {
          return ValidationInfo(validationResult.errorMessage)
        }
      }
    }

    private fun validateTargetPath(builder: ValidationInfoBuilder, targetDirectoryPathText: String): ValidationInfo? {
      if (targetDirectoryPathText.isEmpty()) return builder.error(
        GoBundle.message("go.settings.sdk.download.dialog.location.is.not.specified.validation.message"))
      val path = Paths.get(targetDirectoryPathText)
      // the nearest existing ancestor must be a writable directory
      val parentDirectory = generateSequence (path, Path::getParent).firstOrNull { Files.exists(it) }
      if (parentDirectory != null && Files.isDirectory(parentDirectory) && Files.isWritable(
          parentDirectory)) return null
      return builder.error(GoBundle.message("go.settings.sdk.download.dialog.cannot.create.directory.validation.message"))
    }

    /**
     * Must be called on the UI thread, because it resets the failure flag and resumes the spinner
     * before the work is handed to a pooled thread.
     */
    private fun discoverSdkVersions(versions: SortedComboBoxModel<String>, includeAll: Boolean = myShowAll) {
      myFailedToLoadVersions.set(false)
      myAsyncProcessIcon.resume()

      ApplicationManager.getApplication().executeOnPooledThread {
        val wsl = GoWslUtil.getWsl(myProjectPathSupplier.get())
        // A project inside WSL gets Linux builds, whatever the host OS is.
        val os = if (wsl != null) "linux" else GoUtil.systemOS()
        val arch = GoUtil.systemArch()
        val successfullyDiscovered = myDownloader.discoverVersions(os, arch, includeAll, myProgressIndicator) {
          discoveredVersions ->
          ApplicationManager.getApplication().invokeLater({
            versions.addAll(discoveredVersions)
            // Selects the first sorted entry only if nothing is selected yet, so a user's choice
            // survives later batches.
            if (versions.size > 0 && versions.selectedItem == null) {
              versions.selectedItem = versions.getElementAt(0)
            }
          }, ModalityState.any())
        }

        if (successfullyDiscovered) {
          // On success the spinner is disposed for good, so a later reload has no spinner to
          // resume.
          Disposer.dispose(myAsyncProcessIcon)
        } else {
          myFailedToLoadVersions.set(true)
          // Shows the failure message right away instead of waiting for OK.
          startTrackingValidation()
        }

        // Runs in both outcomes and stops the spinner animation.
        myAsyncProcessIcon.suspend()
      }
    }

  }
}
