package com.jetbrains.thinclient.settings.fileBasedSync

/** A settings file's content on the frontend and on the backend; an empty content stands for a missing file. */
internal class SettingsFileSnapshot(val fileSpec: String, val localContent: ByteArray, val remoteContent: ByteArray)
