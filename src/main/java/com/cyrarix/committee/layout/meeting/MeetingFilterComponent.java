package com.cyrarix.committee.layout.meeting;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureFilterComponent;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureTimeFilter;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeManager;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.view.component.AbstractProgressFilterComponent;
import com.cyrarix.tool.boundsec.BoundComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Filter over the meetings of the committees held by a structure element and its children, from
 * today on.
 */
public class MeetingFilterComponent extends BasicStructureFilterComponent {

	/**
	 * Creates a {@link MeetingFilterComponent} from configuration.
	 */
	public MeetingFilterComponent(InstantiationContext context, AbstractProgressFilterComponent.Config config) {
		super(context, config);
	}

	@Override
	protected ChartContext createChartContext(Object aModel) {
		return new MeetingFilterConfiguration(aModel, this, DateUtil.adjustToDayBegin(new Date()), null, 3, false);
	}

	/**
	 * The filter of a {@link MeetingFilterComponent}: the meetings of the committees of the
	 * holders, starting in the time window.
	 */
	public static class MeetingFilterConfiguration extends BasicStructureTimeFilter<CommitteeMeeting> {

		/**
		 * Creates a {@link MeetingFilterConfiguration}.
		 */
		public MeetingFilterConfiguration(Object aModel, BoundComponent aComp, Date aStartDate, Date anEndDate, int aDepth,
				boolean isDeactivated) {
			super(aModel, aComp, aStartDate, anEndDate, aDepth, isDeactivated);
		}

		@Override
		public boolean acceptElement(CommitteeMeeting aMeeting, Object aHolder) {
			return isDeactivated() || DateUtil.inInterval(aMeeting.getStart(), getStartDate(), getEndDate());
		}

		@Override
		protected List<CommitteeMeeting> getObjectsFromHolder(Object aHolderElement) {
			List<CommitteeMeeting> meetings = new ArrayList<>();
			for (Committee committee : CommitteeManager.getInstance().getLinkedObjects(aHolderElement)) {
				meetings.addAll(committee.getMeetings());
			}
			return meetings;
		}
	}
}
