/* Stand-in for the platform: a test on objects. */
package com.cyrarix.basic.col;

public interface Filter<T> {

	boolean accept(T object);
}
