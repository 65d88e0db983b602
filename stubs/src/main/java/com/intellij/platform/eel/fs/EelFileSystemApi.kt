// Host stand-in: the file system of the machine a project lives on (here always the local one).
package com.intellij.platform.eel.fs

import com.intellij.platform.eel.EelOsFamily
import com.intellij.platform.eel.path.EelPath

interface EelFileSystemApi {
  val user: EelUserInfo
}

interface EelUserInfo {
  val home: EelPath
}

/** The separator of entries in a list of paths such as PATH: `:` on Posix, `;` on Windows. */
val EelFileSystemApi.pathSeparator: String
  get() = if (user.home.descriptor.osFamily == EelOsFamily.Windows) ";" else ":"
