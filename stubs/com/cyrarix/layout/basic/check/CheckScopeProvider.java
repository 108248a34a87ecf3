/*
 * Stand-in for the platform: names the components whose unsaved changes a command asks about
 * before it runs. The shell has no such question: the commands that move away from changes store
 * them themselves (a pager's callbacks do).
 */
package com.cyrarix.layout.basic.check;

public interface CheckScopeProvider {
	// the shell asks about no changes
}
