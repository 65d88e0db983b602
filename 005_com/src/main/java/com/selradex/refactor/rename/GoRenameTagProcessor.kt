/*
 * Rewrites the values of a Go struct field tag after a rename, so that the old name inside each
 * value becomes the new name in the same style. renameElement takes the old name stored on the tag
 * as user data, rebuilds every entry, and replaces the tag with a new one. It then reformats the
 * enclosing struct. updateTagValue handles one comma-separated value, and applyCaseStyleToValue
 * copies that value's letter case onto the names.
 */
package com.selradex.refactor.rename

import com.selradex.formatter.GoFormatterUtil
import com.selradex.inspections.tag.GoTagFieldNameStyle
import com.selradex.inspections.tag.GoTagUtil
import com.selradex.psi.GoStructType
import com.selradex.psi.GoTag
import com.selradex.psi.impl.GoElementFactory
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.refactoring.listeners.RefactoringElementListener
import com.intellij.usageView.UsageInfo
import com.intellij.util.text.NameUtilCore
import java.util.Locale

class GoRenameTagProcessor : GoRenamePsiElementProcessor() {
  override fun renameElement(element: PsiElement, newName: String, usages: Array<UsageInfo>, listener: RefactoringElementListener?) {
    if (element !is GoTag) return
    // The stored old name is required, and it is cleared at once so a later rename of the same tag
    // cannot reuse it.
    val oldName = element.getUserData(TAG_RENAME_OLD_NAME) ?: return
    element.putUserData(TAG_RENAME_OLD_NAME, null)
    // An empty old name would pass the containment check in updateTagValue for every value, so it
    // stops here.
    if (oldName.isEmpty()) return

    val normalizedOldName = TAG_VALUE_NORMALIZATION_REGEX.replace(oldName, "")
    val normalizedNewName = TAG_VALUE_NORMALIZATION_REGEX.replace(newName, "")
    // Each entry is rebuilt as key:"v1,v2", and the entries are joined with spaces.
    val entries = GoTagUtil.getEntries(element)
      .joinToString(" ") { entry ->
        val newValue = entry.second.removeSurrounding("\"").split(',')
          .joinToString(",") { value ->
            updateTagValue(value, normalizedOldName, normalizedNewName)
          }
        "${entry.first}:\"$newValue\""
      }
    val replacedElement = element.replace(GoElementFactory.createTag(element.project, entries))
    // The reformat starts from the replacing element, because the old element is no longer in the
    // tree.
    PsiTreeUtil.getParentOfType(replacedElement, GoStructType::class.java, true)?.let { GoFormatterUtil.reformat(it) }
    listener?.elementRenamed(element)
  }

  override fun canProcessElement(element: PsiElement): Boolean = element is GoTag

  private fun updateTagValue(tagValue: String, oldName: String, newName: String): String {
    val processedValue = TAG_VALUE_NORMALIZATION_REGEX.replace(tagValue, "")
    // Values without the old name, for example a plain option word, are returned unchanged.
    if (!processedValue.contains(oldName, ignoreCase = true)) return tagValue

    val style = GoTagFieldNameStyle.guessStyle(tagValue) ?: return tagValue
    val styledOldName = applyCaseStyleToValue(processedValue, style.apply(oldName))
    val styledNewName = applyCaseStyleToValue(processedValue, style.apply(newName))
    // The replacement runs on the unstripped value, so characters removed by the regex stay in
    // place.
    return tagValue.replace(styledOldName, styledNewName, ignoreCase = true)
  }

  // Copies the letter case of the existing value onto the name, word by word when the word counts match
  private fun applyCaseStyleToValue(processedValue: String, name: String): String = when {
    StringUtil.isUpperCase(processedValue) -> name.uppercase(Locale.ROOT)
    StringUtil.isLowerCase(processedValue) -> name.lowercase(Locale.ROOT)
    else -> {
      val valueWords = NameUtilCore.nameToWordList(processedValue)
      val guessedNameWords = NameUtilCore.nameToWordList(name)
      // When the word counts differ, for example two words against three, the styled name is
      // returned as it is.
      if (valueWords.size != guessedNameWords.size) name
      else valueWords.zip(guessedNameWords).joinToString("") { (valueWord, guessedWord) ->
        when {
          StringUtil.isUpperCase(valueWord) -> guessedWord.uppercase(Locale.ROOT)
          StringUtil.isLowerCase(valueWord) -> guessedWord.lowercase(Locale.ROOT)
          else -> guessedWord
        }
      }
    }
  }
}
