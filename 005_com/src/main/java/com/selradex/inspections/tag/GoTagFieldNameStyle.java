/*
 * Converts a Go struct field name into a tag key in one of four spellings: snake, lisp, camel or
 * pascal. Each spelling splits the name into words and joins them again. Each spelling is a named
 * `Function` constant, and two of them are equal when their names match. `guessStyle` infers the
 * spelling of an existing tag key. `getStyles` lists every spelling with the last used one first,
 * and that choice persists in `PropertiesComponent` through `setLastUsedStyle`.
 */
package com.selradex.inspections.tag;

import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.util.text.Strings;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.text.NameUtilCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoTagFieldNameStyle implements Function<String, String> {
  private static final String LAST_USED_STYLE_KEY = "GO_TAG_FIELD_NAME_STYLE";

  static final GoTagFieldNameStyle SNAKE_CASE = new GoTagFieldNameStyle("snake", GoTagFieldNameStyle::snakeCase);
  static final GoTagFieldNameStyle LISP_CASE = new GoTagFieldNameStyle("lisp", GoTagFieldNameStyle::lispCase);
  static final GoTagFieldNameStyle CAMEL_CASE = new GoTagFieldNameStyle("camel", GoTagFieldNameStyle::camelCase);

  @ApiStatus.Internal
  public static final GoTagFieldNameStyle PASCAL_CASE = new GoTagFieldNameStyle("pascal", GoTagFieldNameStyle::pascalCase);

  /**
   * The order here is the fallback order, and its first entry, `SNAKE_CASE`, is the default when
   * no usable name is stored.
   */
  private static final List<GoTagFieldNameStyle> STYLES = List.of(SNAKE_CASE, LISP_CASE, CAMEL_CASE, PASCAL_CASE);

  private final String myName;
  private final Function<String, String> myStyleFunction;

  private GoTagFieldNameStyle(@NotNull String name, @NotNull Function<String, String> styleFunction) {
    myName = name;
    myStyleFunction = styleFunction;
  }

  private @NotNull String getName() {
    return myName;
  }

  @Override
  public String apply(String fieldName) {
    return myStyleFunction.apply(fieldName);
  }

  @Override
  public String toString() {
    return myName;
  }

  @Override
  public boolean equals(Object o) {
    // Equality depends only on the name, so the style function plays no part in comparisons or
    // hashing.
    return o instanceof GoTagFieldNameStyle && Objects.equals(myName, ((GoTagFieldNameStyle)o).myName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myName);
  }

  private static @NotNull String snakeCase(@NotNull String fieldName) {
    // Word splitting breaks a camel-hump name apart, so for example "UserId" becomes "user_id"
    // here and "user-id" in `lispCase`.
    return StringUtil.join(NameUtilCore.nameToWordList(fieldName), word -> StringUtil.toLowerCase(word), "_");
  }

  private static @NotNull String lispCase(@NotNull String fieldName) {
    return StringUtil.join(NameUtilCore.nameToWordList(fieldName), word -> StringUtil.toLowerCase(word), "-");
  }

  private static @NotNull String pascalCase(@NotNull String fieldName) {
    return StringUtil.join(NameUtilCore.nameToWordList(fieldName), word -> Strings.capitalize(word), "");
  }

  private static @NotNull String camelCase(@NotNull String fieldName) {
    // Builds the pascal form first and then lowercases its first character, for example "user_id"
    // → "UserId" → "userId".
    return StringUtil.decapitalize(pascalCase(fieldName));
  }

  static @NotNull List<GoTagFieldNameStyle> getStyles() {
    GoTagFieldNameStyle lastUsed = getLastUsedStyle();
    List<GoTagFieldNameStyle> result = new ArrayList<>(STYLES.size());
    // The last used style always comes first and the others follow in `STYLES` order. The identity
    // check works because `getLastUsedStyle` only returns instances from `STYLES`, so the list
    // always has four entries with no duplicates.
    result.add(lastUsed);
    for (GoTagFieldNameStyle style : STYLES) {
      if (style != lastUsed) {
        result.add(style);
      }
    }
    return result;
  }

  public static @Nullable GoTagFieldNameStyle guessStyle(@Nullable String name) {
    // A null, empty or lone "-" key yields no style, so callers must handle null.
    if (StringUtil.isEmpty(name) || "-".equals(name)) {
      return null;
    }
    // The order of the checks decides mixed cases: "a_b-c" counts as snake. A key with no
    // separator falls back to the case of its first character, so "Id" is pascal and "id" is
    // camel.
    if (name.contains("_")) return SNAKE_CASE;
    if (name.contains("-")) return LISP_CASE;
    if (Character.isUpperCase(name.charAt(0))) return PASCAL_CASE;
    return CAMEL_CASE;
  }

  static @NotNull GoTagFieldNameStyle getLastUsedStyle() {
    String styleName = PropertiesComponent.getInstance().getValue(LAST_USED_STYLE_KEY);
    GoTagFieldNameStyle result = ContainerUtil.find(STYLES, candidate -> candidate.getName().equals(styleName));
    // A missing or unrecognised stored name falls back to `SNAKE_CASE`. A stored null never
    // matches, because `equals(null)` is false.
    return result != null ? result : STYLES.get(0);
  }

  public static void setLastUsedStyle(@Nullable GoTagFieldNameStyle style) {
    // Passing null stores no name, so the next `getLastUsedStyle` call returns the default style.
    PropertiesComponent.getInstance().setValue(LAST_USED_STYLE_KEY, style != null ? style.getName() : null);
  }
}
