package com.intellij.jbaccount;

public class JbaLicense {
}
