/*
 * Shows a modal dialog where the user loads either a local file or a Go playground link, picked
 * with radio buttons. The choice is bound to model.option, the file field to model.filepath, and
 * the link field to a private url string. On OK the fields are copied back, and the chosen input
 * is checked. The dialog closes only when that input is usable; otherwise one of two error rows is
 * shown, switched by a pair of boolean properties. retrieveUrl turns free text into a normalized
 * link and is also reachable from the companion object.
 */
package com.selradex.playground.ui

import com.selradex.i18n.GoBundle
import com.selradex.playground.GoPlaygroundUrls
import com.selradex.playground.actions.GoLoadToPlaygroundAction
import com.selradex.playground.actions.GoLoadToPlaygroundAction.GoLoadModel
import com.selradex.playground.actions.GoLoadToPlaygroundAction.GoLoadOption
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.util.ui.UIUtil
import java.awt.Dimension
import java.io.File
import javax.swing.JComponent

class GoLoadFileDialog(val project: Project?, private val model: GoLoadModel) :
    DialogWrapper(project, null, true, DialogWrapper.IdeModalityType.IDE, true) {

    private val TEXT_FIELD_MINIMAL_DIMENSION = Dimension(375, 0)
    private val LOAD_FILE_DIALOG_MINIMAL_DIMENSION = Dimension(475, 140)
    /**
     * These two flags control which error row is visible. Each failed OK sets one flag and clears
     * the other, so at most one error message shows at a time.
     */
    private val filepathError = AtomicBooleanProperty(false)
    private val urlError = AtomicBooleanProperty(false)
    private val invalidFilepathPredicate = createPredicate(filepathError)
    private val invalidUrlPredicate = createPredicate(urlError)
    /**
     * Holds the raw text of the link field; model.url receives only the extracted link, and only
     * when OK is pressed.
     */
    private var url = ""

    init {
        // init() builds the panel through createCenterPanel. The property initializers above run
        // first, so the error predicates already exist when the panel reads them.
        init()
        title = GoBundle.message("go.load.to.playground.dialog.title")
        setCrossClosesWindow(false)
        isResizable = false
    }

    private fun createPredicate(p: AtomicBooleanProperty): GoLoadFileDialogCreatePredicateClosure =
        GoLoadFileDialogCreatePredicateClosure(p)

    override fun doOKAction() {
        // This copies the bound UI values into model and url. Without it, the option, path and
        // link read below would still hold their values from before the user edited the fields.
        applyFields()
        when (model.option) {
            GoLoadOption.FILE -> {
                val filepath = model.filepath
                // File.exists accepts any existing path, including a directory.
                if (isValidFile(filepath)) {
                    super.doOKAction()
                }
                else {
                    filepathError.set(true)
                    urlError.set(false)
                }
            }
            GoLoadOption.URL -> {
                model.url = retrieveUrl(url)
                if (model.url.isNotEmpty()) {
                    super.doOKAction()
                }
                else {
                    filepathError.set(false)
                    urlError.set(true)
                }
            }
        }
    }

    private fun isValidFile(filepath: String): Boolean = File(filepath).exists()

    override fun createCenterPanel(): JComponent {
        return panel {
            buttonsGroup(GoBundle.message("go.load.file.dialog.title")) {
                row {
                    // The radio button's value, GoLoadOption.FILE, becomes model.option through
                    // the group binding below, and the field next to it is enabled only while the
                    // button is selected.
                    radioButton(GoBundle.message("go.load.file.dialog.radio.file"), GoLoadOption.FILE).let { filepathRadio ->
                        textFieldWithBrowseButton()
                            .enabledIf(filepathRadio.selected)
                            .resizableColumn()
                            .align(AlignX.FILL)
                            .apply { component.minimumSize = TEXT_FIELD_MINIMAL_DIMENSION }
                            .bindText(model::filepath)
                    }
                }
                row {
                    radioButton(GoBundle.message("go.load.file.dialog.radio.url"), GoLoadOption.URL).let { urlRadio ->
                        textField()
                            .enabledIf(urlRadio.selected)
                            .resizableColumn()
                            .align(AlignX.FILL)
                            .apply { component.minimumSize = TEXT_FIELD_MINIMAL_DIMENSION }
                            .bindText({ url }, { url = it })
                            .comment(GoBundle.message("go.load.file.dialog.url.comment"))
                    }
                }
                row {
                    text(GoBundle.message("go.load.file.dialog.invalid.file"))
                        .visibleIf(invalidFilepathPredicate)
                        .apply { component.foreground = UIUtil.getErrorForeground() }
                        .align(Align.CENTER)
                }
                row {
                    text(GoBundle.message("go.load.file.dialog.invalid.url"))
                        .visibleIf(invalidUrlPredicate)
                        .apply { component.foreground = UIUtil.getErrorForeground() }
                        .align(Align.CENTER)
                }
            }.bind(model::option.toMutableProperty(), GoLoadOption::class.java)
        }.apply { minimumSize = LOAD_FILE_DIALOG_MINIMAL_DIMENSION }
    }

    companion object {
        /**
         * Matches one snippet-id character; it is interpolated into both link patterns.
         */
        private val UNRESERVED_CHARACTER = Regex("[\\w-.~]")
        private val URL_REGEX = Regex("((https?://)?go\\.dev/play/p/${UNRESERVED_CHARACTER}+).*?")

        /**
         * Extracts a playground link from [url] and forces https; returns an empty string if none is found. Links of the
         * configured playground server (when it is not go.dev) are taken as they are.
         */
        fun retrieveUrl(url: String): String {
            // A playground server other than go.dev (the go.playground.url setting) has its own snippet links.
            val server = GoPlaygroundUrls.server()
            // Only a server that is exactly http or https go.dev skips this branch. For any other
            // server, a matching link is returned unchanged, and if none is found the go.dev
            // pattern is still tried.
            if (!server.matches(Regex("https?://go\\.dev"))) {
                // Regex.escape makes the dots and slashes of the snippet prefix match literally.
                Regex(Regex.escape(GoPlaygroundUrls.snippet("")) + "$UNRESERVED_CHARACTER+").find(url)?.let { return it.value }
            }
            // groups.first() is the whole match, not a capture group.
            val value = URL_REGEX.find(url)?.groups?.first()?.value ?: return ""
            return if (value.startsWith("http://")) value.replace("http://", "https://")
            else if (!value.startsWith("https://")) "https://$value"
            else value
        }
    }
}
