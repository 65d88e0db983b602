// Host stand-in: the machine of a project and of a path; the launcher knows only this machine.
package com.intellij.platform.eel.provider

import com.intellij.openapi.project.Project
import com.intellij.platform.eel.EelApi
import com.intellij.platform.eel.EelDescriptor
import com.intellij.platform.eel.EelExecApi
import com.intellij.platform.eel.EelOsFamily
import com.intellij.platform.eel.LocalEelExecApi
import com.intellij.platform.eel.fs.EelFileSystemApi
import com.intellij.platform.eel.fs.EelUserInfo
import com.intellij.platform.eel.path.EelPath
import java.nio.file.Path

/** This machine. */
object LocalEelDescriptor : EelDescriptor {
  override val osFamily: EelOsFamily =
    if (System.getProperty("os.name").startsWith("Windows")) EelOsFamily.Windows else EelOsFamily.Posix
}

private object LocalEelApi : EelApi {
  override val descriptor: EelDescriptor = LocalEelDescriptor
  override val exec: EelExecApi = LocalEelExecApi(LocalEelDescriptor)
  override val fs: EelFileSystemApi = object : EelFileSystemApi {
    override val user: EelUserInfo = object : EelUserInfo {
      override val home: EelPath = EelPath.parse(System.getProperty("user.home"), LocalEelDescriptor)
    }
  }
}

fun Project.getEelDescriptor(): EelDescriptor = LocalEelDescriptor

fun Path.getEelDescriptor(): EelDescriptor = LocalEelDescriptor

suspend fun EelDescriptor.toEelApi(): EelApi = LocalEelApi

/** The path as this machine's Java sees it; null when it lives on another machine. */
fun EelPath.asNioPathOrNull(): Path? = if (descriptor == LocalEelDescriptor) Path.of(toString()) else null

/** The absolute path in the form of the machine it lives on. */
fun Path.asEelPath(): EelPath = EelPath.parse(toAbsolutePath().toString(), LocalEelDescriptor)
