package com.intellij.modcommand;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a command that sets a file's text. */
public record ModUpdateFileText(VirtualFile file, String oldText, String newText) implements ModCommand {
}
