package com.intellij.internal.statistic.eventLog.validator.rules.impl;

import com.jetbrains.fus.reporting.api.IEventContext;
import com.jetbrains.fus.reporting.api.ValidationResultType;

/** Host stand-in: a rule that checks a reported value. */
public abstract class CustomValidationRule {
  public abstract String getRuleId();

  protected abstract ValidationResultType doValidate(String data, IEventContext context);

  public ValidationResultType validate(String data, IEventContext context) {
    return doValidate(data, context);
  }
}
