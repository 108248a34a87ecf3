package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendance;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Creates series of {@link CommitteeMeeting}s
 */
public class CreateCommitteeMeetingSeriesCommand extends AbstractCreateCommandHandler {

	/** Command name */
	public static final String COMMAND_ID = "createMeetingSeries";

	/** The maximum number of meetings created within the bounds of a series. */
	private static final int MAX_NUM_CREATE = 100;
	
	/**
	 * Creates a {@link CreateCommitteeMeetingSeriesCommand}.
	 */
	public CreateCommitteeMeetingSeriesCommand(InstantiationContext context, Config config) {
		super(context, config);
	}
	
	/**
	 * Creates a series of {@link CommitteeMeeting}.
	 * 
	 * @param aComponent
	 *        The layout component.
	 * @param createContext
	 *        The create context.
	 * @param aContext
	 *        Form context used to determine creation information.
	 * @param arguments
	 *        Additional arguments for creation.
	 * 
	 * @return create objects
	 */
	@Override
	public Object createObject(LayoutComponent aComponent, Object createContext, FormContainer aContext, Map<String, Object> arguments) {
		// The start is moved to the beginning of its day and the end to the end of its day, so a
		// meeting falling on the last day of the range still passes the "not after end" checks in
		// the fill methods.
		Date theStartDate = DateUtil.adjustToDayBegin((Date) getValueFromField(aContext, CreateCommitteeMeetingSeriesComponent.FIELD_FROM));
		Date theEndDate = DateUtil.adjustToDayEnd((Date) getValueFromField(aContext, CreateCommitteeMeetingSeriesComponent.FIELD_TO));
		Date theStartTime = (Date) getValueFromField(aContext, CreateCommitteeMeetingSeriesComponent.START_TIME);
		Date theEndTime = (Date) getValueFromField(aContext, CreateCommitteeMeetingSeriesComponent.END_TIME);
		int theEvery = Utils.getintValue(getValueFromField(aContext, CreateCommitteeMeetingSeriesComponent.FIELD_EVERY));
		// Compared by identity: the options are the constant strings themselves, so any other
		// value, including null, selects the monthly pattern.
		boolean isWeeks = ((SelectField) aContext.getField(CreateCommitteeMeetingSeriesComponent.FIELD_WEEKS_MONTHS)).getSingleSelection() == CreateCommitteeMeetingSeriesComponent.SEL_WEEKS;

		List<Date> theDates;
		if (isWeeks) {
			theDates = fillWeekDates(aContext, theStartDate, theEndDate, theEvery);
		} else {
			theDates = fillMonthDates(aContext, theStartDate, theEndDate, theEvery);
		}
		
		// Only the last created meeting is returned, or null when no date lies within the range.
		return createMeetings((Committee) createContext, theStartTime, theEndTime, theDates);
	}

	/**
	 * Creates one meeting per date and copies the committee's responsibles, location, name,
	 * deadlines and attendances into each. Returns the last meeting, or null for an empty list.
	 */
	public CommitteeMeeting createMeetings(Committee aCommittee, Date aStartTime, Date anEndTime,
			List<Date> someDates) {
		CommitteeMeeting theMeeting = null;

		CommitteeFactory theFactory = CommitteeFactory.getInstance();
		PersonContact responsible = aCommittee.getResponsible();
		PersonContact secondResponsible = (PersonContact) aCommittee.getValue("secondResponsible");
		Double theRegTime = aCommittee.getRegistrationDeadline();
		Double theReaTime = aCommittee.getReadyDeadline();
		String theName = aCommittee.getName();
		String theLocation = aCommittee.getStandardLocation();

		CommitteeAttendanceHelper helper = CommitteeAttendanceHelper.getInstance();
		// Read once and stored on every created meeting. Storing is skipped when the result is
		// null or empty.
		List<CommitteeAttendance> attendances = helper.getCommitteeAttendances(aCommittee);

		Date theDate;
		for (Iterator<Date> theIt = someDates.iterator(); theIt.hasNext();) {
			theDate = theIt.next();

			// The date comes from the list entry. Hour and minute come from the form's time
			// fields.
			Date theStartDate = DeferCommitteeMeetingsCommand.adjustTime(aStartTime, theDate);
			Date theEndDate = DeferCommitteeMeetingsCommand.adjustTime(anEndTime, theDate);

			theMeeting = theFactory.createNewCommitteeMeeting(aCommittee, theStartDate, theEndDate, theName);
			theMeeting.setValue("responsible", responsible);
			theMeeting.setValue("secondResponsible", secondResponsible);
			theMeeting.setValue("location", theLocation);

			// The deadline is the meeting day minus the committee's number of days, with any
			// fraction dropped. For example, a meeting on the 10th with 2.7 days gives the 8th. It
			// is counted from the day-start date, not from the meeting's start time.
			if (theRegTime != null) {
				theMeeting.setValue("registration",
					DateUtil.addDays(theDate, -1 * theRegTime.intValue()));
			}
			if (theReaTime != null) {
				theMeeting.setValue("ready",
					DateUtil.addDays(theDate, -1 * theReaTime.intValue()));
			}

			if (!CollectionUtil.isEmptyOrNull(attendances)) {
				helper.storeCommitteeAttendance(attendances, theMeeting);
			}

			ModelTrackingService.sendCreateEvent(theMeeting, theMeeting.getOwner());
		}

		return theMeeting;
	}
	
	/**
	 * Fill the list of dates for months tick meetings.
	 * 
	 * @param aContext
	 *        the form used to read the meetings' information
	 * @param aStart
	 *        the first date of the interval
	 * @param anEnd
	 *        the last date of the interval
	 * @param aMonthTick
	 *        the number of months that should be added to generate the next meeting
	 * @return The dates, on which committee meetings should be held.
	 */
	protected List<Date> fillMonthDates(FormContainer aContext, Date aStart, Date anEnd, int aMonthTick) {
		List<Date> theDates = new ArrayList<>();

		String theDay = (String) ((SelectField) aContext.getField(CreateCommitteeMeetingSeriesComponent.FIELD_DAY_OF_WEEK)).getSingleSelection();
		// The last character of the option key is the Calendar DAY_OF_WEEK value, for example
		// "day1Mon2" gives 2, which is Calendar.MONDAY.
		int theIDay = Integer.parseInt("" + theDay.charAt(theDay.length() - 1));
		String theWeek = (String) ((SelectField) aContext.getField(CreateCommitteeMeetingSeriesComponent.FIELD_WEEK_OF_MONTH)).getSingleSelection();
		int theIWeek = Integer.parseInt("" + theWeek.charAt(theWeek.length() - 1));
		// Option 5 ("week5Last5") becomes -1, which DAY_OF_WEEK_IN_MONTH treats as the last such
		// weekday of the month.
		if (theIWeek == 5) {
			theIWeek = -1;
		}

		GregorianCalendar theCal = new GregorianCalendar();
		theCal.setTime(aStart);

		theCal.set(Calendar.DAY_OF_WEEK, theIDay);
		theCal.set(Calendar.DAY_OF_WEEK_IN_MONTH, theIWeek);

		// If the pattern's date in the start month falls before the start, the series begins in
		// the next month.
		if (theCal.getTime().before(aStart)) {
			theCal.add(Calendar.MONTH, 1);
			theCal.set(Calendar.DAY_OF_WEEK, theIDay);
			theCal.set(Calendar.DAY_OF_WEEK_IN_MONTH, theIWeek);
		}

		for (int theNumCreated = 0; (theNumCreated < MAX_NUM_CREATE) && (!theCal.getTime().after(anEnd)); theNumCreated++) {
			theDates.add(theCal.getTime());
			// The fields are set again after every add because adding months keeps the day of
			// month, not the weekday position, and the range check must see the pattern's date.
			theCal.add(Calendar.MONTH, aMonthTick);
			theCal.set(Calendar.DAY_OF_WEEK, theIDay);
			theCal.set(Calendar.DAY_OF_WEEK_IN_MONTH, theIWeek);
		}
		return theDates;
	}

	/**
	 * Fill the list of dates for weeks tick meetings.
	 * 
	 * @param aContext
	 *        the form used to read the meetings' information
	 * @param aStart
	 *        the first date of the interval
	 * @param anEnd
	 *        the last date of the interval
	 * @param aWeekTick
	 *        the number of weeks that should be added to generate the next meeting
	 * @return The dates, on which committee meetings should be held.
	 */	
	protected List<Date> fillWeekDates(FormContainer aContext, Date aStart, Date anEnd, int aWeekTick) {
		List<Date> theDates = new ArrayList<>();

		// The days are used in the order of their weekday numbers, Sunday first, as in the
		// calendar's week set below. The scan takes the first one that is not before the start's
		// weekday.
		List<String> theDays = CollectionUtil.dynamicCastView(String.class, ((SelectField) aContext.getField(CreateCommitteeMeetingSeriesComponent.FIELD_DAYS)).getSelection());
		List<Integer> theIDays = new ArrayList<>();

		String theDay;
		for (Iterator<String> theIt = theDays.iterator(); theIt.hasNext();) {
			theDay = theIt.next();
			theIDays.add(Integer.parseInt(String.valueOf(theDay.charAt(theDay.length() - 1))));
		}
		Collections.sort(theIDays);
		
		GregorianCalendar theCal = new GregorianCalendar();
		theCal.setFirstDayOfWeek(Calendar.SUNDAY);
		theCal.setTime(aStart);
		
		int theCurrDay = theCal.get(Calendar.DAY_OF_WEEK);
		int theStartIdx = -1;
		
		for (int i = 0; i < theIDays.size(); i++) {
			if (theIDays.get(i).intValue() >= theCurrDay) {
				theStartIdx = i;
				break;
			}
		}

		// Reached the end of the week; start over again
		if (theStartIdx == -1) {
			// No selected day remains in the start week, so the series begins with the first
			// selected day of the following week.
			theCal.add(Calendar.WEEK_OF_YEAR, 1);
			theStartIdx = 0;
		}
		
		int theNumCreated = 0;
		
		// The post-increment leaves the index on the next selected day. An empty selection would
		// make this get throw; the days field is mandatory in weekly mode.
		theCal.set(Calendar.DAY_OF_WEEK, theIDays.get(theStartIdx++).intValue());
		
		while ((theNumCreated < MAX_NUM_CREATE) && !theCal.getTime().after(anEnd)) {
			theDates.add(theCal.getTime());
			
			// After the last selected day of a week, the calendar jumps ahead by the interval in
			// weeks held in aWeekTick.
			if (theStartIdx == theIDays.size()) {
				theStartIdx = 0;
				theCal.add(Calendar.WEEK_OF_YEAR, aWeekTick);
			}
			theCal.set(Calendar.DAY_OF_WEEK, theIDays.get(theStartIdx++).intValue());
			theNumCreated++;
		}
				
		return theDates;
	}

	/**
	 * Gets the field with the given name and returns its value.
	 */
	protected <T> T getValueFromField(FormContainer aContext, String aKey) {
		FormField theField = (FormField) aContext.getMember(aKey);
		
		// Unchecked cast: the caller's target type must match the field's value type.
		return (T) theField.getValue();
	}
}
