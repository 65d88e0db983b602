package com.intellij.ide.license;

import com.intellij.license.model.RemoteResult;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class AssetEntry implements RemoteResult {
}
