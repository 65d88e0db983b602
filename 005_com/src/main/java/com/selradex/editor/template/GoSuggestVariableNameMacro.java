/*
 * Suggests variable names for the declaration the template is being typed into. getSuggestedNames
 * takes the parent of the element at the template start offset. If that parent has a type, it asks
 * GoNameSuggestionProvider for names. Suggestions based on the initial name are turned off, and
 * the owner's current name, if any, is passed as the allowed set. calculateResult inserts the
 * first suggestion, and calculateLookupItems offers a list only when there is a real choice.
 */
package com.selradex.editor.template;

import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoTypeOwner;
import com.selradex.refactor.GoNameSuggestionProvider;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupFocusDegree;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Macro;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.codeInsight.template.TextResult;
import com.intellij.psi.PsiElement;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoSuggestVariableNameMacro extends Macro {
  @Override
  public String getName() {
    return "goSuggestVariableName";
  }

  @Override
  public boolean isAcceptableInContext(TemplateContextType context) {
    return context instanceof GoLiveTemplateContextType;
  }

  @Override
  public @Nullable Result calculateResult(Expression @NotNull [] params, ExpressionContext context) {
    Collection<String> names = getSuggestedNames(context);
    String name = ContainerUtil.getFirstItem(names, null);
    // Takes the first name in the set's iteration order, or null when nothing was suggested.
    return name != null ? new TextResult(name) : null;
  }

  @Override
  public LookupElement @Nullable [] calculateLookupItems(Expression @NotNull [] params, ExpressionContext context) {
    Set<String> names = getSuggestedNames(context);
    // With zero or one suggestion there is nothing to pick between, so no lookup list is returned.
    return names.size() < 2 ? null : ContainerUtil.map2Array(names, LookupElement.class, LookupElementBuilder::create);
  }

  private static @NotNull Set<String> getSuggestedNames(ExpressionContext context) {
    // The chain gives null when there is no file or no element at the start offset.
    PsiElement element = Optional.of(context).map(ExpressionContext::getPsiFile).map(f -> f.findElementAt(context.getStartOffset())).orElse(null);
    PsiElement parent = element != null ? element.getParent() : null;
    // tryCast gives null unless the parent is a GoTypeOwner, which then leads to an empty result.
    GoTypeOwner typeOwner = ObjectUtils.tryCast(parent, GoTypeOwner.class);
    if (typeOwner == null) return Collections.emptySet();
    // An owner that is not a GoNamedElement gets an empty allowed set.
    Set<String> allowedNames = typeOwner instanceof GoNamedElement ? Collections.singleton(((GoNamedElement)typeOwner).getName()) : Collections.emptySet();
    GoNameSuggestionProvider.Settings settings = new GoNameSuggestionProvider.Settings(
      Collections.emptySet(), allowedNames, GoNameSuggestionProvider.Option.DO_NOT_SUGGEST_NAMES_BASED_ON_INITIAL_NAME);
    return GoNameSuggestionProvider.getSuggestedNames(typeOwner, typeOwner, settings);
  }

  @Override
  public @NotNull LookupFocusDegree getLookupFocusDegree() {
    // The list opens without a focused item, so typing goes on and Enter does not accept a
    // suggestion by default.
    return LookupFocusDegree.UNFOCUSED;
  }
}
