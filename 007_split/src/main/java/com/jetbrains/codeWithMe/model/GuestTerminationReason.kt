package com.jetbrains.codeWithMe.model

/** Protocol model: why the host ended a guest's session. */
enum class GuestTerminationReason {
  FREE_SESSION_ENDED,
  KICKED_BY_HOST,
  SHUTDOWN,
  EXIT,
  ERROR,
  UNKNOWN,
}
