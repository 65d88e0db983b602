/*
 * Supplies a live template macro that proposes Go receiver type names. Both the default text and
 * the popup list come from getReceiverTypeNames, which first commits the editor document. It then
 * gathers the non-alias, non-interface types from every file of the same package, or from the
 * current file alone when the package cannot be resolved. Each type yields a value and a pointer
 * variant, and names already used as receivers in the current file are moved to the front.
 */
package com.selradex.editor.template

import com.selradex.GoIcons
import com.selradex.psi.GoFile
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.impl.GoPackage
import com.selradex.psi.impl.GoTypeUtil
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInsight.lookup.LookupFocusDegree
import com.intellij.codeInsight.template.Expression
import com.intellij.codeInsight.template.ExpressionContext
import com.intellij.codeInsight.template.Macro
import com.intellij.codeInsight.template.Result
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.codeInsight.template.TextResult
import com.intellij.psi.PsiDocumentManager

/**
 * Live template macro that suggests receiver type names from the types declared
 * in the current package. Types already used as receivers in the current file come first.
 */
class GoReceiverTypeMacro : Macro() {
    companion object {
        /**
         * Inserted when no candidates exist, such as when the context has no Go file or the
         * package declares no usable types.
         */
        private const val DEFAULT_TYPE_NAME = "Type"
    }

    override fun getName(): String = "goReceiverType"

    override fun getPresentableName(): String = "goReceiverType()"

    override fun calculateResult(params: Array<out Expression>, context: ExpressionContext): Result {
        val names = getReceiverTypeNames(context)
        // The list is already ordered with existing receivers first, so the default follows the
        // file's own convention.
        val name = names.firstOrNull() ?: DEFAULT_TYPE_NAME
        return TextResult(name)
    }

    override fun calculateLookupItems(params: Array<out Expression>, context: ExpressionContext): Array<out LookupElement>? {
        val names = getReceiverTypeNames(context)
        // With zero or one candidate there is nothing to choose, so no popup appears and
        // calculateResult's text stands.
        if (names.size <= 1) return null

        return names.map { name ->
            LookupElementBuilder.create(name)
                .withIcon(GoIcons.TYPE)
                .run {
                    // Each item also matches the other spelling, so "*Node" is found by typing
                    // "Node" and "Node" by typing "*Node".
                    if (name.startsWith("*")) {
                        withLookupString(name.substring(1))
                    } else {
                        withLookupString("*$name")
                    }
                }
        }.toTypedArray()
    }

    override fun isAcceptableInContext(context: TemplateContextType?): Boolean {
        return context is GoLiveTemplateContextType
    }

    override fun getLookupFocusDegree(): LookupFocusDegree {
        return LookupFocusDegree.FOCUSED
    }

    private fun getReceiverTypeNames(context: ExpressionContext): List<String> {
        val file = getGoFile(context) ?: return emptyList()
        // Falls back to the current file's own types when the package clause or the package cannot
        // be resolved.
        val packageName = file.getPackageName() ?: return getTypesFromFile(file)

        val goPackage = GoPackage.of(file) ?: return getTypesFromFile(file)
        val existingReceiverTypes = collectExistingReceiverTypes(file)
        val result = mutableListOf<String>()

        for (psiFile in goPackage.files()) {
            // Only files whose package clause names the same package contribute types.
            if (psiFile !is GoFile || psiFile.getPackageName() != packageName) continue
            for (typeSpec in psiFile.getTypes()) {
                result.addAll(getReceiverTypeVariants(typeSpec))
            }
        }

        return sortByExistingReceivers(result, existingReceiverTypes)
    }

    private fun getTypesFromFile(file: GoFile): List<String> {
        val existingReceiverTypes = collectExistingReceiverTypes(file)
        val result = mutableListOf<String>()
        for (typeSpec in file.getTypes()) {
            result.addAll(getReceiverTypeVariants(typeSpec))
        }
        return sortByExistingReceivers(result, existingReceiverTypes)
    }

    /**
     * Keeps receiver text exactly as written, such as "*Node" or "Node[T]", because sorting
     * matches candidates by exact text.
     */
    private fun collectExistingReceiverTypes(file: GoFile): Set<String> {
        return file.getMethods()
            .mapNotNull { it.getReceiverType()?.text }
            .toSet()
    }

    private fun sortByExistingReceivers(types: List<String>, existingReceiverTypes: Set<String>): List<String> {
        if (existingReceiverTypes.isEmpty()) {
            return types
        }

        // partition keeps the original order within each group: for [A, *A, B, *B] with existing
        // {*B}, the result is [*B, A, *A, B].
        val (existing, newTypes) = types.partition { it in existingReceiverTypes }
        return existing + newTypes
    }

    private fun getReceiverTypeVariants(typeSpec: GoTypeSpec): List<String> {
        if (typeSpec.isTypeAlias || GoTypeUtil.isInterface(typeSpec)) {
            return emptyList()
        }

        val typeName = typeSpec.getName() ?: return emptyList()
        val baseName = typeName + getTypeParametersNames(typeSpec)
        // The pointer form goes first when any method of the type has a pointer receiver.
        val usePointer = typeSpec.getAllMethods().any { (it as? GoMethodDeclaration)?.receiverType?.text?.startsWith("*") == true }
        return if (usePointer) {
            listOf("*$baseName", baseName)
        } else {
            listOf(baseName, "*$baseName")
        }
    }

    private fun getTypeParametersNames(typeSpec: GoTypeSpec): String {
        val typeParameters = typeSpec.getSpecType().getTypeParameters() ?: return ""
        val parameters = typeParameters.getTypeParameterDeclarationList()
            .flatMap { it.getTypeParamDefinitionList() }
            .mapNotNull { it.getName() }

        return if (parameters.isNotEmpty()) {
            // For type parameters K and V this yields "[K, V]", so a type Map becomes "Map[K, V]".
            parameters.joinToString(", ", "[", "]")
        } else {
            ""
        }
    }

    private fun getGoFile(context: ExpressionContext): GoFile? {
        val project = context.project ?: return null
        val file = context.psiFile as? GoFile ?: return null
        if (project.isDisposed) return null
        val document = file.fileDocument
        // Committing makes the PSI match text typed during the template session, so the types and
        // receivers are read from current content.
        PsiDocumentManager.getInstance(project).commitDocument(document)
        return file
    }
}
