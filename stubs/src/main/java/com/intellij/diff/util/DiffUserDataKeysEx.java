package com.intellij.diff.util;

import com.intellij.openapi.util.Key;

/** Host stand-in: keys of diff options. */
public interface DiffUserDataKeysEx {
  Key<Boolean> EDITORS_HIDE_TITLE = Key.create("Diff.EditorsHideTitle");
}
