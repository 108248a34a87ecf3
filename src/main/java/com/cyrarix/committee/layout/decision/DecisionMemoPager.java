/*
 * Builds the pager for a selected decision memo, so the user can step through the decision memos
 * of its meeting. When the memo has a meeting, the pages are that meeting's decision memos that
 * pass the view filter; without a meeting the memo is the only page. supportsInternalModel accepts
 * only memos that have a meeting, and getHolder returns the meeting of the currently selected
 * memo.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.col.Filter;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.pager.Pager;
import com.cyrarix.committee.layout.pager.PagerComponent;
import com.cyrarix.committee.layout.pager.SimplePager;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.util.CommitteeTreeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pager to page through {@link DecisionMemo}s of a Meeting.
 */
public class DecisionMemoPager extends PagerComponent<DecisionMemo> {

    public DecisionMemoPager(InstantiationContext context, Config config) throws ConfigurationException {
        super(context, config);
    }

    @Override
    protected Pager<DecisionMemo> initPager(Object aModel) {
		DecisionMemo memo = (DecisionMemo) aModel;
		CommitteeMeeting meeting = memo.getMeeting();
		if (meeting == null) {
			// A memo without a meeting still gets a one-page pager, so it can be shown on its own.
			return new SimplePager<>(Collections.singletonList(memo), memo, this);
		} else {
			List<DecisionMemo> memos = new ArrayList<>();
			// Memos rejected by the view filter are left out, so the page count covers only the
			// memos the current view accepts.
			Filter<Object> view = CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter();
			for (DecisionMemo meetingMemo : meeting.getDecisionMemos()) {
				if (view.accept(meetingMemo)) {
					memos.add(meetingMemo);
				}
			}
			return new SimplePager<>(memos, memo, this);
		}
    }

	@Override
	protected boolean supportsInternalModel(Object aModel) {
		return aModel instanceof DecisionMemo && ((DecisionMemo) aModel).getMeeting() != null;
	}

	@Override
	protected Object getHolder() {
		// The selection is cast to DecisionMemo, so the pager must only ever hold decision memos.
		return ((DecisionMemo) getSelected()).getMeeting();
	}
}
