package com.cyrarix.committee.layout.pager;

/**
 * The {@link Pager} allows paging through objects of any kind. It encapsulates a list of
 * elements and adds the possibility for progress through this list.
 */
public interface Pager<T> {

	/**
	 * The current element, this pager points to.
	 */
	T current();

	/**
	 * Moves to the next element and returns it, if not at the end.
	 */
	T next();

	/**
	 * Moves to the previous element and returns it, if not at the beginning.
	 */
	T previous();
	
	/**
	 * Moves to the last element and returns it.
	 */
	T last();
	
	/**
	 * Moves to the first element and returns it.
	 */
	T first();

	/**
	 * The total number of elements of this pager or 0 if empty.
	 */
	int size();
	
	/**
	 * The current index in [0 .. {@link #size()} - 1].
	 */
	int currentIndex();
	
	/**
	 * True if the list is at beginning, false else.
	 */
	boolean isFirst();

	/**
	 * True if the list is at end, false else.
	 */
	boolean isLast();
}
