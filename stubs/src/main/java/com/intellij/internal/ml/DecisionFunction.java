package com.intellij.internal.ml;

/** Host stand-in: a trained model's decision function (the host's trained models are not here). */
public interface DecisionFunction {
  /** The model's input features, in the order {@link #predict} takes their values. */
  FeatureMapper[] getFeaturesOrder();

  double predict(double[] features);
}
