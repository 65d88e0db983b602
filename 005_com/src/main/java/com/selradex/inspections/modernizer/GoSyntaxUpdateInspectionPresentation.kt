/*
 * Customizes how the inspection results view presents a GoSyntaxUpdateInspection. It supplies a
 * title panel with counts, a toolbar holding the first common quick fix and an exclude action, and
 * preview panels. Group nodes show the tool's HTML description. A single problem previews its
 * first local fix applied to a preview copy. A file node previews the inspection's fix-all action,
 * skipping the ranges of excluded and suppressed problems. Diffs are computed in a non-blocking
 * read action and added on the UI thread to a container that is returned empty, and the work is
 * tied to a parent disposable.
 */
package com.selradex.inspections.modernizer

import com.selradex.i18n.GoBundle
import java.awt.GridBagLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import com.selradex.inspections.modernizer.actions.GoExcludeSyntaxUpdateAction
import com.selradex.psi.GoFile
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.intention.preview.IntentionPreviewUtils
import com.intellij.codeInspection.CommonProblemDescriptor
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ex.BatchModeDescriptorsUtil
import com.intellij.codeInspection.ex.GlobalInspectionContextImpl
import com.intellij.codeInspection.ex.InspectionToolWrapper
import com.intellij.codeInspection.ex.QuickFixAction
import com.intellij.codeInspection.reference.RefElement
import com.intellij.codeInspection.reference.RefEntity
import com.intellij.codeInspection.ui.DefaultInspectionToolPresentation
import com.intellij.codeInspection.ui.InspectionModuleNode
import com.intellij.codeInspection.ui.InspectionNode
import com.intellij.codeInspection.ui.InspectionPackageNode
import com.intellij.codeInspection.ui.InspectionResultsView
import com.intellij.codeInspection.ui.InspectionTree
import com.intellij.codeInspection.ui.InspectionTreeNode
import com.intellij.codeInspection.ui.ProblemDescriptionNode
import com.intellij.codeInspection.ui.RefElementNode
import com.intellij.diff.DiffContentFactory
import com.intellij.diff.DiffContext
import com.intellij.diff.requests.SimpleDiffRequest
import com.intellij.diff.tools.fragmented.UnifiedDiffTool
import com.intellij.diff.tools.util.base.HighlightPolicy
import com.intellij.diff.tools.util.base.IgnorePolicy
import com.intellij.diff.tools.util.base.TextDiffSettingsHolder
import com.intellij.diff.util.DiffUserDataKeysEx
import com.intellij.modcommand.ActionContext
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsActions
import com.intellij.openapi.util.TextRange
import com.intellij.profile.codeInspection.ui.DescriptionEditorPane
import com.intellij.profile.codeInspection.ui.readHTMLWithCodeHighlighting
import com.intellij.psi.PsiFile
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import java.awt.BorderLayout
import java.awt.FlowLayout
import java.awt.Font
import javax.swing.BorderFactory
import javax.swing.Box
import javax.swing.BoxLayout

/**
 * Placeholder panel used whenever no description or diff can be produced.
 */
private fun noPreview(): JComponent {
  return JPanel(GridBagLayout()).apply {
    add(JLabel(GoBundle.message("go.syntax.update.tool.window.no.preview.text")))
  }
}

class GoSyntaxUpdateInspectionPresentation(
    toolWrapper: InspectionToolWrapper<*, *>,
    context: GlobalInspectionContextImpl
) : DefaultInspectionToolPresentation(toolWrapper, context) {

    /**
     * Construction fails for any other tool type, because the file-level preview needs
     * createFixAllAction.
     */
    private val inspection = this.toolWrapper.tool as? GoSyntaxUpdateInspection
        ?: error("GoSyntaxUpdateInspectionPresentation supports only GoSyntaxUpdateInspection")

    override fun shouldAlignCustomActionPanelToLeft(): Boolean = true

    override fun getCustomActionsPanel(descriptor: CommonProblemDescriptor, parent: Disposable): JComponent =
        createTitlePanel()

    override fun getCustomActionsPanel(entity: RefEntity): JComponent = createTitlePanel()
    override fun getCustomActionsPanel(inspectionNode: InspectionNode): JComponent = createTitlePanel()
    override fun getCustomActionsPanel(moduleNode: InspectionModuleNode): JComponent = createTitlePanel()
    override fun getCustomActionsPanel(packageNode: InspectionPackageNode): JComponent = createTitlePanel()

    /**
     * Built anew on each call, so the counts reflect the results view at that moment.
     */
    private fun createTitlePanel(): JComponent {
        val panel = JPanel()
        panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
        panel.border = BorderFactory.createEmptyBorder(12, 10, 0, 0)

        val titleLabel = JLabel(toolWrapper.displayName)
        titleLabel.font = titleLabel.font.deriveFont(titleLabel.font.style or Font.BOLD)
        // In a Y-axis BoxLayout both labels need the same alignmentX, or one of them is shifted.
        titleLabel.alignmentX = 0f
        panel.add(titleLabel)

        panel.add(Box.createVerticalStrut(6))

        // The counts text comes from GoSyntaxUpdateProblemCounter over the current results view.
        val counter = GoSyntaxUpdateProblemCounter(context.view)
        val countsLabel = JLabel(counter.buildCountsText())
        countsLabel.foreground = UIUtil.getContextHelpForeground()
        countsLabel.alignmentX = 0f
        panel.add(countsLabel)

        return panel
    }

    override fun getCustomToolbar(view: InspectionResultsView): JComponent {
        val actionGroup = createToolbarActionGroup(view)
        val toolbar = ActionManager.getInstance()
            .createActionToolbar("GoSyntaxUpdate.EntityQuickFix", actionGroup, true)
        // Gives the toolbar actions the results view as their data context, including its
        // selection.
        toolbar.setTargetComponent(view as JComponent)

        val panel = JPanel(FlowLayout(FlowLayout.LEFT, 3, 0))
        panel.border = JBUI.Borders.emptyRight(10)
        panel.add(toolbar.component)
        return panel
    }

    private fun createToolbarActionGroup(view: InspectionResultsView): ActionGroup {
        val tree = view.tree
        val descriptors = getSelectedDescriptors(tree)
        // Only fixes common to every selected descriptor are returned, and only the first of them
        // is offered.
        val fixes = view.provider.getCommonQuickFixes(toolWrapper, tree, descriptors, tree.selectedElements)

        return DefaultActionGroup().apply {
            // With no common fix, the toolbar holds only the exclude action.
            fixes.firstOrNull()?.let { fixAction ->
                add(createCustomizedFixAction(fixAction, descriptors))
            }
            add(GoExcludeSyntaxUpdateAction())
        }
    }

    private fun createCustomizedFixAction(
        fixAction: QuickFixAction,
        descriptors: Array<CommonProblemDescriptor>
    ): AnAction {
        return GoSyntaxUpdateInspectionPresentationCreateCustomizedFixActionClosure(fixAction, this, descriptors)
    }

    /**
     * Returns the "fix all" text for two or more descriptors and the single-fix text for one or
     * zero. It is internal so the wrapping fix action can call it.
     */
    @NlsActions.ActionText
    internal fun getFixButtonText(descriptorCount: Int): String = when {
        descriptorCount > 1 -> GoBundle.message("go.syntax.update.tool.window.fix.all.button.text")
        else -> GoBundle.message("go.syntax.update.tool.window.fix.button.text")
    }

    private fun getSelectedDescriptors(tree: InspectionTree): Array<CommonProblemDescriptor> {
        // Flattens the selected descriptor packs into one array, which is used both to query
        // common fixes and to label the button.
        val packs = tree.getSelectedDescriptorPacks(false, null, false, null)
        return BatchModeDescriptorsUtil.flattenDescriptors(packs)
    }

    private fun collectGoFilesRecursively(node: InspectionTreeNode, files: MutableSet<GoFile>) {
        if (node is RefElementNode) {
            (node.element as? RefElement)?.psiElement?.containingFile?.let { file ->
                if (file is GoFile) files.add(file)
            }
        } else if (node is ProblemDescriptionNode) {
            (node.element as? RefElement)?.psiElement?.containingFile?.let { file ->
                if (file is GoFile) files.add(file)
            }
        }
        for (i in 0 until node.childCount) {
            collectGoFilesRecursively(node.getChildAt(i), files)
        }
    }

    override fun getCustomPreviewPanel(inspectionNode: InspectionNode): JComponent = createDescriptionPreviewPanel()
    override fun getCustomPreviewPanel(moduleNode: InspectionModuleNode): JComponent = createDescriptionPreviewPanel()
    override fun getCustomPreviewPanel(packageNode: InspectionPackageNode): JComponent = createDescriptionPreviewPanel()

    private fun createDescriptionPreviewPanel(): JComponent {
        // A tool without a description shows the placeholder.
        val description = toolWrapper.loadDescription() ?: return noPreview()

        val panel = JPanel(BorderLayout())
        panel.border = JBUI.Borders.empty()

        val editorPane = DescriptionEditorPane()
        // Renders the HTML description with code samples highlighted for the tool's language.
        editorPane.readHTMLWithCodeHighlighting(description, toolWrapper.language)
        editorPane.border = JBUI.Borders.empty(10)

        val scrollPane = JBScrollPane(editorPane)
        scrollPane.border = JBUI.Borders.empty()
        panel.add(scrollPane, BorderLayout.CENTER)

        return panel
    }

    override fun getCustomPreviewPanel(descriptor: CommonProblemDescriptor, parent: Disposable): JComponent {
        val problemDescriptor = descriptor as? ProblemDescriptor ?: return noPreview()
        // PSI is read inside a read action; a descriptor whose element or file is gone yields the
        // placeholder.
        val file = ReadAction.compute<PsiFile?, RuntimeException> {
            problemDescriptor.psiElement?.containingFile
        } ?: return noPreview()
        val project = file.project

        // The caller's parent disposable bounds both the background computation and the diff
        // viewer.
        return createAsyncDiffPreview(project, parent) {
            computeProblemLevelPreview(file, problemDescriptor)
        }
    }

    override fun getCustomPreviewPanel(entity: RefEntity): JComponent {
        val descriptions = getDescriptions(entity) ?: return noPreview()
        // Only the first problem descriptor is used, as the action context for a fix-all that
        // spans the whole file.
        val problemDescriptor = descriptions.filterIsInstance<ProblemDescriptor>().firstOrNull()
            ?: return noPreview()
        val file = ReadAction.compute<PsiFile?, RuntimeException> {
            (entity as? RefElement)?.psiElement?.containingFile
        } ?: return noPreview()

        // Ranges of excluded or suppressed problems, left untouched by the file-level preview
        val excludedRanges: Set<TextRange> = descriptions
            .filterIsInstance<ProblemDescriptor>()
            .filter { isExcluded(it) || isSuppressed(it) }
            .mapNotNull { it.psiElement?.textRange }
            .toSet()

        // Uses the results view as the parent, so this work expires only when the view is
        // disposed.
        return createAsyncDiffPreview(file.project, context.view) {
            computeFileLevelPreview(file, problemDescriptor, excludedRanges)
        }
    }

    /**
     * Returns an empty container at once and fills it later with a diff viewer or the placeholder.
     */
    private fun createAsyncDiffPreview(
        project: Project,
        parent: Disposable,
        computeDiff: () -> DiffData?
    ): JComponent {
        val container = JPanel(BorderLayout())

        // computeDiff runs off the UI thread under read access and may be restarted if a write
        // action interrupts it, so it must not modify the real file.
        ReadAction.nonBlocking<DiffData?> { computeDiff() }
            .finishOnUiThread(ApplicationManager.getApplication().defaultModalityState) { diffData ->
                val viewer = if (diffData != null) {
                    createDiffViewer(project, diffData, parent)
                } else {
                    noPreview()
                }
                // The container may already be on screen, so it must be revalidated and repainted
                // after the viewer is added.
                container.add(viewer, BorderLayout.CENTER)
                container.revalidate()
                container.repaint()
            }
            .expireWith(parent)
            .submit(AppExecutorUtil.getAppExecutorService())

        return container
    }

    private fun createDiffViewer(project: Project, diffData: DiffData, parent: Disposable): JComponent {
        val contentFactory = DiffContentFactory.getInstance()
        val leftContent = contentFactory.create(project, diffData.originalText, diffData.fileType)
        val rightContent = contentFactory.create(project, diffData.modifiedText, diffData.fileType)
        val diffRequest = SimpleDiffRequest("", leftContent, rightContent, "", "")
        diffRequest.putUserData(DiffUserDataKeysEx.EDITORS_HIDE_TITLE, true)

        val diffContext = SyntaxUpdateDiffContext(project)
        val viewer = UnifiedDiffTool.INSTANCE.createComponent(diffContext, diffRequest)
        // Registering with the parent releases the viewer's editors when that parent is disposed;
        // init must follow creation.
        Disposer.register(parent, viewer)
        viewer.init()

        return viewer.component
    }

    /**
     * Returns null when the descriptor has no LocalQuickFix or when the fix cannot be rebound to
     * the preview copy.
     */
    private fun computeProblemLevelPreview(file: PsiFile, descriptor: ProblemDescriptor): DiffData? {
        val fix = descriptor.fixes?.filterIsInstance<LocalQuickFix>()?.firstOrNull() ?: return null
        // The original text is taken from the real file before any change is made.
        val originalText = file.text

        // The fix runs on this copy, so the real file and document stay untouched.
        val previewFile = IntentionPreviewUtils.obtainCopyForPreview(file)

        val previewDescriptor = descriptor.getDescriptorForPreview(previewFile)

        // The fix must be rebound to the copy; if the rebound modifier is not a LocalQuickFix, no
        // preview is made.
        val previewFix = fix.getFileModifierForPreview(previewFile) as? LocalQuickFix ?: return null
        val project = file.project
        previewFix.applyFix(project, previewDescriptor)

        // The whole copy is reformatted so the new text is laid out as real code would be; the
        // diff also ignores whitespace.
        CodeStyleManager.getInstance(project).reformat(previewFile)

        val modifiedText = previewFile.text
        return DiffData(originalText, modifiedText, file.fileType)
    }

    /**
     * Returns null for files that are not Go files, and for any fix-all preview that is not a
     * custom diff.
     */
    private fun computeFileLevelPreview(
        file: PsiFile,
        descriptor: ProblemDescriptor,
        excludedRanges: Set<TextRange> = emptySet()
    ): DiffData? {
        if (file !is GoFile) return null

        val fixAllAction = inspection.createFixAllAction(file)

        // Only an ExcludableFixAllAction takes the excluded ranges and the suppression check; any
        // other action previews fixing every problem.
        if (fixAllAction is ExcludableFixAllAction) {
            fixAllAction.setExcludedRanges(excludedRanges)
            // Suppression is decided by the inspection itself for each element.
            fixAllAction.setSuppressedChecker { element -> inspection.isSuppressedFor(element) }
        }

        val actionContext = ActionContext.from(descriptor)
        val preview = fixAllAction.generatePreview(actionContext)

        // Only a CustomDiff preview carries both texts and a file type; any other kind shows the
        // placeholder.
        return when (preview) {
            is IntentionPreviewInfo.CustomDiff -> {
                DiffData(preview.originalText(), preview.modifiedText(), preview.fileType())
            }
            else -> null
        }
    }

    private data class DiffData(
        val originalText: String,
        val modifiedText: String,
        val fileType: FileType
    )

    /**
     * Diff settings use word-level highlighting and ignore whitespace, and they collapse unchanged
     * text down to 2 lines around each change. The context reports no focus and ignores focus
     * requests.
     */
    private class SyntaxUpdateDiffContext(private val project: Project) : DiffContext() {
        init {
            putUserData(TextDiffSettingsHolder.TextDiffSettings.KEY, TextDiffSettingsHolder.TextDiffSettings().also {
                it.highlightPolicy = HighlightPolicy.BY_WORD
                it.ignorePolicy = IgnorePolicy.IGNORE_WHITESPACES
                it.contextRange = 2
                it.isExpandByDefault = false
            })
        }

        override fun getProject(): Project = project

        override fun isWindowFocused(): Boolean = false
        override fun isFocusedInWindow(): Boolean = false
        override fun requestFocusInWindow() {}
    }
}
