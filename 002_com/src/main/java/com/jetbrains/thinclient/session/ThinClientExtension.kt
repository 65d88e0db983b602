package com.jetbrains.thinclient.session

/** An extension of the thin client's session, registered on the point `ExtensionHolder` names (its name is hidden). */
interface ThinClientExtension
