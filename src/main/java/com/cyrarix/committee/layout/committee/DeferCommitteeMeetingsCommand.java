package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionUtil;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * Command for defering a selectable set of {@link CommitteeMeeting}s, i.e. moving them in time.
 */
public class DeferCommitteeMeetingsCommand extends AbstractApplyCommandHandler {

	/** Command name */
	public static final String COMMAND_ID = "deferMeetings";

	/**
	 * Creates a {@link DeferCommitteeMeetingsCommand}.
	 */
	public DeferCommitteeMeetingsCommand(InstantiationContext context, Config config) {
		super(context, config);
	}
	
	/**
	 * Closes the dialog from which this command is executed.
	 */
	protected void closeDialog(LayoutComponent aComp) {
		if (aComp.openedAsDialog()) {
			aComp.closeDialog();
		}
	}

	/**
	 * Adjusts the start and end dates of the selected meetings according to the
	 * given form context information.
	 */
	@Override
	protected boolean storeChanges(LayoutComponent aComponent, FormContext aContext, Object someArguments) {
		// Each selected meeting keeps its dates and only gets the new hour and minute.
		List<CommitteeMeeting> theMeetings = CollectionUtil.dynamicCastView(CommitteeMeeting.class, ((SelectField) aContext.getMember("meetings")).getSelection());
		Date theStart = (Date) ((FormField) aContext.getMember("start")).getValue();
		Date theEnd = (Date) ((FormField) aContext.getMember("end")).getValue();

		for (CommitteeMeeting committeeMeeting : theMeetings) {
			// The start time is applied to the start date and the end time to the end date, so a
			// meeting spanning several days keeps its number of days.
			committeeMeeting.setStartEnd(
				adjustTime(theStart, committeeMeeting.getStart()), 
				adjustTime(theEnd, committeeMeeting.getEnd()));
			
			ModelTrackingService.sendModifyEvent(committeeMeeting, committeeMeeting.getOwner());
		}
		return true;
	}

	/** Replace hour and minute of {@code aDate} by the hour and minute of {@code time}. */
	public static Date adjustTime(Date time, Date aDate) {
		// Seconds and milliseconds of aDate are kept. Both calendars use the default time
		// zone, so hours are read and written in the same zone.
		GregorianCalendar theCal = new GregorianCalendar();
		theCal.setTime(aDate);
		GregorianCalendar theMCal = new GregorianCalendar();
		theMCal.setTime(time);
		
		theCal.set(Calendar.HOUR_OF_DAY, theMCal.get(Calendar.HOUR_OF_DAY));
		theCal.set(Calendar.MINUTE, theMCal.get(Calendar.MINUTE));
		
		return theCal.getTime();
	}
	
	/**
	 * Updates the dialog parent component.
	 */
	@Override
	protected void updateComponent(LayoutComponent aComponent, FormContext formContext, Object someArguments) {
		// The dialog parent is refreshed instead of the dialog itself. It must be a FormComponent,
		// or the cast fails.
		super.updateComponent((FormComponent) aComponent.getDialogParent(), formContext, someArguments);
	}

	@Override
	public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object model,
			Map<String, Object> someArguments) {
		HandlerResult result =
			super.handleCommand(aContext, aComponent, model, someArguments);
		// The dialog closes only on success, so on failure it stays open with its input.
		if (result.isSuccess()) {
			closeDialog(aComponent);
		}
		return result;
	}

	/**
	 * Implements the {@link ExecutabilityRule} disabling the command, if the given committee has no
	 * pending meetings.
	 */
	public static class NoDeferrableMeetings implements ExecutabilityRule {

		/** Singleton {@link NoDeferrableMeetings} instance */
		public static final ExecutabilityRule INSTANCE = new NoDeferrableMeetings();

		/**
		 * @see com.cyrarix.tool.execution.ExecutabilityRule#isExecutable(com.cyrarix.mig.html.layout.LayoutComponent,
		 *      java.lang.Object, java.util.Map)
		 */
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
			// The model must be a Committee, otherwise the cast throws.
			Committee committee = (Committee) model;

			// A null or empty list of pending meetings disables the command.
			if (CollectionUtil.isEmptyOrNull(DecisionUtil.getPendingMeetings(committee))) {
				return ExecutableState.createDisabledState(I18NConstants.NO_DEFERRABLE_MEETINGS);
			}
			return ExecutableState.EXECUTABLE;
		}

	}

}
