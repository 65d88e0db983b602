package com.intellij.application.options.editor;

import com.intellij.openapi.options.UnnamedConfigurable;

/** Host stand-in: a language's section of the code folding settings page (extension point codeFoldingOptionsProvider). */
public interface CodeFoldingOptionsProvider extends UnnamedConfigurable {
}
