package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.lookup.LookupEvent
import com.intellij.openapi.project.Project

/** The project of the lookup the item was chosen in. */
internal class MLCompletionLookupManagerInsertItemListenerListenerItemSelectedProjectClosure(private val event: LookupEvent) : () -> Project {
  override fun invoke(): Project = event.lookup.project
}
