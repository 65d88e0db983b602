/*
 * Shows error messages as balloons through the "Go Performance Optimization" notification group.
 */
@file:JvmName("PprofConsoleActionsKt")

package com.intellij.go.performance.profiler.main

import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe


/**
 * The message becomes the notification's content unchanged, with ERROR type, shown in the given
 * project.
 */
internal fun showErrorBalloon(project: Project, @NlsSafe message: String) {
  NotificationGroupManager.getInstance()
    .getNotificationGroup("Go Performance Optimization")
    .createNotification(message, NotificationType.ERROR)
    .notify(project)
}
