package com.jetbrains.thinclient.connection

/** How a client's connection ended: the exit code of its terminal state. */
enum class ConnectionCode(val value: Int) {
  OK(0),
  USER_CANCELED(1),
  CLIENT_DISCONNECTED(2),
  CONNECTION_PROBLEM(3),
  UNEXPECTED_ERROR(4),
  CONNECTION_DECLINED(5),
  GUEST_LIMIT_REACHED(6),
  OTHER_CONTROLLER_LAUNCHED(7),
  HOST_EXIT(8),
  HOST_SESSION_ENDED(9),
  KICKED_BY_HOST(10),
  FREE_SESSION_ENDED(11),
  SESSION_NOT_FOUND(12),
  NO_RETRIES_LEFT_EXIT_CODE(13),
  TWO_CLIENTS_DIFFERENT_NEW_UI(14),
  LAUNCHED_IN_OTHER_PROCESS(15);

  companion object {
    /** The code of an exit code; an unknown one is an unexpected error. */
    @JvmStatic
    fun fromValue(value: Int): ConnectionCode = entries.firstOrNull { it.value == value } ?: UNEXPECTED_ERROR
  }
}
