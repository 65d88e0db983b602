package com.selradex.inspections.core

import com.selradex.psi.GoFile
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoNamedSignatureOwner
import com.selradex.psi.impl.GoTypeUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/**
 * Names a function (`importPath.name`) or a method (`importPath.Receiver.name`) independently of
 * its declaration, as settings list them.
 */
sealed interface GoCallableDescriptor {
    val importPath: String
    val name: String

    companion object {
        /**
         * The descriptor of the declaration; [context] gives the file whose import path counts when
         * [useContextImportPath] is on.
         */
        fun of(owner: GoNamedSignatureOwner, context: PsiElement, useContextImportPath: Boolean): GoCallableDescriptor? {
            val name = owner.name ?: return null
            val file = (if (useContextImportPath) context.containingFile else owner.containingFile) as? GoFile ?: return null
            val importPath = file.getImportPath(false) ?: file.packageName ?: return null
            val receiver = when (owner) {
                is GoMethodDeclaration -> owner.receiverType?.let { GoTypeUtil.getTypeName(it) ?: it.text }?.removePrefix("*")
                is GoMethodSpec -> PsiTreeUtil.getParentOfType(owner, com.selradex.psi.GoTypeSpec::class.java)?.name
                else -> null
            }
            return if (receiver == null) GoFunctionDescriptor(importPath, name) else GoMethodDescriptor(importPath, receiver, name)
        }
    }
}

data class GoFunctionDescriptor(override val importPath: String, override val name: String) : GoCallableDescriptor {
    override fun toString() = "$importPath.$name"
}

data class GoMethodDescriptor(override val importPath: String, val receiver: String, override val name: String) : GoCallableDescriptor {
    override fun toString() = "$importPath.$receiver.$name"
}
