package com.cyrarix.committee.layout.pager;

/**
 * Listener informed about the current element of a pager.
 */
public interface PagerCallback<T> {

	/**
	 * Receives the new selection before the component's model is replaced.
	 */
	public void current(T element);

}
