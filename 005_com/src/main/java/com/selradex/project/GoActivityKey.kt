package com.selradex.project

import com.intellij.platform.backend.observation.ActivityKey

/** Go project configuration as an activity that others can wait for. */
object GoActivityKey : ActivityKey {
  override val presentableName: String
    get() = "Go project configuration"
}
