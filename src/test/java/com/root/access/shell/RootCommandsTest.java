/*
 * Checks RootManager's binary lookup and file check against the real file system of the machine
 * running the tests: findBinary fills foundBinaryPaths with the folders holding the binary and
 * empties it when none does, and exists follows a temporary file before and after it is deleted.
 */
package com.root.access.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.root.access.RootManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The binary and file checks, reached through RootManager as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class RootCommandsTest {

	@Test
	public void findBinaryStoresTheFoldersWhereItIs() {
		// Relies on the machine running the tests having sh.
		assertTrue(RootManager.findBinary("sh"));
		assertFalse(RootManager.foundBinaryPaths.isEmpty());
		for (String folder : RootManager.foundBinaryPaths) {
			assertTrue(folder, new File(folder, "sh").exists());
		}

		assertFalse(RootManager.findBinary("no-such-binary-anywhere"));
		assertTrue(RootManager.foundBinaryPaths.isEmpty());
	}

	@Test
	public void existsFollowsTheFile() throws Exception {
		File file = File.createTempFile("exists", ".txt");
		assertTrue(RootManager.exists(file.getPath()));
		assertTrue(file.delete());
		assertFalse(RootManager.exists(file.getPath()));
	}
}
