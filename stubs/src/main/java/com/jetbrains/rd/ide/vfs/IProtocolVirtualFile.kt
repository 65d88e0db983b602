package com.jetbrains.rd.ide.vfs

import com.jetbrains.rd.ide.model.RdFileId

/** Host stand-in: a frontend file that stands for a backend file with the given id. */
interface IProtocolVirtualFile {
  val fileId: RdFileId
}
