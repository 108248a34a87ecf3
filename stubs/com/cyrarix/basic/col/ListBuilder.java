/* Stand-in for the platform: builds a list entry by entry. */
package com.cyrarix.basic.col;

import java.util.ArrayList;
import java.util.List;

public class ListBuilder<T> {

	private final List<T> _list = new ArrayList<>();

	public ListBuilder<T> add(T entry) {
		_list.add(entry);
		return this;
	}

	public List<T> toList() {
		return _list;
	}
}
