package com.jetbrains.proxy;

public class PropertyInfo {
}
