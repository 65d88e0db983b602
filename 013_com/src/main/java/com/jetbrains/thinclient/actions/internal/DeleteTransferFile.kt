package com.jetbrains.thinclient.actions.internal

import java.io.File

/**
 * Deletes the file [file].
 */
@Suppress("SuspendCoroutineInspection")
internal suspend fun deleteTransferFile(file: File) {
  file.delete()
}
