// The launcher's "Highlight Files": runs the annotators registered for each project file's language over every
// element of the file and shows the annotations they make, as the host's highlighting of an opened file would.
package host

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.lang.LanguageAnnotators
import com.intellij.lang.annotation.AnnotationBuilder
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiRecursiveElementWalkingVisitor

class HostHighlightAction : AnAction("Highlight Files") {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val files = projectPsiFiles(project)
    for ((language, inspected) in files.groupBy { it.language }) {
      var annotations = 0
      try {
        // As the host does, the annotators are created when a file of their language is first highlighted.
        val annotators = LanguageAnnotators.INSTANCE.allForLanguage(language)
        for (file in inspected) {
          val holder = Holder(file)
          file.accept(object : PsiRecursiveElementWalkingVisitor() {
            override fun visitElement(element: PsiElement) {
              for (annotator in annotators) annotator.annotate(element, holder)
              super.visitElement(element)
            }
          })
          annotations += holder.annotations.size
        }
      }
      catch (e: Throwable) {
        // As the host's highlighting does, a failing annotator is reported and the files are left as they are.
        Host.show("${language.id} annotators failed: ${e.message}")
        continue
      }
      Host.show("${language.id}: ${inspected.size} file(s) highlighted, $annotations annotation(s)")
    }
  }

  /** The annotations made on one file: each is shown with its severity, range and message when it is created. */
  private class Holder(private val file: PsiFile) : AnnotationHolder {
    val annotations = mutableListOf<String>()

    override fun newAnnotation(severity: HighlightSeverity, message: String): AnnotationBuilder = Builder(severity, message)

    override fun newSilentAnnotation(severity: HighlightSeverity): AnnotationBuilder = Builder(severity, null)

    override fun isBatchMode(): Boolean = false

    private inner class Builder(private val severity: HighlightSeverity, private val message: String?) : AnnotationBuilder {
      private var range: TextRange? = null
      private var afterEndOfLine = false
      private val fixes = mutableListOf<String>()

      override fun range(range: TextRange): AnnotationBuilder = apply { this.range = range }

      override fun range(element: PsiElement): AnnotationBuilder = apply { range = element.textRange }

      override fun highlightType(highlightType: ProblemHighlightType): AnnotationBuilder = this

      override fun withFix(fix: IntentionAction): AnnotationBuilder = apply { fixes += fix.text }

      override fun tooltip(tooltip: String): AnnotationBuilder = this

      override fun afterEndOfLine(): AnnotationBuilder = apply { afterEndOfLine = true }

      override fun newLocalQuickFix(fix: LocalQuickFix, descriptor: ProblemDescriptor): AnnotationBuilder.FixBuilder =
        object : AnnotationBuilder.FixBuilder {
          override fun range(range: TextRange): AnnotationBuilder.FixBuilder = this

          override fun registerFix(): AnnotationBuilder = this@Builder.apply { fixes += fix.name }
        }

      override fun create() {
        val range = range ?: error("an annotation needs a range")
        if (message == null) return
        val at = if (afterEndOfLine) "end of line ${range.endOffset}" else "${range.startOffset}-${range.endOffset}"
        val line = "${file.virtualFile.path}:$at: [${severity.myName}] $message" + fixes.joinToString("") { " (fix: $it)" }
        annotations += line
        Host.show(line)
      }
    }
  }
}
