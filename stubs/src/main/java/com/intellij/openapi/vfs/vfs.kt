// Host stand-in: Kotlin helpers of virtual files.
@file:JvmName("VfsKt")
package com.intellij.openapi.vfs

import java.nio.file.Path

fun Path.refreshAndFindVirtualFile(): VirtualFile? = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(this)

fun Path.findFile(): VirtualFile? = LocalFileSystem.getInstance().findFileByNioFile(this)

fun VirtualFile.readText(): String = String(contentsToByteArray(), Charsets.UTF_8)
