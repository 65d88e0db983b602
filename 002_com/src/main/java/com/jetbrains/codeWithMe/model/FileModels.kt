// Models of the backend's files that the thin client shows: plain holders of what their callers use.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdFileType

/** What the backend tells of one of its files; [content] is sent for small files only. */
class RdFileProperties(
  val name: String,
  val path: String,
  val length: Long,
  val isWritable: Boolean,
  val isValid: Boolean,
  val fileType: RdFileType?,
  val content: ByteArray?,
  val isSplitForbidden: Boolean?,
)

class RdFileSystemModel {
  /** The content of a backend file. */
  val getContent = RdCall<RdFileId, ByteArray>()
}

val IProtocol.fileSystemModel: RdFileSystemModel
  get() = getOrCreateExtension(RdFileSystemModel::class) { RdFileSystemModel() }
