package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.TextResult;

/** Host stand-in: a template expression whose value is a fixed text. */
public class ConstantNode extends Expression {
  private final String myValue;

  public ConstantNode(String value) {
    myValue = value;
  }

  @Override
  public Result calculateResult(ExpressionContext context) {
    return new TextResult(myValue);
  }
}
