package com.intellij.ide.session;

public interface EditableNode extends Handle {
}
