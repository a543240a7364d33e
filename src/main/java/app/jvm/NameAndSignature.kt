package app.jvm

import names.Name

/** A name and its signature, represented as a single unit. */
public data class NameAndSignature(val name: Name, val signature: String)
