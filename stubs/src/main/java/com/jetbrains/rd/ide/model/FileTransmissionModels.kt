// Host stand-in: the protocol model of file transfers from the backend. Plain holders of the values and calls their
// callers use; the backend answers the chunk call.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** A file the frontend asks the backend for. */
class FileTransmissionRequest(val fileName: String, val fileSize: Long)

class FileTransmissionModel {
  /** A part of a file: [size] bytes from [offset]. */
  class Chunk(val fileName: String, val offset: Long, val size: Int)

  /** The size of the chunks a file is sent in. */
  val chunkSize = Property(0)

  /** Gives the bytes of a chunk; fewer than asked at the end of the file, none past it. */
  val receiveChunk = RdCall<Chunk, ByteArray>()
}
