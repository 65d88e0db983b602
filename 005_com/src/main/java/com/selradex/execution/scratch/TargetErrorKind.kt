package com.selradex.execution.scratch

/**
 * Why a run configuration of scratch files cannot be built; the key names the message.
 */
internal enum class TargetErrorKind(val key: String) {
  DifferentScratchContexts("go.execution.scratch.runconfig.extension.different.contexts.notification.text"),
  WrongTargetKind("go.execution.scratch.runconfig.extension.wrong.target.kind.notification.text"),
}
