/*
 * Decorates type completion items in Go parameter lists so that choosing a type also inserts a
 * suggested parameter name before it. withParameterNameIfNeeded wraps the item twice. The renderer
 * prefixes the name in the popup, and the insert handler, after the original insertion, writes the
 * name before the enclosing pointer or type. shouldSuggestNamesInParameters decides whether a
 * position is an unnamed type where a name fits. suggestParameterName picks a name that avoids
 * usedNames, trying well-known aliases, then NameUtil suggestions, then shortcuts.
 */
package com.selradex.completion;

import com.selradex.codeInsight.GoCodeInsightSettings;
import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoType;
import com.selradex.refactor.GoNamesValidator;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementDecorator;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.codeStyle.NameUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.JBIterable;
import com.intellij.util.text.UniqueNameGenerator;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoParameterNameDecorator {
  /**
   * Keys are package-qualified type names; a match here wins over any generated suggestion.
   */
  private static final Map<String, String> WELL_KNOWN_QUALIFIED_PARAMETER_ALIASES = Map.of(
    "builtin.error", "err",
    "context.Context", "ctx",
    "http.ResponseWriter", "w",
    "http.Request", "r",
    "http.Client", "client"
  );
  /**
   * Applied after a name has been generated, so a suggestion of "context" becomes "ctx".
   */
  private static final Map<String, String> WELL_KNOWN_PARAMETER_SHORTCUTS = Map.of(
    "error", "err",
    "context", "ctx"
  );

  @NotNull
  public static LookupElement withParameterNameIfNeeded(@NotNull LookupElement origin, @NotNull String qualifiedName, 
                                                        @NotNull Set<String> usedNames) {
    // When the setting is off or the qualified name is empty, the item is returned unchanged.
    if (GoCodeInsightSettings.getInstance().isSuggestParametersNames() && !qualifiedName.isEmpty()) {
      String paramName = suggestParameterName(qualifiedName, usedNames);
      if (paramName.isEmpty()) return origin;

      LookupElementDecorator<LookupElement> codeElement = LookupElementDecorator.withRenderer(origin,
        new LookupElementRenderer<LookupElementDecorator<LookupElement>>() {
          @Override
          public void renderElement(@NotNull LookupElementDecorator<LookupElement> element,
                                    @NotNull LookupElementPresentation presentation) {
            // The original rendering comes first and is then prefixed, so "Request" shows as "r
            // Request".
            origin.renderElement(presentation);
            if (StringUtil.isNotEmpty(paramName)) {
              presentation.setItemText(paramName + " " + presentation.getItemText());
            }
          }
        });
      LookupElementDecorator<LookupElementDecorator<LookupElement>> element 
        = LookupElementDecorator.withInsertHandler(codeElement, (context, _decorator) -> {
        origin.handleInsert(context);
        if (StringUtil.isNotEmpty(paramName)) {
          // Postponed PSI operations are committed first so that findElementAt sees the inserted
          // text and the document accepts insertString.
          PsiDocumentManager.getInstance(context.getProject()).doPostponedOperationsAndUnblockDocument(context.getDocument());
          PsiElement at = context.getFile().findElementAt(context.getStartOffset());
          // The pointer is checked first so the name lands before the star, as in "r *Request".
          // The search stops at GoParameterDeclaration so it never leaves the current declaration.
          GoPointerType pointer = PsiTreeUtil.getParentOfType(at, GoPointerType.class, true, GoParameterDeclaration.class);
          if (pointer != null) {
            context.getDocument().insertString(pointer.getTextRange().getStartOffset(), paramName + " ");
          }
          else {
            // If neither a pointer nor a type is found, nothing is inserted.
            GoType type = PsiTreeUtil.getParentOfType(at, GoType.class, true, GoParameterDeclaration.class);
            if (type != null) {
              context.getDocument().insertString(type.getTextRange().getStartOffset(), paramName + " ");
            }
          }
        }
      });
      return element;
    }
    return origin;
  }

  public static boolean shouldSuggestNamesInParameters(@Nullable PsiElement parent) {
    if (!GoCodeInsightSettings.getInstance().isSuggestParametersNames()) return false;
    // The expected chain is parent, then GoType, then an optional GoPointerType, then
    // GoParameterDeclaration.
    PsiElement granny = parent != null ? parent.getParent() : null;
    if (granny instanceof GoType) {
      PsiElement greatGranny = granny.getParent();
      if (greatGranny instanceof GoPointerType) {
        granny = greatGranny;
        greatGranny = greatGranny.getParent();
      }

      GoParameterDeclaration currentDeclaration = ObjectUtils.tryCast(greatGranny, GoParameterDeclaration.class);
      // If the type is not the declaration's first child, names already precede it, so no name is
      // suggested.
      if (currentDeclaration != null && currentDeclaration.getFirstChild() == granny) {
        // granny is the first child of the declaration, so no names precede the type
        GoParameters parameters = PsiTreeUtil.getParentOfType(currentDeclaration, GoParameters.class);
        if (parameters == null) return false;
        List<GoParameterDeclaration> parameterDeclarationList = parameters.getParameterDeclarationList();

        // Go requires all results to be named or all unnamed, so a name is suggested only when
        // another result already has names. For example, "(n int, <caret>)" gives true, while
        // "(int, <caret>)" or a single result gives false.
        if (parameters.getParent() instanceof GoResult) {
          return parameterDeclarationList.size() > 1 && 
                 ContainerUtil.exists(parameterDeclarationList, 
                                      declaration -> declaration != currentDeclaration && !declaration.getParamDefinitionList().isEmpty());
        }
        
        // Parameters get a name unless another declaration is unnamed. For example, "(a int,
        // <caret>)" gives true, "(int, <caret>)" gives false, and a lone declaration always gives
        // true.
        return !(parameterDeclarationList.size() > 1 &&
                 ContainerUtil.exists(parameterDeclarationList,
                                      declaration -> declaration != currentDeclaration && declaration.getParamDefinitionList().isEmpty()));
      }
    }
    return false;
  }

  @NotNull
  private static String suggestParameterName(@NotNull String qualifiedName, @NotNull Set<String> usedNames) {
    String alias = generateNameFromMap(qualifiedName, usedNames, WELL_KNOWN_QUALIFIED_PARAMETER_ALIASES);
    if (alias != null) return alias;

    // NameUtil candidates are kept only if they are valid Go identifiers.
    JBIterable<String> series = JBIterable.from(NameUtil.getSuggestionsByName(qualifiedName, "", "", false, false, false))
      .filter(suggestion -> GoNamesValidator.INSTANCE.isIdentifier(suggestion, null));

    List<String> filter = series
      .filter(suggestion -> !usedNames.contains(suggestion))
      .toList();
    // The first unused candidate is taken. If every candidate is used, a unique variant of the
    // first is generated, or of "p" when no candidate is valid.
    final String suggestedName = ContainerUtil.getFirstItem(filter,
                                   UniqueNameGenerator.generateUniqueName(ObjectUtils.notNull(series.first(), "p"), usedNames));
    String shortcut = generateNameFromMap(suggestedName, usedNames, WELL_KNOWN_PARAMETER_SHORTCUTS);
    return shortcut != null ? shortcut : suggestedName;
  }

  @Nullable
  private static String generateNameFromMap(@NotNull String qualifiedName, @NotNull Set<String> usedNames, 
                                            @NotNull Map<String, String> aliases) {
    String wellKnown = aliases.get(qualifiedName);
    // A taken alias is replaced by a unique variant; an absent key yields null.
    return wellKnown != null && usedNames.contains(wellKnown)
           ? UniqueNameGenerator.generateUniqueName(wellKnown, usedNames)
           : wellKnown;
  }
}
