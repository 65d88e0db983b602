package com.selradex.refactor;

import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoNamedElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeOwner;
import com.intellij.util.text.NameUtilCore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Suggests names for new Go declarations and tells which names are taken. */
public final class GoNameSuggestionProvider {
  private GoNameSuggestionProvider() {
  }

  /** The names declared in the function around the element, or in its file outside functions. */
  public static @NotNull Set<String> getNamesInContext(@Nullable PsiElement context) {
    Set<String> names = new LinkedHashSet<>();
    if (context == null) return names;
    PsiElement scope = context;
    while (scope != null && !(scope instanceof GoFunctionLit) && !(scope instanceof GoFunctionOrMethodDeclaration) && !(scope instanceof PsiFile)) {
      scope = scope.getParent();
    }
    for (GoNamedElement named : PsiTreeUtil.findChildrenOfType(scope, GoNamedElement.class)) {
      String name = named.getName();
      if (name != null) names.add(name);
    }
    return names;
  }

  /** What a suggestion may not do. */
  public enum Option {
    DO_NOT_SUGGEST_NAMES_BASED_ON_INITIAL_NAME
  }

  /** The names taken (which get a number suffix), the names allowed although taken, and the options. */
  public static final class Settings {
    private final Set<String> myUsedNames;
    private final Set<String> myAllowedNames;
    private final Set<Option> myOptions;

    public Settings(@NotNull Set<String> usedNames, @NotNull Set<String> allowedNames, Option... options) {
      myUsedNames = usedNames;
      myAllowedNames = allowedNames;
      myOptions = options.length == 0 ? EnumSet.noneOf(Option.class) : EnumSet.of(options[0], options);
    }
  }

  /** Names for a variable of the owner's type, with no names taken but those of the context. */
  public static @NotNull Set<String> getSuggestedNames(@NotNull GoTypeOwner typeOwner, @Nullable PsiElement context) {
    return getSuggestedNames(typeOwner, context, new Settings(Set.of(), Set.of()));
  }

  /**
   * Names for a variable of the owner's type, from the type's name: each tail of its words, the whole first
   * ("httpRequest", "request"). Unless the settings forbid it, the owner's own name comes first. Keywords are
   * skipped; a name taken in the context or in the settings gets a number suffix.
   */
  public static @NotNull Set<String> getSuggestedNames(@NotNull GoTypeOwner typeOwner, @Nullable PsiElement context,
                                                       @NotNull Settings settings) {
    Set<String> candidates = new LinkedHashSet<>();
    if (!settings.myOptions.contains(Option.DO_NOT_SUGGEST_NAMES_BASED_ON_INITIAL_NAME) && typeOwner instanceof GoNamedElement named) {
      String name = named.getName();
      if (name != null && !name.isEmpty() && !"_".equals(name)) candidates.add(name);
    }
    GoType type = typeOwner.getGoType(null);
    String typeName = type == null ? "" : type.getText().replaceAll("^[\\[\\]*.0-9]*|\\[.*$", "");
    typeName = typeName.substring(typeName.lastIndexOf('.') + 1);
    List<String> words = typeName.isEmpty() ? Collections.emptyList() : NameUtilCore.nameToWordList(typeName);
    for (int i = 0; i < words.size(); i++) {
      StringBuilder name = new StringBuilder(words.get(i).toLowerCase(Locale.ROOT));
      for (String word : words.subList(i + 1, words.size())) {
        name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
      }
      candidates.add(name.toString());
    }
    Set<String> taken = new LinkedHashSet<>(getNamesInContext(context));
    taken.addAll(settings.myUsedNames);
    taken.removeAll(settings.myAllowedNames);
    Set<String> result = new LinkedHashSet<>();
    for (String candidate : candidates) {
      if (GoNamesValidator.INSTANCE.isIdentifier(candidate, null)) result.add(addNumberSuffixIfNeeded(candidate, taken));
    }
    return result;
  }

  /** The name, or the name with the smallest number from 1 on that makes it free. */
  public static @NotNull String addNumberSuffixIfNeeded(@NotNull String name, @NotNull Set<String> usedNames) {
    if (!usedNames.contains(name)) return name;
    int i = 1;
    while (usedNames.contains(name + i)) i++;
    return name + i;
  }
}
