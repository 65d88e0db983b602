package com.intellij.ide.actions.reflect;

interface ActionStep {
}
