package com.cyrarix.committee.layout.filter;

import com.cyrarix.basic.col.Filter;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.Set;

/**
 * Accepts the objects whose classification attribute holds one of the given list entries.
 */
public class ByClassificationFilter implements Filter<Object> {

	private final Set<FastListElement> _classifications;

	private final String _attribute;

	/**
	 * Creates a {@link ByClassificationFilter}.
	 * 
	 * @param someClassifications
	 *        The accepted entries.
	 * @param anAttribute
	 *        The attribute holding the classification.
	 */
	public ByClassificationFilter(Set<FastListElement> someClassifications, String anAttribute) {
		_classifications = someClassifications;
		_attribute = anAttribute;
	}

	@Override
	public boolean accept(Object anObject) {
		return anObject instanceof Wrapper && _classifications.contains(((Wrapper) anObject).getValue(_attribute));
	}
}
