// Host stand-in: runs a task once for the application or a project; the mark is the property "RunOnceActivity.<id>".
package com.intellij.ide.util

/** Runs the task unless it has run before; true when it ran now. */
inline fun runOnceForApp(id: String, task: () -> Unit): Boolean {
  val key = "RunOnceActivity.$id"
  val properties = PropertiesComponent.getInstance()
  if (properties.getBoolean(key, false)) return false
  properties.setValue(key, true)
  task()
  return true
}

/** Runs the task unless it has run before for the project; true when it ran now. */
inline fun runOnceForProject(project: com.intellij.openapi.project.Project, id: String, task: () -> Unit): Boolean {
  val key = "RunOnceActivity.$id"
  val properties = PropertiesComponent.getInstance(project)
  if (properties.getBoolean(key, false)) return false
  properties.setValue(key, true)
  task()
  return true
}
