/*
 * Names a HashSet of strings and adds no members of its own.
 */
package app.wrapper;

import java.util.HashSet;

public final class ErrorSet extends HashSet<String> {
}
