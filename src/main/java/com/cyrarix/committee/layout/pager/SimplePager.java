package com.cyrarix.committee.layout.pager;

import com.cyrarix.layout.component.Selectable;

import java.util.Collections;
import java.util.List;

/**
 * A simple {@link Pager} on a prepared list of elements.
 */
public class SimplePager<T> implements Pager<T> {

	private final Selectable _callback;

	private final List<T> _list;

	/**
	 * Index into _list of the current element; starts at the first element.
	 */
	private int _current = 0;

	/**
	 * Creates a {@link SimplePager} with the first element as current.
	 * 
	 * @param list
	 *        all objects of {@link SimplePager}.
	 * @param callback
	 *        a listener on current object changes.
	 */
	public SimplePager(List<T> list, Selectable callback) {
		this(list, null, callback);
	}

	/**
	 * Creates a {@link SimplePager} with the given object as current.
	 * 
	 * @param list
	 *        all objects of {@link SimplePager}.
	 * @param current
	 *        See {@link #current()}.
	 * @param callback
	 *        a listener on current object changes.
	 */
	public SimplePager(List<T> list, Object current, Selectable callback) {
		_list = list;
		if (current != null) {
			// Uses equals via indexOf; current is expected to be an element of list.
			_current = _list.indexOf(current);
		}
		_callback = callback;
	}

	@Override
	public T current() {
		// On an empty list this get throws IndexOutOfBoundsException.
		return _list.get(currentIndex());
	}

	@Override
	public T next() {
		if (!isLast()) {
			// The index is advanced before reading, so the callback receives the new element.
			T current = _list.get(++_current);
			triggerCallback(current);
            return current;
        }
		throw new IllegalStateException("No more elements");
	}

	@Override
	public T previous() {
		if (!isFirst()) {
	         T current = _list.get(--_current);
	         triggerCallback(current);
 	        return current;
        }
		throw new IllegalStateException("No previous elements");
	}

	/**
	 * Passes the new element to the Selectable so it follows the pager.
	 */
	private void triggerCallback(T current) {
		if (_callback != null) {
	         _callback.setSelected(current);
         }
	}

	@Override
	public T first() {
		// On an empty list get(0) throws IndexOutOfBoundsException.
		_current = 0;
		T current = _list.get(_current);
		triggerCallback(current);
        return current;
	}

	@Override
	public T last() {
		// For 5 elements this is index 4; an empty list gives -1 and get throws.
		_current = _list.size() - 1;
		T current = _list.get(_current);
		triggerCallback(current);
        return current;
	}

	@Override
	public boolean isFirst() {
		return _current == 0;
	}

	@Override
	public boolean isLast() {
		// An empty list is at its end, too.
		return _current >= _list.size() - 1;
	}

	@Override
	public int size() {
		return _list.size();
	}
	
	/**
	 * Creates an empty {@link SimplePager}.
	 */
	public static <T> SimplePager<T> empty() {
		return new SimplePager<>(Collections.emptyList(), null);
	}

	@Override
	public int currentIndex() {
		return _current;
	}

}
