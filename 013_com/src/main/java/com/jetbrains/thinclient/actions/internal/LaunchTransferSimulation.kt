package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi

/**
 * Launches a simulated transfer of [fileName] with [fileSize] through [FileTransferSimulationApi].
 */
@Suppress("SuspendCoroutineInspection")
internal suspend fun launchTransferSimulation(fileName: String, fileSize: Long) {
  val fileTransferSimulationApi = FileTransferSimulationApi.getInstance()
  fileTransferSimulationApi.launchTransfer(false, fileName, fileSize)
}
