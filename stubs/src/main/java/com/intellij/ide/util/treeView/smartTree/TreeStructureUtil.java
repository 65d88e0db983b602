package com.intellij.ide.util.treeView.smartTree;

/** Host stand-in: the property names under which structure views keep their sorters' and filters' states. */
public final class TreeStructureUtil {
  private TreeStructureUtil() {}

  public static String getPropertyName(String propertyName) {
    return "tree.structure." + propertyName;
  }
}
