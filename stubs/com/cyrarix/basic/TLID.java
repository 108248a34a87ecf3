/* Stand-in for the platform: the identifier of a stored object, a number unique in the in-memory store. */
package com.cyrarix.basic;

public final class TLID {

	private static long _next = 1;

	private final long _id;

	private TLID(long id) {
		_id = id;
	}

	/** A new identifier, never given out before in this run. */
	public static synchronized TLID create() {
		return new TLID(_next++);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TLID && ((TLID) other)._id == _id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(_id);
	}

	@Override
	public String toString() {
		return String.valueOf(_id);
	}
}
