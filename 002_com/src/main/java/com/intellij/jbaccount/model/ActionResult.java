package com.intellij.jbaccount.model;

public interface ActionResult {
}
