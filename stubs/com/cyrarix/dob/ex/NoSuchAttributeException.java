/* Stand-in for the platform: an attribute that the object's type doesn't have. */
package com.cyrarix.dob.ex;

public class NoSuchAttributeException extends RuntimeException {

	public NoSuchAttributeException(String message) {
		super(message);
	}
}
