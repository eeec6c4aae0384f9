/*
 * Stand-in for the root-shell library, which no registry serves: the failure to get a root shell.
 */
package com.root.access.exceptions;

public class RootAccessException extends Exception {

	public RootAccessException(String message) {
		super(message);
	}
}
