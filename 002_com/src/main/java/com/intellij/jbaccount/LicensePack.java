package com.intellij.jbaccount;

public class LicensePack {
}
