/*
 * Decides how typed characters affect the completion popup, but only for `GoTimeFile` files. For
 * any other file it returns null, which leaves the decision to other filters. Identifier
 * characters always extend the prefix. Any other character is kept only if at least one item still
 * matches with it appended; otherwise the popup is hidden.
 */
package com.selradex.inspections.time;

import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.codeInsight.lookup.CharFilter;
import com.intellij.codeInsight.lookup.Lookup;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.impl.LookupImpl;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoTimeLookupCharFilter extends CharFilter {
  @Override
  public @Nullable Result acceptChar(char c, int prefixLength, @NotNull Lookup lookup) {
    GoTimeFile file = ObjectUtils.tryCast(lookup.getPsiFile(), GoTimeFile.class);
    if (file == null) {
      return null;
    }
    if (Character.isJavaIdentifierPart(c)) {
      return Result.ADD_TO_PREFIX;
    }
    return ContainerUtil.exists(lookup.getItems(), item -> matchesAfterAppendingChar(lookup, item, c)) ? Result.ADD_TO_PREFIX : Result.HIDE_LOOKUP;
  }

  private static boolean matchesAfterAppendingChar(Lookup lookup, LookupElement item, char c) {
    PrefixMatcher matcher = lookup.itemMatcher(item);
    // Rebuilds the text typed so far as the matcher prefix plus the lookup's additional prefix,
    // then appends c. With prefix "1", nothing additional and c ':', the item is tested against
    // "1:". This assumes the lookup is a `LookupImpl`.
    return matcher.cloneWithPrefix(matcher.getPrefix() + ((LookupImpl)lookup).getAdditionalPrefix() + c).prefixMatches(item);
  }
}
