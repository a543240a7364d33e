/*
 * Represents an erroneous type with no parameters, no supertypes and the default member scope, and
 * it is never marked nullable. Its text is fixed when it is built.
 */
package errortype

import declarations.Classifier

import scope.DefaultScope
import scope.Scope

import types.TypeHead

class ErrorType(val kind: ErrorKind, vararg val formatParams: String) : TypeHead {
    /**
     * With a kind format of "Unresolved %s" and the parameter "Foo", this gives "[Error type:
     * Unresolved Foo]"; too few parameters for the format throws here.
     */
    val message: String = String.format("[Error type: %s]", String.format(kind.format, *formatParams))

    override fun getParameters(): List<Nothing> {
        return emptyList()
    }

    override fun getMemberScope(): Scope {
        return DefaultScope.instance
    }

    override fun getConstructor(): Classifier {
        return ErrorUtils.unknownClass
    }

    override fun getSupertypes(): Collection<Nothing> {
        return emptyList()
    }

    override fun isMarkedNullable(): Boolean {
        return false
    }

    override fun toString(): String {
        return message
    }
}
