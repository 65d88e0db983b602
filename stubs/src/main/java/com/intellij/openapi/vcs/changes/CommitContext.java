package com.intellij.openapi.vcs.changes;

import com.intellij.openapi.util.UserDataHolderBase;

/** Host stand-in: what the handlers of one commit share. */
public class CommitContext extends UserDataHolderBase {
}
