package com.jetbrains.thinclient.ui

/** The frontend's notification ids that usage statistics may report; the recovered files name none. */
object FrontendNotificationsGroup {
  enum class DisplayId(val value: String)
}
