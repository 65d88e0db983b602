package com.jetbrains.thinclient.actions

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rdclient.requests.FrontendAsyncRequest

/** Shows a background progress while a request to the backend runs long, until the request completes. */
@Service(Service.Level.PROJECT)
internal class FrontendAsyncLongRequestListener(private val project: Project) {
  suspend fun showProgress(request: FrontendAsyncRequest) {
    withBackgroundProgress(project, "Waiting for the backend: ${request.description}", FrontendAsyncLongRequestListenerShowProgressClosure1x1(request))
  }
}
