/*
 * Creates a test file of the configured size through the transfer simulation and returns it to the
 * caller.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation

import java.io.File

internal class GenerateTestFile(private val fileSize: Long) {
  suspend fun run(): File {
    return FileTransferSimulation.generateTestFile(fileSize)
  }
}
