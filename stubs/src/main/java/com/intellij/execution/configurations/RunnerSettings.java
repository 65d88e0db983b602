package com.intellij.execution.configurations;

import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import org.jdom.Element;

/** Host stand-in: settings of a program runner for one configuration, read from and written to the stored configuration. */
public interface RunnerSettings {
  default void readExternal(Element element) throws InvalidDataException {}

  default void writeExternal(Element element) throws WriteExternalException {}
}
