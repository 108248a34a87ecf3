package com.cyrarix.committee.layout.decision;

import com.cyrarix.knowledge.wrap.WrapperAccessor;
import com.cyrarix.layout.Accessor;

import java.util.Collection;

/**
 * Simple accessor that gets the decision memos of the given object and returns their number.
 */
public class DecisionMemoCollectionAccessor implements Accessor<Object> {

	private static final String DECISION_MEMOS = "decisionMemos";

	/**
	 * @see Accessor#getValue(Object, String)
	 */
	@Override
	public Object getValue(Object anObject, String aKey) {
		// aKey is ignored; the value always comes from "decisionMemos". The result is the
		// collection size, or 0 when the value is not a collection, including null. setValue does
		// nothing, so the column is read-only.
		Object theValue = WrapperAccessor.INSTANCE.getValue(anObject, DECISION_MEMOS);
		return (theValue instanceof Collection) ? Integer.valueOf(((Collection<?>) theValue).size()) : Integer.valueOf(0);
	}

	/**
	 * @see Accessor#setValue(Object, String, Object)
	 */
	@Override
	public void setValue(Object object, String property, Object value) {}

}
