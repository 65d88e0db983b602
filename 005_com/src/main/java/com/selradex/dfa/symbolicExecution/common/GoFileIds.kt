package com.selradex.dfa.symbolicExecution.common

import com.selradex.psi.GoFile
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Numbers the files that summaries refer to, so a summary names the file of a call by a number
 * and finds it again from it while the application runs.
 */
private object GoFileIds {
    private val next = AtomicInteger(1)
    private val idsByUrl = ConcurrentHashMap<String, Int>()
    private val filesById = ConcurrentHashMap<Int, VirtualFile>()

    fun idOf(file: VirtualFile): Int = idsByUrl.computeIfAbsent(file.url) { next.getAndIncrement() }.also { filesById[it] = file }

    fun fileOf(id: Int): VirtualFile? = filesById[id]
}

/** The number of the file, or null for a file that exists in memory only. */
fun PsiFile.getGoFileId(): Int? = originalFile.virtualFile?.let(GoFileIds::idOf)

fun Int.getGoFileById(project: Project): GoFile? =
    GoFileIds.fileOf(this)?.takeIf { it.isValid }?.let { PsiManager.getInstance(project).findFile(it) as? GoFile }
