package com.intellij.jbaccount;

public class JbaServiceConfiguration {
}
