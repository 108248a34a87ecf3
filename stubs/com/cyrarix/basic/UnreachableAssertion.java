/* Stand-in for the platform: a failure in code that can't be reached. */
package com.cyrarix.basic;

public class UnreachableAssertion extends AssertionError {

	public UnreachableAssertion(Throwable cause) {
		super(cause);
	}
}
