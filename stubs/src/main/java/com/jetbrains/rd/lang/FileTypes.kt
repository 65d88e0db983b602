// Host stand-in: file types named by the backend's models.
package com.jetbrains.rd.lang

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.jetbrains.rd.ide.model.RdFileType

/** The frontend's file type of that name; null when the frontend knows none. */
fun RdFileType.fromModel(): FileType? = FileTypeManager.getInstance().findFileTypeByName(name)
