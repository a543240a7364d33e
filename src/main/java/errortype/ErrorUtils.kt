/*
 * Holds shared error singletons and factories for error types. createErrorClass chains the other
 * factories: it builds an ErrorType from the kind and parameters, then
 * createErrorTypeWithArguments wraps that type into an ErrorTypeValue, together with an ErrorScope
 * made from the type's message text. The init block fills cyclicSupertypesError and
 * errorPropertyType through this path.
 */
package errortype

import declarations.Declaration

import names.Name

import types.TypeHead

object ErrorUtils {
    val unresolvedClass: ErrorContainer = ErrorContainer.instance

    val unknownClass: ErrorClass

    val cyclicSupertypesError: ErrorTypeValue

    val errorPropertyType: ErrorTypeValue

    val errorSet: Set<ErrorMember>

    init {
        unknownClass = ErrorClass(Name.create(String.format("<Error class: %s>", "unknown class")))
        cyclicSupertypesError = createErrorClass(ErrorKind.CYCLIC_SUPERTYPES)
        errorPropertyType = createErrorClass(ErrorKind.ERROR_PROPERTY_TYPE)
        errorSet = setOf(ErrorMember())
    }

    /**
     * The marked flag picks MarkedErrorScope over ErrorScope; each call passes a fresh copy of
     * formatParams.
     */
    fun createErrorTypeWithFlag(kind: Int, marked: Boolean, vararg formatParams: String): ErrorScope {
        return if (marked) {
            MarkedErrorScope(kind, formatParams.copyOf())
        } else {
            ErrorScope(kind, formatParams.copyOf())
        }
    }

    fun createErrorType(kind: Int, vararg formatParams: String): ErrorScope {
        return createErrorTypeWithFlag(kind, false, *formatParams)
    }

    fun createErrorClass(kind: ErrorKind, vararg formatParams: String): ErrorTypeValue {
        return createErrorTypeWithArguments(kind, emptyList(), createErrorTypeConstructor(kind, *formatParams), *formatParams)
    }

    fun createErrorTypeConstructor(kind: ErrorKind, vararg formatParams: String): ErrorType {
        return ErrorType(kind, *formatParams)
    }

    fun createErrorTypeWithArguments(kind: ErrorKind, list: List<Nothing>, typeConstructor: TypeHead, vararg formatParams: String): ErrorTypeValue {
        // The scope receives typeConstructor.toString(), which for an ErrorType is its formatted
        // message, and the value is built with the flag false.
        return ErrorTypeValue(typeConstructor, createErrorType(7, typeConstructor.toString()), kind, list, false, formatParams.copyOf())
    }

    /**
     * Returns false for null, and true for an ErrorClass, for a declaration contained in one, or
     * for the unresolvedClass instance itself.
     */
    fun isErrorType(declaration: Declaration?): Boolean {
        return declaration != null && (declaration is ErrorClass || declaration.getContainer() is ErrorClass || declaration === unresolvedClass)
    }
}
