/*
 * Mutable box holding one int in the public value field.
 */
package app.util;

public final class IntHolder {
	public int value;
}
