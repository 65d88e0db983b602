/*
 * An empty subclass whose per-key user data storage comes entirely from UserDataHolderBase.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.util.UserDataHolderBase

class ThinClientUserData : UserDataHolderBase()
