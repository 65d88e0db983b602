package com.intellij.ide.util.gotoByName;

import com.intellij.util.Processor;

/** Host stand-in: finds the model's elements whose names match a typed pattern. */
public interface ChooseByNameItemProvider {
  boolean filterElements(ChooseByNameModel model, String pattern, boolean everywhere, Processor<Object> consumer);
}
