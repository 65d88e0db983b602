// Host stand-in: the inline completion usage log; a model request is recorded in the host's event log.
package com.intellij.codeInsight.inline.completion.logs

import com.intellij.openapi.project.Project
import host.HostEventLog

object InlineCompletionLogs {
  fun onModelRequestSent(project: Project?, requestId: Long, providerClass: Class<*>) {
    HostEventLog.record("inline.completion", "model.request.sent", mapOf("request_id" to requestId, "provider" to providerClass.name))
  }
}
