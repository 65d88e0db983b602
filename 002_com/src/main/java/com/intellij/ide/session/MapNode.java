package com.intellij.ide.session;

import com.intellij.jbaccount.model.ActionResult;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class MapNode implements ActionResult {
}
