/*
 * Accessibility context for a group box, reporting the grouped-elements role instead of the role a
 * plain box reports.
 */
package com.intellij.ide.consent;

import com.intellij.accessibility.AccessibilityUtils;

import javax.accessibility.AccessibleRole;
import javax.swing.Box;

class AccessibleGroupBox extends Box.AccessibleBox {
  AccessibleGroupBox(GroupBox groupBox) {
    // The superclass is an inner class of Box, so the group box must serve as its enclosing
    // instance.
    groupBox.super();
    this.groupBox = groupBox;
  }

  final GroupBox groupBox;

  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibilityUtils.GROUPED_ELEMENTS;
  }
}
