package com.jetbrains.thinclient.options

/** Marks a settings page that shows a page of the backend. */
interface RemoteConfigurableMarker
