package com.cyrarix.committee.layout.search;

import com.cyrarix.basic.col.MapBuilder;
import com.cyrarix.element.layout.meta.search.DispatchingSearchModelBuilder;

/**
 * {@link SearchModelBuilder Search model builder} which dispatches to type specific search model
 * builders.
 */
public class CommitteeDispatchingSearchModelBuilder extends DispatchingSearchModelBuilder {

	/**
	 * Creates a {@link CommitteeDispatchingSearchModelBuilder}.
	 */
	public CommitteeDispatchingSearchModelBuilder() {
		// Keys are meta-element names. The builders for "DecisionMemo.all", "Meetings.all" and
		// "Committee.all" look up the same names, so renaming a key means changing that builder
		// too.
		super(new MapBuilder().

				put("governedObject.issue", GovernedIssueSearchModelBuilder.INSTANCE).

				put("governedObject.task", GovernedTaskSearchModelBuilder.INSTANCE).

				put("DecisionMemo.all", DecisionMemoSearchModelBuilder.INSTANCE).

				put("Meetings.all", MeetingSearchModelBuilder.INSTANCE).

				put("Committee.all", CommitteeSearchModelBuilder.INSTANCE).

				toMap());
	}

}
