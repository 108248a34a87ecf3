package com.cyrarix.committee.layout.pager;

/**
 * Component that provides a {@link Pager}.
 */
public interface Pageable {

	/**
	 * The {@link Pager} of this component.
	 */
	public Pager pager();
}
