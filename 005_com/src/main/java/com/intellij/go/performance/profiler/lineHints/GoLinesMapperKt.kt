/*
 * Maps line numbers between two versions of a file's text, read from an editor document or from
 * disk, by diffing the lines in both directions. Equal texts, or a diff that cannot be built
 * either way, give IdLineMapping; otherwise each direction records unchanged runs plus the paired
 * part of each changed hunk.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.impl.LoadTextUtil
import com.intellij.openapi.util.text.LineTokenizer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.intellij.util.diff.Diff
import com.intellij.util.diff.FilesTooBigForDiffException

@RequiresReadLock
fun captureLines(document: Document): Array<String> {
  return LineTokenizer.tokenize(document.charsSequence, false)
}

@RequiresReadLock
fun readOnDiskLines(file: VirtualFile): Array<String> {
  val bytes = file.contentsToByteArray()
  val text = LoadTextUtil.getTextByBinaryPresentation(bytes, file, false, false).toString()
  return LineTokenizer.tokenize(text, false)
}

fun buildMapping(oldLines: Array<String>, newLines: Array<String>): LineMapping {
  if (oldLines.contentEquals<String>(newLines)) {
    return IdLineMapping
  }
  else {
    val oldToNew = createOneDirectionMapping(oldLines, newLines) ?: return IdLineMapping
    val newToOld = createOneDirectionMapping(newLines, oldLines) ?: return IdLineMapping
    return BiDirectionalLineMapping(oldToNew, newToOld)
  }
}

private fun createOneDirectionMapping(old: Array<String>, new: Array<String>): OneDirectionMapping? {
  val change = try {
    Diff.buildChanges(old, new)
  }
  catch (e: FilesTooBigForDiffException) {
    return null
  } ?: return null

  val result = OneDirectionMapping()
  var prevLineInFirst = 0
  var prevLineInSecond = 0
  var curChange: Diff.Change? = change
  while (curChange != null) {
    // Unchanged run between the previous hunk and this one, equally long on both sides.
    result.addRange(prevLineInFirst, prevLineInSecond, curChange.line0 - prevLineInFirst, isModified = false)
    // Only min(inserted, deleted) lines are paired and flagged modified, e.g. 3 deleted and 1
    // inserted pairs just the first line of the hunk.
    result.addRange(curChange.line0, curChange.line1, minOf(curChange.inserted, curChange.deleted), isModified = true)
    // The next unchanged run starts after the deleted lines on the first side and the inserted
    // lines on the second.
    prevLineInFirst = curChange.line0 + curChange.deleted
    prevLineInSecond = curChange.line1 + curChange.inserted
    curChange = curChange.link
  }
  // Tail after the last hunk, up to the end of old.
  result.addRange(prevLineInFirst, prevLineInSecond, old.size - prevLineInFirst, isModified = false)
  return result
}
