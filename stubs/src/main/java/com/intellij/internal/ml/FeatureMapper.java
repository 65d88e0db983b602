package com.intellij.internal.ml;

/** Host stand-in: turns one named feature's value into the number a decision function takes. */
public interface FeatureMapper {
  String getFeatureName();

  /** The value as a number; a missing value (null) gets the mapper's default. */
  double asArrayValue(Object value);
}
