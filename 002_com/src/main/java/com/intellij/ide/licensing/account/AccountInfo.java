package com.intellij.ide.licensing.account;

public class AccountInfo {
}
