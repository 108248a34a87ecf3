/*
 * Builds the form for deferring a committee's pending meetings. It holds a mandatory multi-select
 * of the meetings returned by DecisionUtil.getPendingMeetings, plus mandatory start and end time
 * fields. The time fields are prefilled from the first pending meeting, or from a one-hour slot
 * derived from the current time when none is pending. Each time field is tied to the other by a
 * comparison constraint, so the end cannot come before the start. The form context is dropped
 * whenever the component becomes invisible, so the next display rebuilds it from the committee's
 * current meetings.
 */
package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionUtil;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.constraints.ComparisonDependency;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.meeting.layout.MeetingComponent;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.mig.html.layout.CommandRegistry;

import java.lang.invoke.MethodHandles;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * {@link FormComponent} for deferring {@link CommitteeMeeting}s.
 * 
 */
public class DeferCommitteeMeetingsComponent extends FormComponent {

	/**
	 * Configuration of the {@link DeferCommitteeMeetingsComponent}.
	 */
	public interface Config extends FormComponent.Config {

		/** The {@link MethodHandles.Lookup} of this class. */
		MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

		/**
		 * Keeps whatever the inherited default registers and adds the deferMeetings button on top
		 * of it.
		 */
		@Override
		default void modifyIntrinsicCommands(CommandRegistry commands) {
			FormComponent.Config.super.modifyIntrinsicCommands(commands);
			commands.registerButton("deferMeetings");
		}

	}

	/** Form field name for the selection of {@link CommitteeMeeting}s. */
	public static final String FIELD_MEETINGS = "meetings";

	/**
	 * Form field name for the start time, shown in the short time format of HTMLFormatter.
	 */
	public static final String START_TIME = "start";
	
	/**
	 * Form field name for the end time, which is checked to be no earlier than the start field.
	 */
	public static final String END_TIME = "end";
	

	/**
	 * Creates a new {@link DeferCommitteeMeetingsComponent} from the given arguments.
	 * 
	 * @param context
	 *        The {@link InstantiationContext}.
	 * @param config
	 *        The {@link Config Configuration}.
	 * @throws ConfigurationException
	 *         If configuration is broken.
	 */
	public DeferCommitteeMeetingsComponent(InstantiationContext context, Config config) throws ConfigurationException {
		super(context, config);
	}

	/**
	 * Only Committee models are accepted, and createFormContext checks this again, returning an
	 * empty context for any other model.
	 */
	@Override
	protected boolean supportsInternalModel(Object anObject) {
		return anObject instanceof Committee;
	}

	@Override
	public FormContext createFormContext() {
		FormContext theFC = new FormContext(this);
		if (getModel() instanceof Committee) {
			Committee committee = (Committee) getModel();
			List<CommitteeMeeting> pendingMeetings = DecisionUtil.getPendingMeetings(committee);

			// The field is created as not mandatory and then switched to mandatory, so the form
			// check rejects an empty selection.
			SelectField selectField = FormFactory.newSelectField(FIELD_MEETINGS, pendingMeetings, /* multi */true, /* mandatory */false);
			selectField.setMandatory(true);
			theFC.addMember(selectField);

			CommitteeMeeting firstMeeting = (CommitteeMeeting) CollectionUtil.getFirst(pendingMeetings);
			// Fallback slot when no meeting is pending: start is one hour after the value
			// DateUtil.adjustTime derives from Date(0) and the current time, and end is one hour
			// after start.
			Date start = DateUtil.addHours(DateUtil.adjustTime(new Date(0), new Date()), 1);
			Date end = DateUtil.addHours(start, 1);
			if (firstMeeting != null) {
				start = firstMeeting.getStart();
				end = firstMeeting.getEnd();
			}

			DateFormat theFormat = HTMLFormatter.getInstance().getShortTimeFormat();
			// Both default times are rebased onto Date(0) with DateUtil.adjustTime before being
			// shown in the short time format.
			FormField startField = FormFactory.newComplexField(START_TIME, theFormat, DateUtil.adjustTime(new Date(0), start), /* multi */false);
			startField.setMandatory(true);
			theFC.addMember(startField);
			FormField endField = FormFactory.newComplexField(END_TIME, theFormat, DateUtil.adjustTime(new Date(0), end), /* multi */false);
			endField.setMandatory(true);
			theFC.addMember(endField);

			// The constraint is placed on both fields, end at or after start and start at or
			// before end, so a conflict is reported with the matching MeetingComponent error key
			// on whichever field is checked.
			endField.addConstraint(new ComparisonDependency(ComparisonDependency.GREATER_OR_EQUALS, startField, MeetingComponent.TimeComparator.INSTANCE,
					MeetingComponent.POS_MEETING_ERROR_TIME_END));
			startField.addConstraint(new ComparisonDependency(ComparisonDependency.LESS_OR_EQUALS, endField, MeetingComponent.TimeComparator.INSTANCE,
					MeetingComponent.POS_MEETING_ERROR_TIME_BEGIN));
		}
		return theFC;
	}

	/**
	 * Discards the form context on hiding, so createFormContext runs again with the meetings
	 * pending at the next display.
	 */
	@Override
	protected void becomingInvisible() {
		super.becomingInvisible();
		removeFormContext();
	}

}
