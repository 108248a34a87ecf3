package com.cyrarix.committee.layout.decision;

import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.governedobject.GovernedIssueCore;
import com.cyrarix.committee.model.governedobject.GovernedIssueManager;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.ArrayList;
import java.util.List;

public class DecisionMemoListModelBuilder implements ListModelBuilder {

	public static final DecisionMemoListModelBuilder INSTANCE = new DecisionMemoListModelBuilder();

	private DecisionMemoListModelBuilder() {
		// Singleton constructor
	}

	/**
	 * Creates a list of all available decision memos for the given business model.
	 * 
	 * The business model might either be one of: <lu>
	 * <li>a {@link DecisionTarget}. Then all memos for that target are displayed. <li>a
	 * {@link DecisionMemo}. Then all memos for the target of that memo are displayed. <li>an
	 * object with {@link GovernedIssueManager} support for linked objects. For each linked
	 * governed issue the decision memos are calculated and added to the list. </lu>
	 * 
	 * @param businessModel
	 *            the business model to get the decision memos for. It is allowed to be any object,
	 *            even not supported. In that case method throws an
	 *            {@link IllegalArgumentException}.
	 *            <p>
	 *            <b>Note:</b> It is important, that this method is called with an object that just
	 *            should be checked. It is <b>not</b> resilient to <code>null</code> values! That
	 *            would mean, that we could not check, whether a calculated model is supported or
	 *            not. That would lead to erroneous authorisation aspects. This is why we must not
	 *            return <code>null</code> here. We throw an exception instead. That is fine here,
	 *            as this code should <b>never</b> be reached when any error occurs elsewhere.
	 *            </p>
	 */
	public Object getModel(Object businessModel, LayoutComponent aComponent) {
		Object model = businessModel;
		// A memo is replaced by its target first, so a memo and its target yield the same list.
		if (model instanceof DecisionMemo) {
			DecisionMemo memo = (DecisionMemo) model;
			model = memo.getTarget();
		}
		if (model instanceof DecisionTarget) {
			DecisionTarget target = (DecisionTarget) model;
			// Only the target's current memos are returned, not all of them.
			return target.getCurrentMemos();
		}
		// For linked governed issues, all memos of each issue are collected in link order.
		if (GovernedIssueManager.getInstance().supportsLinkedObjects(model)) {
			List<DecisionMemo> res = new ArrayList<>();
			for (GovernedIssueCore issue : GovernedIssueManager.getInstance().getLinkedObjects(model)) {
				res.addAll(DecisionMemo.getMemos(issue));
			}
			return res;
		}
		// Unsupported models, including null, fail here instead of yielding null, as the Javadoc
		// requires.
		throw new IllegalArgumentException("can not get decisionmemos from " + model + " by component " + aComponent);
	}

	public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
		// Every model is accepted here. Unsupported ones surface as the exception in getModel.
		return true;
	}

	public boolean supportsListElement(LayoutComponent aComponent, Object anObject) {
		return anObject instanceof DecisionMemo;
	}

	public Object retrieveModelFromListElement(LayoutComponent aComponent, Object anObject) {
		// Each memo is its own model.
		return anObject;
	}

} // DecisionMemoListModelBuilder
