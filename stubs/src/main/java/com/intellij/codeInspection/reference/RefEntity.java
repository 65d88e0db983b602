package com.intellij.codeInspection.reference;

/** Host stand-in: an entity of the inspection results (a file, a class, a package). */
public interface RefEntity {
  String getName();
}
