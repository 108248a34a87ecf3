/* Stand-in for the platform: the command groups rights are given for. */
package com.cyrarix.tool.boundsec.simple;

import com.cyrarix.tool.boundsec.CommandGroupReference;

public class SimpleBoundCommandGroup {

	public static final CommandGroupReference READ = new CommandGroupReference("Read");

	public static final CommandGroupReference SYSTEM = new CommandGroupReference("System");
}
