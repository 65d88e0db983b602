package com.jetbrains.thinclient.settings.fileBasedSync

/** What the first settings sync does with a settings file whose copies on the frontend and the backend differ. */
internal enum class InitialSyncStrategy {
  /** Both copies are the same. */
  NOT_REQUIRED,
  /** The frontend's copy replaces the backend's. */
  COPY_TO_BACKEND,
  /** The frontend has no such file: the backend's copy is deleted. */
  DELETE_ON_BACKEND,
}
