package com.jetbrains.thinclient.session

/** How a launch of the client ended. */
enum class ClientSettings {
  OK,
  LAUNCHED_IN_OTHER_PROCESS,
  USER_CANCELED,
  OTHER_CONTROLLER_LAUNCHED,
  HOST_EXIT,
  CONNECTION_DECLINED,
  UNEXPECTED_ERROR,
  CONNECTION_PROBLEM,
}
