/*
 * Stand-in for the platform: the screen of a meeting (type Meetings.all) with its apply and delete
 * commands, and the screen creating a meeting from a day, a start time and an end time.
 */
package com.cyrarix.meeting.layout;

import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.form.component.DefaultApplyAttributedCommandHandler;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.element.meta.gui.AbstractCreateAttributedCommandHandler;
import com.cyrarix.element.meta.gui.CreateAttributedComponent;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.layout.form.constraints.ComparisonDependency;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

public abstract class MeetingComponent extends EditAttributedComponent {

	public interface Config extends EditAttributedComponent.Config {
		// all properties come from EditAttributedComponent.Config
	}

	/** Error of a start after the end. */
	public static final ResKey POS_MEETING_ERROR_TIME_BEGIN = ResKey.legacy("meeting.error.beginAfterEnd");

	/** Error of an end before the start. */
	public static final ResKey POS_MEETING_ERROR_TIME_END = ResKey.legacy("meeting.error.endBeforeBegin");

	public MeetingComponent(InstantiationContext context, Config config) {
		super(context, config);
	}

	@Override
	protected String getMetaElementName() {
		return "Meetings.all";
	}

	/** Compares the time of day of two dates. */
	public static class TimeComparator implements Comparator<Object> {

		public static final TimeComparator INSTANCE = new TimeComparator();

		@Override
		public int compare(Object first, Object second) {
			return Integer.compare(minuteOfDay((Date) first), minuteOfDay((Date) second));
		}

		private static int minuteOfDay(Date date) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		}
	}

	/** Stores the fields of a meeting's form. */
	public static class ApplyMeetingCommandHandler extends DefaultApplyAttributedCommandHandler {

		public ApplyMeetingCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}
	}

	/** Deletes a meeting. */
	public static class DeleteMeetingCommandHandler extends AbstractDeleteCommandHandler {

		public DeleteMeetingCommandHandler(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		protected void deleteObject(LayoutComponent component, Object model, Map<String, Object> someArguments) {
			deleteMeeting((Meeting) model);
		}

		public void deleteMeeting(Meeting meeting) {
			meeting.tDelete();
		}

		/** Tells the screens that the meeting goes. */
		public void sendEvent(Meeting meeting) {
			ModelTrackingService.sendDeleteEvent(meeting, null);
		}
	}

	/**
	 * Creates a meeting: the fields of its type (but its end and its owner, and the receivers),
	 * a start time and an end time on the day of the start date.
	 */
	public abstract static class NewMeetingComponent extends CreateAttributedComponent {

		public interface Config extends CreateAttributedComponent.Config {
			// all properties come from CreateAttributedComponent.Config
		}

		/** The field of the start time. */
		public static final String START_TIME = "startTime";

		/** The field of the end time. */
		public static final String END_TIME = "endTime";

		public NewMeetingComponent(InstantiationContext context, Config config) {
			super(context, config);
		}

		@Override
		public TLClass getMetaElement() {
			return MetaElementFactory.getInstance().getGlobalMetaElement("Meetings.all");
		}

		@Override
		protected boolean excludeFromFormContext(TLStructuredTypePart attribute) {
			switch (attribute.getName()) {
				case "endDate":
				case "owner":
				case "participants":
				case "agendaRcvs":
				case "protocolRcvs":
					return true;
				default:
					return false;
			}
		}

		@Override
		public FormContext createFormContext() {
			FormContext context = super.createFormContext();
			Date start = getStartTime();
			FormField startField = FormFactory.newComplexField(START_TIME, HTMLFormatter.getInstance().getShortTimeFormat(), start, false);
			FormField endField = FormFactory.newComplexField(END_TIME, HTMLFormatter.getInstance().getShortTimeFormat(),
				DateUtil.addHours(start, 1), false);
			startField.setMandatory(true);
			endField.setMandatory(true);
			endField.addConstraint(new ComparisonDependency(ComparisonDependency.GREATER_OR_EQUALS, startField,
				TimeComparator.INSTANCE, POS_MEETING_ERROR_TIME_END));
			context.addMember(startField);
			context.addMember(endField);
			return context;
		}

		/** The start time the form offers. */
		protected Date getStartTime() {
			return DateUtil.addHours(new Date(), 1);
		}
	}

	/** Creates the meeting of a new-meeting form: start and end on the day of the start date. */
	public abstract static class NewMeetingCommandHandler extends AbstractCreateAttributedCommandHandler {

		public NewMeetingCommandHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		public Map<String, Object> extractValues(FormContainer formContainer, Wrapper model) {
			Map<String, Object> values = super.extractValues(formContainer, model);
			Date day = (Date) values.get("startDate");
			if (day != null) {
				values.put("startDate", DateUtil.adjustTime(day, (Date) values.get(NewMeetingComponent.START_TIME)));
				values.put("endDate", DateUtil.adjustTime(day, (Date) values.get(NewMeetingComponent.END_TIME)));
			}
			return values;
		}

		@Override
		public Wrapper createNewObject(Map<String, Object> values, Wrapper model) {
			return createMeeting(model, (String) values.get("name"), (Date) values.get("startDate"), (Date) values.get("endDate"));
		}

		public abstract Meeting createMeeting(Wrapper owner, String name, Date start, Date end);
	}
}
