package com.selradex.refactor.template;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupFocusDegree;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.TextResult;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A template variable that offers names: the first is its value, all are its lookup items. */
public class GoLookupExpression extends Expression {
  protected final @NotNull Set<String> myNames;
  private final @NotNull LookupFocusDegree myFocusDegree;

  public GoLookupExpression(@NotNull Set<String> names, @NotNull LookupFocusDegree focusDegree) {
    myNames = names;
    myFocusDegree = focusDegree;
  }

  protected @NotNull Set<String> getNames(ExpressionContext context) {
    return myNames;
  }

  protected @NotNull LookupElement createLookupElement(@NotNull String name) {
    return LookupElementBuilder.create(name);
  }

  @Override
  public @Nullable Result calculateResult(ExpressionContext context) {
    Set<String> names = getNames(context);
    return names.isEmpty() ? null : new TextResult(names.iterator().next());
  }

  @Override
  public LookupElement @Nullable [] calculateLookupItems(ExpressionContext context) {
    Set<String> names = getNames(context);
    if (names.size() < 2) return null;
    return names.stream().map(this::createLookupElement).toArray(LookupElement[]::new);
  }

  @Override
  public @NotNull LookupFocusDegree getLookupFocusDegree() {
    return myFocusDegree;
  }
}
