/*
 * Wraps queries on the file-based index identified by KEY. Each file's entries map an import path
 * (the key) to an alias (the value). The functions look up aliases by path, list the paths in one
 * file or in the whole project, count or collect the files that use given paths, and expose the
 * index stamp so callers can invalidate cached results.
 */
package com.selradex.index

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.IntRef
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.Processor
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndex.ValueProcessor
import com.intellij.util.indexing.ID

private val KEY = ID.create<String?, String?>("go.import.path.to.alias")

fun getAliasesByImportPath(scope: GlobalSearchScope, importPath: String): MutableSet<String?> {
    val result: MutableSet<String?> = LinkedHashSet<String?>()
    // The callback always returns true, so every value is visited; LinkedHashSet drops repeated
    // aliases and keeps first-seen order.
    processAliasesByImportPath(scope, importPath) { _, alias ->
        if (alias != null) {
            result.add(alias)
        }
        true
    }
    return result
}

fun processAliasesByImportPath(
    scope: GlobalSearchScope, importPath: String,
    aliasProcessor: ValueProcessor<in String?>
): Boolean {
    // Passing null as the file filter visits values from every file in scope. The result is false
    // only if aliasProcessor stopped early.
    return FileBasedIndex.getInstance()
        .processValues(KEY, importPath, null, ValueProcessor { file, alias ->
            aliasProcessor.process(file, if (alias.isNullOrEmpty()) null else alias)
        }, scope)
}

fun processImportPathsInFile(project: Project, file: VirtualFile, importPathProcessor: Processor<in String?>) {
    // Reads only this file's entries. The processor's return value is ignored, so all non-null
    // paths are delivered.
    val fileData = FileBasedIndex.getInstance().getFileData(KEY, file, project)
    for (s in fileData.keys) {
        if (s != null) {
            importPathProcessor.process(s)
        }
    }
}

fun getAllImportPaths(project: Project): MutableCollection<String?> {
    val result: MutableSet<String?> = LinkedHashSet<String?>()
    for (key in FileBasedIndex.getInstance().getAllKeys(KEY, project)) {
        if (key != null) {
            result.add(key)
        }
    }
    return result
}

fun getImportPathUsageCount(scope: GlobalSearchScope, importPath: String): Int {
    val result = IntRef()
    // Counts files, not import statements: two files importing the same path give 2, whatever the
    // import count in each.
    FileBasedIndex.getInstance().getFilesWithKey<String?>(KEY, setOf<String>(importPath), { f: VirtualFile? ->
        result.inc()
        true
    }, scope)
    return result.get()
}

fun getImportPathsUsages(scope: GlobalSearchScope, importPaths: MutableCollection<String>): Set<VirtualFile?> {
    val result: MutableSet<VirtualFile?> = LinkedHashSet<VirtualFile?>()
    for (importPath in importPaths) {
        // Runs one lookup per path; the set merges files that match several paths.
        FileBasedIndex.getInstance().getFilesWithKey<String?>(KEY, setOf<String>(importPath), { f: VirtualFile ->
            result.add(f)
            true
        }, scope)
    }
    return result
}

fun getModificationTracker(project: Project): ModificationTracker {
    // The stamp is read on each call, so a change to the index changes the tracker's value.
    return ModificationTracker { FileBasedIndex.getInstance().getIndexModificationStamp(KEY, project) }
}
