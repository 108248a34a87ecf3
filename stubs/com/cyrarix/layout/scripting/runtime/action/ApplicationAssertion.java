/* Stand-in for the platform: a test script step that finds the application not as the script expects. */
package com.cyrarix.layout.scripting.runtime.action;

public class ApplicationAssertion extends RuntimeException {

	public ApplicationAssertion(String message) {
		super(message);
	}
}
