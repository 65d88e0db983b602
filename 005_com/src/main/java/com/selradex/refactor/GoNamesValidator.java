package com.selradex.refactor;

import com.intellij.lang.refactoring.NamesValidator;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Set;

/** Go's keywords and identifiers: a letter or underscore, then letters, digits or underscores, and no keyword. */
public final class GoNamesValidator implements NamesValidator {
  public static final GoNamesValidator INSTANCE = new GoNamesValidator();

  private static final Set<String> KEYWORDS = Set.of(
    "break", "case", "chan", "const", "continue", "default", "defer", "else", "fallthrough", "for", "func", "go", "goto",
    "if", "import", "interface", "map", "package", "range", "return", "select", "struct", "switch", "type", "var");

  @Override
  public boolean isKeyword(@NotNull String name, @Nullable Project project) {
    return KEYWORDS.contains(name);
  }

  @Override
  public boolean isIdentifier(@NotNull String name, @Nullable Project project) {
    if (name.isEmpty() || isKeyword(name, project)) return false;
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (!(Character.isLetter(c) || c == '_' || i > 0 && Character.isDigit(c))) return false;
    }
    return true;
  }
}
