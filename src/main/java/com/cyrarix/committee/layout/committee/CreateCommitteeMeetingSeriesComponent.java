package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.col.ListBuilder;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.constraints.ComparisonDependency;
import com.cyrarix.layout.form.constraints.IntRangeConstraint;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.IntField;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.meeting.layout.MeetingComponent;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.mig.html.I18NResourceProvider;
import com.cyrarix.mig.html.layout.CommandRegistry;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.lang.invoke.MethodHandles;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This Component generates a FormContext with elements that allow to create several meetings at
 * once.
 */
public class CreateCommitteeMeetingSeriesComponent extends FormComponent {

	/** Field name for the choice between weeks and months */
	public static final String FIELD_WEEKS_MONTHS = "weeksMonths";

	/** Field name for the selection of days of the week. */
	public static final String FIELD_DAYS = "days";

	/** Field name for the day of the week */
	public static final String FIELD_DAY_OF_WEEK = "dayOfWeek";

	/** Field name for the number of the week in the month */
	public static final String FIELD_WEEK_OF_MONTH = "weekOfMonth";
	
	/** Field name for the number of weeks or months between consecutive meetings in a series */
	public static final String FIELD_EVERY = "every";

	/** Field name for start */
	public static final String FIELD_FROM = "from";

	/** Field name for end */
	public static final String FIELD_TO = "to";

	/** Start time name */
	public static final String START_TIME = "start";

	/** End time name */
	public static final String END_TIME = "end";
	
	// Localization strings
	public static final String PREFIX = "committee.committee.createmeetingseries.";

	/**
	 * The command reads the last digit of each key as the Calendar DAY_OF_WEEK value (Sunday is
	 * 1), so that suffix must stay in step with Calendar.
	 */
	public static final String DAY_MON = PREFIX + "day1Mon2";
	public static final String DAY_TUE = PREFIX + "day2Tue3";
	public static final String DAY_WED = PREFIX + "day3Wed4";
	public static final String DAY_THU = PREFIX + "day4Thu5";
	public static final String DAY_FRI = PREFIX + "day5Fri6";
	public static final String DAY_SAT = PREFIX + "day6Sat7";
	public static final String DAY_SUN = PREFIX + "day7Sun1";

	/**
	 * The last digit is read as the week of the month. 5 is turned into "last week" by the
	 * command.
	 */
	public static final String WEEK_FIRST = PREFIX + "week1First1";
	public static final String WEEK_SECD  = PREFIX + "week2Secd2";
	public static final String WEEK_THRD  = PREFIX + "week3Thrd3";
	public static final String WEEK_FORTH = PREFIX + "week4Forth4";
	public static final String WEEK_LAST  = PREFIX + "week5Last5";

	/**
	 * The command and the listener below compare against these constants by identity, so the
	 * options must be these very instances.
	 */
	public static final String SEL_WEEKS  = PREFIX + "sel1Weeks";
	public static final String SEL_MONTHS = PREFIX + "sel2Months";
	
	
	/**
	 * Configuration options for this class.
	 */
	public interface Config extends FormComponent.Config {
		/** Lookup for accessing the default methods of this interface. */
		MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

		@Override
		default void modifyIntrinsicCommands(CommandRegistry registry) {
			FormComponent.Config.super.modifyIntrinsicCommands(registry);
			// Makes the series creation command available as a button on this component.
			registry.registerButton(CreateCommitteeMeetingSeriesCommand.COMMAND_ID);
		}
	}

	/**
	 * Create a {@link CreateCommitteeMeetingSeriesComponent} from configuration.
	 */
	public CreateCommitteeMeetingSeriesComponent(InstantiationContext context, Config config) throws ConfigurationException {
		super(context, config);
	}

	@Override
	protected boolean supportsInternalModel(Object anObject) {
		return anObject instanceof Committee;
	}
	

	@Override
	protected void becomingInvisible() {
		super.becomingInvisible();
		
		// The context is dropped so that it is rebuilt, with fresh default dates and times, the
		// next time the component is shown.
		removeFormContext();
	}

	/**
	 * Initializes the components form context elements.
	 */
	@Override
	public FormContext createFormContext() {
		FormContext theFC = new FormContext(this);

		// Without a committee as model, the context stays empty and none of the series fields
		// exist.
		if(!(getModel() instanceof Committee)) {
			return theFC;
		}
		
		List<String> days = new ListBuilder<String>()
			.add(DAY_MON)
			.add(DAY_TUE)
			.add(DAY_WED)
			.add(DAY_THU)
			.add(DAY_FRI)
			.add(DAY_SAT)
			.add(DAY_SUN)
			.toList();

		List<String> weeks = new ListBuilder<String>()
			.add(WEEK_FIRST)
			.add(WEEK_SECD)
			.add(WEEK_THRD)
			.add(WEEK_FORTH)
			.add(WEEK_LAST)
		.toList();

		List<String> selWeeksOrMonths = new ListBuilder<String>()
				.add(SEL_WEEKS)
				.add(SEL_MONTHS)
				.toList();

		// Should create meetings weekly or monthly?
		SelectField theSel = FormFactory.newSelectField(FIELD_WEEKS_MONTHS, selWeeksOrMonths, false, false);
		theSel.setOptionLabelProvider(I18NResourceProvider.INSTANCE);
		theSel.setMandatory(true);
		// The value listener is attached only later, so this initial selection does not run it.
		// The field states for the weekly case are set when the fields are created.
		theSel.setAsSingleSelection(SEL_WEEKS);

		// Weeks: On what days?
		final SelectField theWeekDaySel = FormFactory.newSelectField(FIELD_DAYS, days, true, false);
		theWeekDaySel.setOptionLabelProvider(I18NResourceProvider.INSTANCE);
		theWeekDaySel.setMandatory(true);
		
		// How many weeks/months between two meetings?
		IntField theEvery = FormFactory.newIntField(FIELD_EVERY, 1, false, false, new IntRangeConstraint(1, 52));
		theEvery.setMandatory(true);

		// Month: On which day?
		final SelectField theDaySel = FormFactory.newSelectField(FIELD_DAY_OF_WEEK, days, false, true);
		theDaySel.setOptionLabelProvider(I18NResourceProvider.INSTANCE);

		// Month: Which week?
		final SelectField theWeekOfMonth = FormFactory.newSelectField(FIELD_WEEK_OF_MONTH, weeks, false, true);
		theWeekOfMonth.setOptionLabelProvider(I18NResourceProvider.INSTANCE);
		
		theSel.addValueListener(new ValueListener() {
			@Override
			public void valueChanged(FormField field, Object oldValue, Object newValue) {
				// Identity check against the constant, as in the command. Switching the pattern
				// toggles which group of fields is mandatory, editable and visible.
				if (CollectionUtil.getFirst(newValue) == SEL_WEEKS) {
					// Decide on which weekdays to plan meetings
					theWeekDaySel.setMandatory(true);
					theWeekDaySel.setImmutable(false);
					theWeekDaySel.setVisible(true);

					// Deactivate month based input
					theDaySel.setMandatory(false);
					theDaySel.setImmutable(true);
					theDaySel.setVisible(false);
					theWeekOfMonth.setMandatory(false);
					theWeekOfMonth.setImmutable(true);
					theWeekOfMonth.setVisible(false);
				} else {
					// Deactivate weekday based input
					theWeekDaySel.setMandatory(false);
					theWeekDaySel.setImmutable(true);
					theWeekDaySel.setVisible(false);
					
					// Describe the pattern of month based meetings
					theDaySel.setMandatory(true);
					theDaySel.setImmutable(false);
					theDaySel.setVisible(true);
					theWeekOfMonth.setMandatory(true);
					theWeekOfMonth.setImmutable(false);
					theWeekOfMonth.setVisible(true);
				}
			}
		});

		theFC.addMember(theSel);
		theFC.addMember(theWeekDaySel);
		theFC.addMember(theEvery);
		theFC.addMember(theDaySel);
		theFC.addMember(theWeekOfMonth);

		// What are the bounds on the time range in which meetings are generated?
		ComplexField theStart = FormFactory.newDateField(FIELD_FROM, new Date(), true, true, false, null);
		ComplexField theEnd = FormFactory.newDateField(FIELD_TO, new Date(), true, true, false, null);
		Comparator<Object> theComp = new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				// Only the calendar day is compared, so the time of day stored in the date fields
				// has no effect on the range check.
				return DateUtil.compareDatesByDay((Date) o1, (Date) o2);
			}
		};

		// The start and end each get a constraint against the other, so an invalid range is
		// reported on whichever field the user edits.
		theEnd.addConstraint(new ComparisonDependency(
			ComparisonDependency.GREATER_OR_EQUALS,
			theStart,
			theComp,
			MeetingComponent.POS_MEETING_ERROR_TIME_END));

		theStart.addConstraint(new ComparisonDependency(
			ComparisonDependency.LESS_OR_EQUALS,
			theEnd,
			theComp,
			MeetingComponent.POS_MEETING_ERROR_TIME_BEGIN));

		theFC.addMember(theStart);
		theFC.addMember(theEnd);
		
		// Timespan of meetings generated within the series
		Date theStartTime = DateUtil.addHours(DateUtil.adjustTime(new Date(0L), new Date()), 1);
		// Only the hour and minute of these values are used when meetings are created.
		Date theEndTime = DateUtil.addHours(theStartTime, 1);
		DateFormat theFormat = HTMLFormatter.getInstance().getShortTimeFormat();
		
		FormField startField = FormFactory.newComplexField(START_TIME, theFormat, DateUtil.adjustTime(new Date(0L), theStartTime), false);
		startField.setMandatory(true);
		theFC.addMember(startField);
		FormField endField = FormFactory.newComplexField(END_TIME, theFormat, DateUtil.adjustTime(new Date(0L), theEndTime), false);
		endField.setMandatory(true);
		theFC.addMember(endField);
		
		// Compared with the time comparator, so only the time of day matters, as with the date
		// range above.
		endField.addConstraint(new ComparisonDependency(ComparisonDependency.GREATER_OR_EQUALS, startField,
			MeetingComponent.TimeComparator.INSTANCE, MeetingComponent.POS_MEETING_ERROR_TIME_END));

		startField.addConstraint(new ComparisonDependency(ComparisonDependency.LESS_OR_EQUALS, endField,
			MeetingComponent.TimeComparator.INSTANCE, MeetingComponent.POS_MEETING_ERROR_TIME_BEGIN));
		
		return theFC;
	}
	
	/**
	 * Rule disabling a command, if the committee is not active.
	 */
	public static class CommitteeNotInactiveRule implements ExecutabilityRule {
		
		/**
		 * A model that is not a Committee leaves the command executable.
		 */
		private static final ExecutableState NOT_ACTIVE = ExecutableState.createDisabledState(I18NConstants.NOT_ACTIVE); 
		
		/** Singleton {@link CommitteeNotInactiveRule} instance */
		public static final CommitteeNotInactiveRule INSTANCE = new CommitteeNotInactiveRule();
		
		private CommitteeNotInactiveRule() {
			// Singleton constructor;
		}
		
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
			if(model instanceof Committee && !((Committee) model).isActive()) {
				return NOT_ACTIVE;
			}
			return ExecutableState.EXECUTABLE;
		}
	}
}
