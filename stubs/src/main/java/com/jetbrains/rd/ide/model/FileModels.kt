// Host stand-in: protocol models of the backend's files. Plain holders of the values their callers use.
package com.jetbrains.rd.ide.model

/** The backend's id of a file it shares with the frontend. */
data class RdFileId(val id: Int)

/** A file type as the backend names it. */
class RdFileType(val name: String)
