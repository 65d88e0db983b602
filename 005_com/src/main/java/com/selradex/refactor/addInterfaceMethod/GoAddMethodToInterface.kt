/*
 * Adds a method to a Go interface through a live template, then adds stub methods to the types
 * that implement it. addMethodToInterface finds the enclosing interface spec and inserts an
 * editable method spec with three template variables: name, parameters and result type. When the
 * template finishes normally, it looks up the new spec by the entered name. It then passes that
 * spec to addMethodToImplementations, which groups the implementing types by file and inserts
 * method text into each document in one global-undo command. generateInterfacePreview shows the
 * same default spec by replacing the interface type instead of running a template.
 */
package com.selradex.refactor.addInterfaceMethod

import com.selradex.codeInsight.imports.GoImport
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFile
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoParameterDeclaration
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoSignature
import com.selradex.psi.GoSpecType
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.impl.GoElementFactory
import com.selradex.psi.impl.GoLightType
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.refactor.GoNameSuggestionProvider
import com.selradex.refactor.template.GoTemplate
import com.selradex.refactor.util.GoRefactoringUtil
import com.selradex.util.GoUtil
import com.intellij.codeInsight.FileModificationService
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.template.Template
import com.intellij.codeInsight.template.TemplateEditingAdapter
import com.intellij.codeInsight.template.impl.ConstantNode
import com.intellij.codeInsight.template.impl.TemplateState
import com.intellij.openapi.Disposable
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.endOffset
import com.intellij.refactoring.util.CommonRefactoringUtil
import org.jetbrains.annotations.TestOnly

/**
 * The existing method names and the implementations are collected before the template inserts
 * anything, so the duplicate check below compares the entered name only against methods that were
 * already in the interface.
 */
fun addMethodToInterface(project: Project, editor: Editor, element: PsiElement, commandName: String) {
  val parentInterfaceTypeSpec = element.getParentInterfaceTypeSpec() ?: return
  val interfaceType = parentInterfaceTypeSpec.specType.type as GoInterfaceType
  val file = element.containingFile as GoFile
  if (!FileModificationService.getInstance().prepareFileForWrite(file)) return 

  val existingMethodSpecNames = interfaceType.findExistingMethodSpecNames()
  val interfaceImplementations = parentInterfaceTypeSpec.findInterfaceImplementations()
  val template = GoTemplate(file)
  template.addListener(GuidingInlayHintsTemplateListener())

  val templateAdapter = object : TemplateEditingAdapter() {
    var enteredMethodName: String? = null

    // templateFinished receives no TemplateState, so the entered name is read from the state here
    // and kept in a field until the template finishes.
    override fun beforeTemplateFinished(state: TemplateState, template: Template) {
      enteredMethodName = state.getVariableValue("methodName")?.text
    }

    override fun templateFinished(template: Template, brokenOff: Boolean) {
      if (brokenOff) return 
      if (enteredMethodName.isNullOrEmpty()) return 

      // For example, if the interface already declares Read and the user types Read, an error hint
      // is shown and no implementation is changed.
      if (enteredMethodName in existingMethodSpecNames) {
        val title = GoBundle.message("go.intention.add.method.to.interface.error.hint.title")
        val message = GoBundle.message("go.intention.add.method.to.interface.error.hint.message", "'${enteredMethodName}'")
        CommonRefactoringUtil.showErrorHint(project, editor, message, title, null)
        return
      }

      // Looks up the finished spec by name in the interface's current methods; if no method has
      // that name, nothing is added.
      val newMethod = interfaceType.methods.find { it.name == enteredMethodName } ?: return

      if (newMethod.name == null) return
      addMethodToImplementations(
        project, 
        interfaceImplementations, 
        newMethod,
      )
    }
  }
  template.addListener(templateAdapter)

  val caretOffset = editor.caretModel.offset
  val isCaretOnNewLine = file.isCaretOnEmptyLine(caretOffset)
  // The default name gets a numeric suffix when it would clash with an existing method name, so
  // the initial template text never duplicates a name.
  val newMethodSpec = project.getNewMethodSpec(existingMethodSpecNames)
  template.addNewMethodSpec(newMethodSpec, isCaretOnNewLine)

  // On a blank line the template starts at the caret and adds no leading text. Otherwise it starts
  // after the last method spec, or after the opening brace when there are none, and
  // addNewMethodSpec adds a newline and a tab first. If neither offset exists, no template is
  // started.
  val interfaceBraceOffset = if (isCaretOnNewLine) {
    caretOffset
  }
  else {
    interfaceType.methods.lastOrNull()?.endOffset ?: interfaceType.lbrace?.endOffset
  }

  if (interfaceBraceOffset != null) {
    template.startTemplate(editor, interfaceBraceOffset, commandName, null)
  }
}

/**
 * Replaces the whole interface type with one built from the existing specs plus the default spec,
 * then returns DIFF so that the change is shown as the preview.
 */
fun generateInterfacePreview(project: Project, element: PsiElement): IntentionPreviewInfo {
  val parentInterfaceTypeSpec = element.getParentInterfaceTypeSpec() ?: return IntentionPreviewInfo.EMPTY
  val interfaceType = parentInterfaceTypeSpec.specType.type as GoInterfaceType

  val existingMethodSpecNames = interfaceType.findExistingMethodSpecNames()
  val newMethodSpec = project.getNewMethodSpec(existingMethodSpecNames)
  val methodSpecList = interfaceType.methods + listOf(newMethodSpec)
  val newInterfaceType = GoElementFactory.createInterfaceType(project, methodSpecList)
  interfaceType.replace(newInterfaceType)
  return IntentionPreviewInfo.DIFF
}

/**
 * Only spaces and tabs count as blank, so an empty line is also treated as blank because all() is
 * true on an empty sequence.
 */
private fun PsiFile.isCaretOnEmptyLine(caretOffset: Int): Boolean {
  val document = this.fileDocument
  val lineNumber = document.getLineNumber(caretOffset)
  val lineStartOffset = document.getLineStartOffset(lineNumber)
  val lineEndOffset = document.getLineEndOffset(lineNumber)
  return document.charsSequence
    .subSequence(lineStartOffset, lineEndOffset)
    .all { it == ' ' || it == '\t' }
}

/**
 * Specs without a name are dropped by mapNotNull, so they never take part in the duplicate check.
 */
private fun GoInterfaceType.findExistingMethodSpecNames(): Set<String> = this
  .methods
  .mapNotNull { it.name }
  .toSet()

/**
 * Types that already have a method with this name are skipped. The LinkedHashMap keeps the
 * first-seen order of files, and each file's types stay in list order. All edits run in one
 * command with global undo, and undo asks for confirmation.
 */
fun addMethodToImplementations(
  project: Project,
  implementations: List<GoTypeSpec>,
  method: GoMethodSpec,
) {
  val methodName = method.name ?: return
  val methodSignature = method.signature ?: return
  val docToSpecTypesMap: MutableMap<GoFile, MutableList<GoTypeSpec>> = LinkedHashMap()
  implementations.forEach { implementation ->
    val existingMethods = GoPsiImplUtil.getMethods(implementation)
    val newMethodDoesNotExist = existingMethods.all { existingMethod -> existingMethod.name != method.name }

    if (newMethodDoesNotExist) {
      val file = implementation.containingFile
      docToSpecTypesMap.getOrPut(file) { ArrayList() }.add(implementation)
    }
  }

  WriteCommandAction
    .writeCommandAction(project)
    .withGlobalUndo()
    .withUndoConfirmationPolicy(UndoConfirmationPolicy.REQUEST_CONFIRMATION)
    .run<Throwable> {
      CommandProcessor.getInstance().currentCommandName = GoBundle.message(
        "go.intention.add.method.to.implementations.title",
        "'${method.name!!}'",
      )
      docToSpecTypesMap.forEach { (file, specTypes) ->
        addMethodToImplementation(project, file, methodName, methodSignature, specTypes, method)
      }
    }
}

private fun Project.getNewMethodSpec(existingMethodSpecNames: Set<String>): GoMethodSpec {
  val methodName = GoNameSuggestionProvider.addNumberSuffixIfNeeded(TemplateInitialValues.methodName, existingMethodSpecNames)
  return GoElementFactory.createMethodSpec(
    this,
    methodName,
    TemplateInitialValues.parameters,
    TemplateInitialValues.resultType,
  )
}

private fun GoTemplate.addNewMethodSpec(newMethodSpec: GoMethodSpec, isCaretOnNewLine: Boolean) {
  if (!isCaretOnNewLine) addTextSegment("\n\t")
  addPrimaryVariable("methodName", ConstantNode(newMethodSpec.name!!))
  addTextSegment("(")
  addVariable("parameters", ConstantNode(TemplateInitialValues.parameters), true)
  addTextSegment(")")
  addWhiteSpace()
  addVariable("resultType", ConstantNode(TemplateInitialValues.resultType), true)
}

/**
 * PSI end offsets are not updated by document inserts until the commit at the end, so each
 * insertion point adds the length already inserted. For example, if the first type ends at 100 and
 * its method text is 60 characters long, offset becomes 62, and a second type ending at 200 is
 * inserted at 262.
 */
private fun addMethodToImplementation(
  project: Project,
  file: GoFile,
  methodName: String,
  methodSignature: GoSignature,
  impls: List<GoTypeSpec>,
  context: PsiElement,
) {
  if (!FileModificationService.getInstance().prepareFileForWrite(file)) return
  val doc = file.fileDocument
  // total length of text already inserted before the current implementation
  var offset = 0
  val doubleNewLines = "\n\n"
  val imports = LinkedHashSet<GoImport>()
  for (impl in impls) {
    var index = impl.endOffset + offset
    doc.insertString(index, doubleNewLines)
    index += doubleNewLines.length
    val resultType = methodSignature.resultType
    // A result type or parameter type from another package gets a package qualifier, and its
    // import is collected in imports; the import is added once, after the commit.
    val qualifier = resultType.getQualifier(file, imports)
    val resultTypeText = resultType.getResultTypeText(qualifier)
    val params = methodSignature.parameters.parameterDeclarationList.map { it.getParameterText(file, imports) }
    val receiverParamName = impl.receiverParamName()
    val receiverType = impl.receiverTypeText()
    val body = "{\n\t//TODO implement me\n\tpanic(\"implement me\")\n}"
    // The signature is built from text and then used only as text in the method declaration, with
    // the interface spec as the context element.
    val signature = GoElementFactory.createFunctionSignature(project, emptyList(), params, resultTypeText, context)
    val method = GoElementFactory.createMethodDeclaration(
      project,
      receiverParamName,
      receiverType,
      methodName,
      signature.text,
      body,
      context,
    )
    val text = method.text
    doc.insertString(index, text)
    offset += text.length + doubleNewLines.length
  }
  // The document is committed first, so that addImports works on a PSI tree that contains the
  // inserted methods.
  PsiDocumentManager.getInstance(project).commitDocument(doc)
  GoRefactoringUtil.addImports(file, imports)
}

/**
 * A missing type or the light void type gives empty text, so the method has no result. A qualifier
 * is put in front of the type text, for example "pkg" and "Reader" become "pkg.Reader".
 */
private fun GoType?.getResultTypeText(qualifier: String?): String {
  val type = if (this != null && this !is GoLightType.LightVoidType) text else ""
  return if (qualifier == null) type else "${qualifier}.${type}" 
}

/**
 * Without a resolvable type or a qualifier, the declaration's original text is kept. Otherwise
 * names are joined by commas before the qualified type, for example "a,b pkg.T", or just "pkg.T"
 * when the declaration has no names.
 */
private fun GoParameterDeclaration.getParameterText(file: GoFile, imports: MutableSet<GoImport>): String {
  val type = type ?: return text
  val qualifier = type.getQualifier(file, imports) ?: return text
  if (paramDefinitionList.isEmpty()) return "${qualifier}.${type.text}"
  return "${paramDefinitionList.joinToString(",") { it.text }} ${qualifier}.${type.text}"
}

/**
 * Resolves the type to its declaring file. Builtin types, types that don't resolve to a Go file
 * and types in the same package get no qualifier. A type from another package records its import
 * path, if there is one, and returns that file's package name.
 */
private fun GoType.getQualifier(file: GoFile, imports: MutableSet<GoImport>): String? {
  val typeFile = contextlessResolve()?.containingFile as? GoFile ?: return null
  if (GoPsiImplUtil.isBuiltinFile(typeFile)) return null
  if (!GoUtil.inSamePackage(typeFile, file)) {
    typeFile.getImportPath(true)?.let { imports.add(GoImport(it)) }
    return typeFile.packageName
  }
  return null
}

/**
 * For a type List with type parameters T and K whose methods mostly use pointer receivers, this
 * gives "*List[T,K]".
 */
private fun GoTypeSpec.receiverTypeText(): String {
  val specType = this.specType
  var receiverTypeText = identifier.text
  val typeParameterNames = specType.getTypeParameterNames()

  if (specType.shouldBePointerReceiver()) receiverTypeText = "*$receiverTypeText"
  if (!typeParameterNames.isNullOrEmpty()) {
    receiverTypeText = "${receiverTypeText}[${typeParameterNames.joinToString(",") { it }}]"
  }
  return receiverTypeText
}

private fun GoSpecType.getTypeParameterNames(): List<String>? = this
  .typeParameters
  ?.typeParameterDeclarationList
  ?.flatMap { it.typeParamDefinitionList }
  ?.map { it.identifier.text }

/**
 * Returns null when the type has no methods or none of their receivers is named. When the named
 * receivers share one name, it returns the first entry of the list; otherwise it returns the
 * lowercased first letter of the type name, for example "Buffer" gives "b".
 */
private fun GoTypeSpec.receiverParamName(): String? {
  val methods = GoPsiImplUtil.getMethods(this)
  val receiverNames = methods.map { it.receiver?.name }
  if (receiverNames.all { it == null }) return null

  val allReceiverNamesTheSame = receiverNames
    .filterNotNull()
    .distinct()
    .size == 1
  if (allReceiverNamesTheSame) return receiverNames[0]

  return this.identifier.text.first().toString().lowercase()
}

/**
 * Ties choose a pointer receiver. A type with no methods counts as 0 >= 0, so it gets a pointer
 * receiver; a spec type without a type spec gets a value receiver.
 */
private fun GoSpecType.shouldBePointerReceiver(): Boolean {
  val typeSpec = this.typeSpec ?: return false
  val methods = GoPsiImplUtil.getMethods(typeSpec)
  val pointerReceiversCount = methods.count { it.receiver?.type is GoPointerType }
  val notPointerReceiversCount = methods.size - pointerReceiversCount
  return pointerReceiversCount >= notPointerReceiversCount
}

/**
 * Overrides the template's initial values for a test, and registers a reset on the disposable so
 * that the defaults come back when the test is disposed.
 */
@TestOnly
fun setTemplateInitialValues(methodName: String, parameters: String, resultType: String, disposable: Disposable) {
  with(TemplateInitialValues) {
    this.methodName = methodName
    this.parameters = parameters
    this.resultType = resultType
  }
  // restore the defaults once the test is disposed
  Disposer.register(disposable) {
    with(TemplateInitialValues) {
      this.methodName = "newMethod"
      this.parameters = ""
      this.resultType = ""
    }
  }
}
