package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): the decorators of a function. */
public interface PyDecoratorList extends PyElement {
  PyDecorator[] getDecorators();

  /** The decorator of that (qualified) name, or null. */
  default PyDecorator findDecorator(String name) {
    for (PyDecorator decorator : getDecorators()) {
      if (name.equals(decorator.getName())) return decorator;
    }
    return null;
  }
}
