package com.intellij.ide.session;

enum WindowsWmiRecord {
}
