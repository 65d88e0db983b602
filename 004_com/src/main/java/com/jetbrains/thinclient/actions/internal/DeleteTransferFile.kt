/*
 * Deletes one file from within a suspending call.
 */
package com.jetbrains.thinclient.actions.internal

import java.io.File

internal class DeleteTransferFile(private val file: File) {
  suspend fun run() {
    // The Boolean returned by delete is discarded.
    file.delete()
  }
}
