/*
 * Stand-in for the root-shell library, which no registry serves: the phone counts as rooted when
 * the su binary is found.
 */
package com.root.check;

import com.root.access.RootManager;

public final class RootChecker {

	public static boolean isRooted() {
		return RootManager.findBinary("su");
	}
}
