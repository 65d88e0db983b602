package com.selradex.editor.template

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateContextType
import com.selradex.psi.GoFile

/** Live templates of Go files. */
class GoLiveTemplateContextType : TemplateContextType("Go") {
  override fun isInContext(templateActionContext: TemplateActionContext): Boolean = templateActionContext.file is GoFile
}
