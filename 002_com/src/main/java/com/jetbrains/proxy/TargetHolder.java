package com.jetbrains.proxy;

public class TargetHolder {
}
