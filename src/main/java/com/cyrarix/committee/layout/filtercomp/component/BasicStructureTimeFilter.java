package com.cyrarix.committee.layout.filtercomp.component;

/**
 * Filter over the objects held by a structure element and its children within a time window.
 * 
 * @param <T>
 *        The type of the filtered objects.
 */
public class BasicStructureTimeFilter<T> {

	private final Object _model;

	/**
	 * Creates a {@link BasicStructureTimeFilter} over the given structure element.
	 */
	public BasicStructureTimeFilter(Object aModel) {
		_model = aModel;
	}

	/**
	 * The structure element the filter starts from.
	 */
	public Object getModel() {
		return _model;
	}
}
