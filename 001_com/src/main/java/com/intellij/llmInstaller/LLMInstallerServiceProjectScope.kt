package com.intellij.llmInstaller

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of the onboarding's work in a project; it ends with the project. */
@Service(Service.Level.PROJECT)
class LLMInstallerServiceProjectScope(val scope: CoroutineScope)
