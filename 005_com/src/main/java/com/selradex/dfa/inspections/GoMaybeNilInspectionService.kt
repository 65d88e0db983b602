package com.selradex.dfa.inspections

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

/**
 * The maybe-nil inspection's part of a project: the scope its explanations run in; what they show (the problems view
 * tab of the traces) is disposed with it.
 */
@Service(Service.Level.PROJECT)
class GoMaybeNilInspectionService(val project: Project, val scope: CoroutineScope) : Disposable {
    override fun dispose() {}
}

internal fun maybeNilInspectionService(project: Project): GoMaybeNilInspectionService = project.service()
