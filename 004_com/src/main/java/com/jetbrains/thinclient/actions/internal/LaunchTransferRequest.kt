/*
 * Starts a simulated file transfer through the FileTransferSimulationApi instance, passing the
 * stored file name and size.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi

internal class LaunchTransferRequest(private val fileName: String, private val fileSize : Long) {
  suspend fun run(){
    // The instance is fetched on every call, and isUpload = false requests a transfer that is not
    // an upload.
    FileTransferSimulationApi.getInstance().launchTransfer(isUpload = false,
                                                           fileName = fileName,
                                                           fileSize = fileSize)
  }
}
