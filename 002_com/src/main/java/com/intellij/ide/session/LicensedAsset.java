package com.intellij.ide.session;

import com.intellij.jbaccount.model.ActionResult;

public class LicensedAsset implements ActionResult {
}
