/* Stand-in for the platform: a function from one object to another. */
package com.cyrarix.basic.col;

public interface Mapping<S, D> {

	D map(S source);
}
