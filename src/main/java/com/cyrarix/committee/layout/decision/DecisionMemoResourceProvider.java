/*
 * Labels decision memos by their "name" string and builds their tooltips from resource keys. The
 * tooltip is filled with the target type, the target, the meeting name and the meeting date, plus
 * the committee name when the memo has a committee. Objects that are not decision memos fall back
 * to the inherited tooltip.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.basic.util.ResKey4;
import com.cyrarix.basic.util.ResKey5;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.knowledge.gui.WrapperResourceProvider;
import com.cyrarix.knowledge.wrap.AbstractWrapper;
import com.cyrarix.layout.provider.MetaResourceProvider;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.util.Resources;

/**
 * Provides labels and tooltips for {@link DecisionMemo}s. The label is the name of the
 * {@link DecisionMemo}.
 * 
 */
public class DecisionMemoResourceProvider extends WrapperResourceProvider {
	
	private static ResKey5 DECISION_TOOLTIP_COMMITTEE = I18NConstants.DECISION_TOOLTIP_COMMITTEE;
	private static ResKey4 DECISION_TOOLTIP = I18NConstants.DECISION_TOOLTIP;

    public String getLabel(Object anObject) {
		// The cast means every object passed here must be an AbstractWrapper.
		return ((AbstractWrapper) anObject).getString("name");
    }

	@Override
	protected ResKey getTooltipNonNull(Object object) {
		if (object instanceof DecisionMemo) {
			DecisionMemo theMemo = (DecisionMemo) object;
			Resources.getInstance();

			CommitteeMeeting theMeeting;
			// The meeting name and date start as empty strings, so a memo without a meeting still
			// fills the tooltip, with empty text in those places.
			String theMeetingDate = "";
			String theCommitteeName = null;

			// meeting can be null (manually created decisionmemos)
			theMeeting = (CommitteeMeeting) theMemo.getValue("meeting");
			String theMeetingName = "";
			if (theMeeting != null) {
				theMeetingName = MetaResourceProvider.INSTANCE.getLabel(theMeeting);
				theMeetingDate = HTMLFormatter.getInstance().formatDate(theMeeting.getStart());
			}

			Committee theCommitteeElt = theMemo.getCommittee();
			if (theCommitteeElt != null) {
				theCommitteeName = theCommitteeElt.getName();
			}

			Object theTgt = theMemo.getValue("target");
			Object theTgtType = theMemo.getValue("targetType");

			String theTgtLabel = MetaResourceProvider.INSTANCE.getLabel(theTgt);
			String theTgtTypeLabel = MetaResourceProvider.INSTANCE.getLabel(theTgtType);

			// With a committee the five-argument key is used, filled as type, target, meeting,
			// committee and date; otherwise the four-argument key leaves out the committee.
			if (theCommitteeName != null) {
				return DECISION_TOOLTIP_COMMITTEE.fill(
						quote(theTgtTypeLabel),
						quote(theTgtLabel),
						quote(theMeetingName),
						quote(theCommitteeName),
						quote(theMeetingDate));
			} else {
				return DECISION_TOOLTIP
						.fill(quote(theTgtTypeLabel), quote(theTgtLabel), quote(theMeetingName), quote(theMeetingDate));
			}
		}
		return super.getTooltipNonNull(object);
	}

}
