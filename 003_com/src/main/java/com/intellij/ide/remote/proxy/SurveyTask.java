package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;

/** One of the onboarding screen's buttons: pressing it performs the task. */
public interface SurveyTask {
  CompletionStage perform();
}
