package com.intellij.codeInspection.options;

import java.util.List;

/** Host stand-in: the options of an inspection, as a list of controls bound to its fields. */
public final class OptPane {
  public static final OptPane EMPTY = new OptPane(List.of());

  private final List<OptComponent> myComponents;

  public OptPane(List<OptComponent> components) {
    myComponents = components;
  }

  public List<OptComponent> components() {
    return myComponents;
  }

  public static OptPane pane(OptComponent... components) {
    return new OptPane(List.of(components));
  }

  public static OptCheckbox checkbox(String bindId, String label, OptComponent... children) {
    return new OptCheckbox(bindId, label, List.of(children));
  }

  public static OptSeparator separator() {
    return new OptSeparator(null);
  }

  public static OptSeparator separator(String label) {
    return new OptSeparator(label);
  }

  public static OptTable table(String label, OptTableColumn... columns) {
    return new OptTable(label, List.of(columns));
  }

  public static OptTableColumn column(String bindId, String name) {
    return new OptTableColumn(bindId, name);
  }

  /** A control of the pane. */
  public interface OptComponent {
  }

  public record OptCheckbox(String bindId, String label, List<OptComponent> children) implements OptComponent {
  }

  public record OptSeparator(String label) implements OptComponent {
  }

  public record OptTable(String label, List<OptTableColumn> columns) implements OptComponent {
    /** The same table bound to the fields of the settings object named [bindPrefix]. */
    public OptTable prefix(String bindPrefix) {
      return new OptTable(label, columns.stream().map(c -> new OptTableColumn(bindPrefix + "." + c.bindId(), c.name())).toList());
    }
  }

  public record OptTableColumn(String bindId, String name) {
  }
}
