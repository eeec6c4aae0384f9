/*
 * Runs lookups through queued shell commands and blocks the calling thread until each one
 * finishes. findBinary first tries a stat scan with BinaryFinderCallback, then RootManager.exists
 * over the same directories, then the PATH directories, and publishes its hits in
 * RootManager.foundBinaryPaths. checkExists runs ls through ListLineCollector, first in the user
 * shell and then in the root shell. Both rely on waitForCommand, which polls the command's own
 * monitor.
 */
package com.root.access.shell;

import android.util.Log;

import com.root.access.RootManager;
import com.root.access.execution.Command;
import com.root.access.execution.Shell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks whether binaries or files exist, using shell commands.
 */
public final class RootCommands {

	protected RootCommands() {
	}

	/**
	 * Registers a new instance of this class with {@link RootManager}.
	 */
	public static void initialize() {
		RootManager.setRootCommands(new RootCommands());
	}

	/**
	 * Returns only once the command reports finished, with no overall time limit. Each pass logs
	 * the command and waits up to 2000 ms on its monitor. If the command is still neither
	 * executing nor finished, it logs one of three errors chosen by the shell's isExecuting and
	 * isReading flags, with a stack trace of the current thread.
	 */
	private static void waitForCommand(Shell shellInstance, Command command) {
		while (!command.isFinished()) {
			RootManager.logWithTag("RootTools v3.5", shellInstance.describeCommand(command));
			// The finished check is repeated inside the lock, so a command that finished after the
			// loop test is not waited on for another 2000 ms.
			synchronized (command) {
				try {
					if (!command.isFinished()) {
						command.wait(2000);
					}
				} catch (InterruptedException e) {
					// An interrupt is printed and the loop carries on.
					e.printStackTrace();
				}
			}
			if (!command.isExecuting()) {
				if (!command.isFinished()) {
					if (!shellInstance.isExecuting && !shellInstance.isReading) {
						Log.e("RootTools v3.5",
								"Waiting for a command to be executed in a shell that is not executing and not reading! \n\n Command: "
										+ command.getCommand());
						Exception e = new Exception();
						e.setStackTrace(Thread.currentThread()
								.getStackTrace());
						e.printStackTrace();
					} else if (shellInstance.isExecuting && !shellInstance.isReading) {
						Log.e("RootTools v3.5",
								"Waiting for a command to be executed in a shell that is executing but not reading! \n\n Command: "
										+ command.getCommand());
						Exception e = new Exception();
						e.setStackTrace(Thread.currentThread()
								.getStackTrace());
						e.printStackTrace();
					} else {
						Log.e("RootTools v3.5",
								"Waiting for a command to be executed in a shell that is not reading! \n\n Command: "
										+ command.getCommand());
						Exception e = new Exception();
						e.setStackTrace(Thread.currentThread()
								.getStackTrace());
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Checks a set of commonly used directories, then the directories of the
	 * path, for the given binary. The directories where it was found are
	 * stored in {@link RootManager#foundBinaryPaths}.
	 * 
	 * @param binaryName
	 *            The name of the binary to check for.
	 * @return true if the binary was found.
	 */
	public final boolean findBinary(final String binaryName) {
		boolean found = false;
		// Earlier results are dropped at the start, so afterwards the shared list holds this
		// call's hits.
		RootManager.foundBinaryPaths.clear();

		final List<String> paths = new ArrayList<String>();
		String[] place = { "/sbin/", "/system/bin/", "/system/xbin/",
				"/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
				"/system/bin/failsafe/", "/data/local/" };
		RootManager.log("Checking for " + binaryName);

		try {
			for (String where : place) {
				BinaryFinderCallback linesRead = new BinaryFinderCallback(this, 0, false,
						new String[] { "stat " + where + binaryName },
						binaryName, paths, where);
				// Each stat runs on its own and is awaited before the next directory, so paths
				// fills in the order of place.
				RootManager.getShell(false).add(linesRead);
				waitForCommand(RootManager.getShell(false), linesRead);
			}
			if (!paths.isEmpty()) {
				found = true;
			}
		} catch (Exception e) {
			// Any failure in the first method is only logged, and the search falls through to the
			// second method.
			RootManager.log(binaryName
					+ " was not found, more information MAY be available with Debugging on.");
		}

		if (!found) {
			RootManager.log("Trying second method");
			for (String where : place) {
				if (RootManager.exists(where + binaryName)) {
					RootManager.log(binaryName + " was found here: " + where);
					paths.add(where);
					found = true;
				} else {
					RootManager.log(binaryName + " was NOT found here: " + where);
				}
			}
		}
		if (!found) {
			RootManager.log("Trying third method");
			try {
				// The third method runs only when neither earlier method found anything; PATH
				// entries are stored without a trailing slash, unlike the fixed directories.
				List<String> pathList = RootManager.getPathDirectories();
				if (pathList != null) {
					for (String pathInList : pathList) {
						if (RootManager.exists(pathInList + "/" + binaryName)) {
							RootManager.log(binaryName + " was found here: " + pathInList);
							paths.add(pathInList);
							found = true;
						} else {
							RootManager.log(binaryName + " was NOT found here: "
									+ pathInList);
						}
					}
				}
			} catch (Exception e) {
				RootManager.log(binaryName
						+ " was not found, more information MAY be available with Debugging on.");
			}
		}

		// Reversed before publishing, so finds in /system/bin/ then /system/xbin/ appear as
		// /system/xbin/, /system/bin/.
		Collections.reverse(paths);
		RootManager.foundBinaryPaths.addAll(paths);
		return found;
	}

	/**
	 * Checks whether ls lists the given file (or, with isDirectory, the
	 * directory itself), first in the user shell and then in the root shell.
	 */
	public final boolean checkExists(final String fileName,
			final boolean isDirectory) {
		boolean exists = false;
		List<String> result = new ArrayList<String>();
		// For a directory this builds ls -d name, so the directory itself is listed rather than
		// its contents; for a file it is ls followed by the name.
		String args = "ls ";
		if (isDirectory) {
			args = args + "-d ";
		} else {
			args = args + " ";
		}
		args += fileName;
		ListLineCollector listLineCollector = new ListLineCollector(this, 0, false,
				new String[] { args }, result);

		// run the file exists check first in the user shell
		try {
			Shell.getUserShell().add(listLineCollector);
			waitForCommand(Shell.getUserShell(), listLineCollector);
		} catch (Exception e) {
			return exists;
		}

		// Only a trimmed line equal to fileName counts, so a line listing other entries, or an
		// error line that merely contains the name, never matches.
		for (String line : result) {
			line = line.trim();
			if (line.equals(fileName)) {
				exists = true;
				break;
			}
		}

		if (!exists) {
			// retry in the root shell
			try {
				// The user shell is closed before the retry, and any error from closing it is
				// ignored.
				RootManager.closeShell(false);
			} catch (Exception e) {
				// do nothing
			}

			// Cleared so that lines from the user-shell attempt cannot count as root-shell
			// matches.
			result.clear();
			try {
				Shell.getRootShell().add(listLineCollector);
				waitForCommand(Shell.getRootShell(), listLineCollector);
			} catch (Exception e) {
				return exists;
			}

			// Searches a copy of the collected lines rather than the list the collector appends
			// to.
			final List<String> copy = new ArrayList<String>();
			copy.addAll(result);
			for (String line : copy) {
				line = line.trim();
				if (line.equals(fileName)) {
					exists = true;
					break;
				}
			}
		}

		return exists;
	}
}
