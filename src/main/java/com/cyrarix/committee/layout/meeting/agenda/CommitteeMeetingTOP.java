package com.cyrarix.committee.layout.meeting.agenda;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.Logger;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.PolymorphicConfiguration;
import com.cyrarix.basic.config.annotation.defaults.ListDefault;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.GroupedDecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.knowledge.wrap.WrapperAccessor;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.AbstractResourceProvider;
import com.cyrarix.layout.Accessor;
import com.cyrarix.layout.LabelProvider;
import com.cyrarix.layout.basic.ThemeImage;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.model.CommandField;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.provider.MetaResourceProvider;
import com.cyrarix.layout.table.model.AbstractFieldProvider;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.mig.html.layout.ComponentName;
import com.cyrarix.mig.html.layout.DialogInfo;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.BoundHelper;
import com.cyrarix.tool.boundsec.OpenModalDialogCommandHandler;
import com.cyrarix.tool.boundsec.SimpleOpenDialog;
import com.cyrarix.tool.boundsec.simple.SimpleBoundCommandGroup;
import com.cyrarix.tool.execution.AlwaysExecutable;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.util.Utils;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper, holding a {@link DecisionMemo}s and its meta information regarding start- and end date
 * and duration.
 */
public class CommitteeMeetingTOP {

	/** The underlying memo. */
	private final DecisionMemo	memo;

	/** The underlying meeting. */
	private final CommitteeMeeting		meeting;

	/** The estimated start time of the memos TOP. */
	private Date						startDate;

	/** The estimated end time of the memos TOP. */
	private Date						endDate;

	// ------------------------- BEGIN: SETTABLE PROPERTIES -----------------------

	/** This TOPs duration (in min). */
	private Long						duration;

	/** A comment for this TOP in the current meeting. */
	private String						comment;

	/** The status of this TOP in the current meeting. */
	private FastListElement										state;

	// ------------------------- END: SETTABLE PROPERTIES -------------------------

	/**
	 * Creates a {@link CommitteeMeetingTOP}.
	 * 
	 * @param aMemo
	 *        The memo of the TOP. Must not be <code>null</code>.
	 */
	public CommitteeMeetingTOP(DecisionMemo aMemo) {
		// The memo's meeting must not be null, or the other constructor rejects it.
		this(aMemo.getMeeting(), aMemo);
	}

	/**
	 * Creates a {@link CommitteeMeetingTOP}.
	 * 
	 * @param aMeeting
	 *        The meeting containing the {@link DecisionMemo}
	 * @param aMemo
	 *        The memo of the TOP. Must not be <code>null</code>.
	 */
	public CommitteeMeetingTOP(CommitteeMeeting aMeeting, DecisionMemo aMemo) {
		// parameter checks.
		if (aMeeting == null) {
			throw new IllegalArgumentException("Given meeting is null");
		}
		if (aMemo == null) {
			throw new IllegalArgumentException("Given memo is null");
		}
		// Store members.
		this.meeting = aMeeting;
		this.memo = aMemo;
		// Initialize duration, comment and state from data base
		this.duration = this.memo.getDuration();
		// Duration, comment and state are copies; changes through the setters reach the memo only
		// via transferData().
		this.comment = this.memo.getString("decisionComment");
		this.state = memo.getState();
		// initialize start- and end date.
		this.startDate = calculateStart();
		// Must run after the start date is set and after duration and state are loaded, because
		// the end is derived from all three.
		this.endDate = calculateEnd();
	}

	/**
	 * The underlying {@link DecisionMemo}.
	 */
	public DecisionMemo getMemo() {
		return this.memo;
	}

	/**
	 * The underlying {@link CommitteeMeeting}.
	 */
	public CommitteeMeeting getMeeting() {
		return this.meeting;
	}

	/**
	 * The number of the TOP in this {@link CommitteeMeeting}.
	 */
	public String getTOPNr() {
		CommitteeMeeting theMeeting = getMeeting();
		DecisionMemo theMemo = getMemo();
		
		DecisionMemo theMemoGroup = null;
		int theCount = 0;
		char theSubCount = 0;
		
		// Numbers follow meeting order: each memo outside a group, and each group head, takes the
		// next main number; group members right after their head take letters. Example: [A,
		// G(group), G1, G2, B] gives A=1, G=2, G1=2.a, G2=2.b, B=3. Refused memos are counted as
		// well.
		for (DecisionMemo theCurrent : CollectionUtil.toList(theMeeting.getDecisionMemos())) {
			
			boolean isGrouped = theCurrent instanceof GroupedDecisionMemo;
			boolean isGroup = isGrouped && ((GroupedDecisionMemo) theCurrent).isGroup();
			// A member counts as in the group only while its head is the current group, so it must
			// follow the head without an ungrouped memo in between; otherwise it takes a main
			// number of its own.
			boolean isInGroup = isGrouped && !isGroup && theMemoGroup != null && theMemoGroup == ((GroupedDecisionMemo) theCurrent).getGroup();
			
			if (isGroup) {
				theMemoGroup = theCurrent;
				theSubCount = '`'; // 'a' - 1 as actually increased (see below).
			} else {
				if (!isGrouped || !isInGroup) {
					theMemoGroup = null;
					theSubCount = 0;
				}
			}
			if (isInGroup) {
				theSubCount++;
			} else {
				theCount++;
			}
			if (theCurrent == theMemo) {
				return theCount + (theSubCount >= 'a' ? "." + theSubCount : "");
			}
		}
		// Reached only when the memo is not among the meeting's memos.
		return "";
	}

	/**
	 * The estimated start date of this memos TOP.
	 */
	public Date getEstimatedStart() {
		return this.startDate;
	}

	/**
	 * The estimated end of this {@link DecisionMemo}'s TOP.
	 */
	public Date getEstimatedEnd() {
		return this.endDate;
	}

	/**
	 * The duration of this {@link DecisionMemo}'s TOP in minutes.
	 */
	public Long getDuration() {
		return this.duration;
	}

	/**
	 * A comment for this {@link DecisionMemo}'s TOP for this {@link CommitteeMeeting}.
	 */
	public String getComment() {
		return this.comment;
	}

	/**
	 * The state of this {@link DecisionMemo}'s TOP for this {@link CommitteeMeeting}.
	 */
	public FastListElement getState() {
		return this.state;
	}

	/**
	 * Whether this TOP should be on the agenda of the current meeting.
	 * 
	 * @see #isOnAgenda(FastListElement)
	 */
	public boolean isOnAgenda() {
		return isOnAgenda(getState());
	}

	/**
	 * Whether the given state represents, that aMemo is a TOP on the agenda.
	 * 
	 * @param aMemo
	 *        The memo to check.
	 * @return true, iff the given DecisionMemo is also a TOP (i.e. not refused), false otherwise.
	 */
	public boolean isOnAgenda(DecisionMemo aMemo) {
		return isOnAgenda(aMemo.getState());
	}

	/**
	 * Whether this TOP should overflow to the next {@link CommitteeMeeting}.
	 */
	public boolean isOverdue() {
		// Strictly after: a TOP ending exactly at the meeting end is not overdue.
		return getEstimatedEnd().after(this.meeting.getEnd());
	}

	/**
	 * Transfers all data to the underlying {@link DecisionMemo}.
	 * 
	 * @return true, if memos data has actually been modified.
	 */
	public boolean transferData() {
		boolean theResult = false;
		// Transfer comment, state and duration.
		theResult |= setValue("duration", getDuration());
		theResult |= setValue("decisionComment", getComment());
		theResult |= setValue("state", getState());
		// return result.
		return theResult;
	}

	/**
	 * Reschedule this TOP using the given times.
	 * 
	 * @param aStart
	 *        The new start time of this TOP.
	 * @param anEnd
	 *        The new end time of this TOP.
	 */
	public void reschedule(Date aStart, Date anEnd) {
		this.startDate = aStart;
		this.endDate = anEnd;
	}

	/**
	 * Sets the given attribute to the given value and returns the result.
	 */
	protected boolean setValue(String aKey, Object aValue) {
		Object theCurrent = this.memo.getValue(aKey);
		if (aValue instanceof Collection) {
			// Collections count as unchanged when they hold the same elements; the memo is written
			// only on a change.
			if (!CollectionUtil.containsSame((Collection) aValue, (Collection) theCurrent)) {
				this.memo.setValue(aKey, aValue);
				return true;
			}
		} else {
			if (!Utils.equals(aValue, theCurrent)) {
				this.memo.setValue(aKey, aValue);
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the given state represents, that aMemo is a TOP on the agenda.
	 */
	protected boolean isOnAgenda(FastListElement aState) {
		// Any state other than the refused one keeps the TOP on the agenda. The state must not be
		// null.
		return !"decisionMemo.state.agendaRefused".equals(aState.getName());
	}

	/**
	 * Calculates the estimated start date of our memos TOP.
	 */
	protected Date calculateStart() {
		CommitteeMeeting theMeeting = getMeeting();
		DecisionMemo theMemo = getMemo();
		// Iterate and add duration of all TOPs taking place before our memos TOP.
		long theDuration = 0;
		// Adds the durations of all on-agenda memos before this one; memos without a duration and
		// refused memos add nothing. Example: meeting start 9:00, earlier TOPs of 30 and 45 min
		// give a start of 10:15. If the memo is not found, every memo's duration is summed.
		for (DecisionMemo theCurrent : CollectionUtil.toList(theMeeting.getDecisionMemos())) {
			if (theCurrent == theMemo) {
				break;
			}
			Long theCurrDur = theCurrent.getDuration();
			if ((theCurrDur != null) && this.isOnAgenda(theCurrent)) {
				theDuration += theCurrDur;
			}
		}
		// get start time of current meeting and return.
		return DateUtil.addMinutes(theMeeting.getStart(), (int) theDuration);
	}

	/**
	 * Calculates the estimated end date of our memos TOP.
	 */
	protected Date calculateEnd() {
		Long theDuration = this.getDuration();
		// A refused TOP or one without a duration has zero length: its end equals its start.
		return (theDuration == null || !isOnAgenda()) ? this.getEstimatedStart() : DateUtil.addMinutes(this.getEstimatedStart(), theDuration.intValue());
	}

	/**
	 * Sets the duration of our memos TOP and recomputes its estimated end.
	 */
	protected void setDuration(Long aDuration) {
		this.duration = aDuration;
		// Only this TOP's end is recomputed; its start and the times of other TOPs keep their
		// values until rescheduled or rebuilt.
		this.endDate = this.calculateEnd();
	}

	/**
	 * Sets a comment for our memos TOP and this {@link CommitteeMeeting}.
	 */
	protected void setComment(String aComment) {
		this.comment = aComment;
	}

	/**
	 * Sets the state of our memos TOP for this {@link CommitteeMeeting}.
	 */
	protected void setState(FastListElement aState) {
		this.state = aState;
	}

	/**
	 * The actual tops of the given meeting
	 * @param aMeeting The {@link CommitteeMeeting} to get the TOPs for.
	 * @return all possible TOPs for the given {@link CommitteeMeeting}
	 */
	public static List<CommitteeMeetingTOP> getTOPs(CommitteeMeeting aMeeting) {
		List<CommitteeMeetingTOP> theResult = new ArrayList<>();
		// One TOP per memo, refused memos included; each computes its own times from the meeting's
		// current memos.
		for (DecisionMemo theMemo : aMeeting.getDecisionMemos()) {
			theResult.add(new CommitteeMeetingTOP(aMeeting, theMemo));
		}
		return theResult;
	}

	/**
	 * The {@link Accessor} for {@link CommitteeMeetingTOP}s.
	 * 
	 */
	public static class CommitteeMeetingTOPAccessor <T extends CommitteeMeetingTOP> implements Accessor<T>{

		/** The singleton instance of this {@link Accessor} */
		public static final CommitteeMeetingTOPAccessor<CommitteeMeetingTOP> INSTANCE =
			new CommitteeMeetingTOPAccessor<>();

		/** The attribute name of <code>_topNr</code> */
		public static final String VALUE_TOP_NR = "_topNr";

		/** The attribute name of <code>_duration</code> */
		public static final String VALUE_DURATION = "_duration";

		/** The attribute name of <code>_estimatedStart</code> */
		public static final String VALUE_ESTIMATED_START = "_estimatedStart";

		/** The attribute name of <code>_estimatedEnd</code> */
		public static final String VALUE_ESTIMATED_END = "_estimatedEnd";

		/** The attribute name of <code>_isOverdue</code> */
		public static final String VALUE_IS_OVERDUE = "_isOverdue";

		/** The attribute name of <code>_comment</code> */
		public static final String VALUE_COMMENT = "_comment";

		/** The attribute name of <code>_state</code> */
		public static final String VALUE_STATE = "_state";

		/** The attribute name of <code>memo</code> */
		public static final String VALUE_MEMO = "memo";

		/** The attribute name of <code>_details</code> */
		public static final String VALUE_OPENER = "_details";

		/**
		 * @see WrapperAccessor
		 * @see Accessor#getValue(Object, String)
		 */
		@Override
		public Object getValue(T anObject, String aProperty) {
			// First check, if this is a special property, processed by this
			// Accessor.
			if (VALUE_ESTIMATED_START.equals(aProperty)) {
				return anObject.getEstimatedStart();
			}
			if (VALUE_ESTIMATED_END.equals(aProperty)) {
				return anObject.getEstimatedEnd();
			}
			if (VALUE_TOP_NR.equals(aProperty)) {
				return anObject.getTOPNr();
			}
			if (VALUE_IS_OVERDUE.equals(aProperty)) {
				return anObject.isOverdue();
			}
			if (VALUE_DURATION.equals(aProperty)) {
				return anObject.getDuration();
			}
			if (VALUE_COMMENT.equals(aProperty)) {
				return anObject.getComment();
			}
			if (VALUE_STATE.equals(aProperty)) {
				return anObject.getState();
			}
			if (VALUE_MEMO.equals(aProperty)) {
				return anObject.getMemo();
			}
			// Memos belonging to a group get a "- " prefix so that they show indented under their
			// group.
			if ("name".equals(aProperty)) {
				String prefix = "";
				if(anObject.getMemo() instanceof GroupedDecisionMemo) {
					final GroupedDecisionMemo decisionMemo = (GroupedDecisionMemo) anObject.getMemo();
					if(decisionMemo.getGroup() != null)
						prefix = "- ";
				}
				return prefix + WrapperAccessor.INSTANCE.getValue(anObject.getMemo(), aProperty);
			}
			// default: Return value as defined in DecisionMemo.
			return WrapperAccessor.INSTANCE.getValue(anObject.getMemo(), aProperty);
		}

		/**
		 * @see WrapperAccessor
		 * @see Accessor#setValue(Object, String, Object)
		 */
		@Override
		public void setValue(T anObject, String aProperty, Object aValue) {
			if (VALUE_DURATION.equals(aProperty)) {
				anObject.setDuration((Long) aValue);
			} else if (VALUE_COMMENT.equals(aProperty)) {
				anObject.setComment((String) aValue);
			} else if (VALUE_STATE.equals(aProperty)) {
				// The state may arrive as a collection, for example from a selection, so its
				// single element is used.
				anObject.setState((FastListElement) CollectionUtil.getSingleValueFrom(aValue));
			} else {
				// Unknown properties are read-only here; the value is dropped with only a warning.
				Logger.warn("Cannot set value for '" + aProperty + "' to CommitteeMeetingTOP!", CommitteeMeetingTOPAccessor.class);
			}
		}
	}

	/**
	 * {@link Format} for Duration.
	 * 
	 */
	public static class DurationFormat extends Format {

		/** 
		 * @see java.text.Format#parseObject(java.lang.String, java.text.ParsePosition)
		 */
		@Override
		public Object parseObject(String aSource, ParsePosition aPos) {
			// Empty input yields null without touching the parse position.
			if (StringServices.isEmpty(aSource)) {
				return null;
			}
			String theSource = aSource.trim();
			try {
				// Expects "H:MM" and returns minutes. Example: "1:30" gives 60 + 30 = 90. Without
				// a colon the index is -1 and substring fails, which ends in the error branch.
				int theDel = theSource.indexOf(':'); 
				String theHStr = theSource.substring(0, theDel);
				String theMStr = theSource.substring(theDel + 1);
				long theHour = Long.parseLong(theHStr) * 60;
				long theMin = Long.parseLong(theMStr);
				aPos.setIndex(theSource.length());
				aPos.setErrorIndex(-1);
				return Long.valueOf(theHour + theMin);
			} catch (Exception ex) {
				// Any malformed part, including a non-numeric hour or minute, marks an error at
				// index 0.
				aPos.setErrorIndex(0);
				return null;
			}
		}

		/** 
		 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
		 */
		@Override
		public StringBuffer format(Object aNumber, StringBuffer toAppendTo, FieldPosition aPos) {
			Long theNumber = (Long) aNumber;
			if (theNumber != null) {
				// Splits minutes into hours and minutes. Example: 90 gives "01:30"; a null value
				// appends nothing.
				long theHour = theNumber / 60;
				long theMin = theNumber % 60;
				NumberFormat theFormat = new DecimalFormat("00");
				toAppendTo.append(theFormat.format(theHour)).append(':').append(theFormat.format(theMin));
			}
			return toAppendTo;
		}
	}

	/**
	 * {@link LabelProvider} for {@link CommitteeMeetingTOP}.
	 * 
	 */
	public static class CommitteeMeetingTOPLabelProvider implements LabelProvider {

		public static final CommitteeMeetingTOPLabelProvider INSTANCE = new CommitteeMeetingTOPLabelProvider();

		@Override
		public String getLabel(Object object) {
			// The label is taken from the original object before a plain memo is wrapped.
			String label = MetaResourceProvider.INSTANCE.getLabel(object);

			/* The given object may be either a {@link DecisionMemo} or a
			 * {@link CommitteeMeetingTOP}. Wrapping plain memos guarantees that the TOP number
			 * is always displayed.
			 */
			if (object instanceof DecisionMemo) {
				// Wrapping uses the memo's own meeting, so the memo must belong to one.
				object = new CommitteeMeetingTOP((DecisionMemo) object);
			}

			if (object instanceof CommitteeMeetingTOP) {
				CommitteeMeetingTOP top = (CommitteeMeetingTOP) object;

				String topNr = top.getTOPNr();
				// No prefix when the memo is not found in its meeting's list.
				if (!StringServices.isEmpty(topNr)) {
					label = topNr + " " + label;
				}
			}
			return label;
		}

	}

	/**
	 * {@link ResourceProvider} for {@link Date}s where only time will be shown.
	 * 
	 * Uses a {@link HTMLFormatter}.
	 * 
	 * @see #getType(Object)
	 */
	public static class ShortTimeResourceProvider extends AbstractResourceProvider {
		
		/** 
		 * @see com.cyrarix.layout.ResourceProvider#getLabel(java.lang.Object)
		 */
		@Override
		public String getLabel(Object anObject) {
			return HTMLFormatter.getInstance().getShortTimeFormat().format(anObject);
		}

		/** 
		 * @see com.cyrarix.layout.TypedResourceProvider#getType(java.lang.Object)
		 */
		@Override
		public String getType(Object anObject) {
			// Every value is reported as a date, whatever the object is.
			return Date.class.getName();
		}
	}

	/**
	 * {@link FieldProvider} used for opening the actual TOP as given from the model.
	 */
	public static class OpenerField extends AbstractFieldProvider {
	
		private static final ThemeImage OPEN = Icons.MOVE_ROW_UP;
	
		private static final ThemeImage OPEN_DISABLED = Icons.MOVE_ROW_UP_DISABLED;
	
		private final ComponentName _dialogName;
	
		private final ComponentName _pagerName;
	
		private final ComponentName _dialogParentName;
	
		/** A default {@link OpenerField}. */
		public static final OpenerField INSTANCE = newOpenerField(
			ComponentName.newName("committeeagendaTopDialog"),
			ComponentName.newName("committeeagendaTopPager"),
			ComponentName.newName("committeeMeeting_content"));
	
		private OpenerField(
				ComponentName dialogName,
				ComponentName pagerName,
				ComponentName dialogParentName) {
			_dialogName = dialogName;
			_pagerName = pagerName;
			_dialogParentName = dialogParentName;
		}
	
		@Override
		public FormMember createField(Object aModel, Accessor anAccessor, String aProperty) {
			final DecisionMemo memo = ((CommitteeMeetingTOP) aModel).getMemo();
			final CommandField field = createField(aProperty, memo);
	
			// The command itself is always executable; users without view permission on the memo
			// get a disabled field instead.
			boolean mayView = CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter().accept(memo);
			if (!mayView) {
				field.setDisabled(true);
			}
			return field;
		}
	
		/**
		 * Creates a command field opening the detail dialog for a particular field name and a
		 * {@link DecisionMemo}.
		 * 
		 * @param fieldName
		 *            The field name.
		 * @param model
		 *            The memo to show in the dialog.
		 */
		public CommandField createField(String fieldName, DecisionMemo model) {
			OpenerCommand.Config config =
				(OpenerCommand.Config) AbstractCommandHandler.createConfig(OpenerCommand.class, "simpleDialog");
			config = (OpenerCommand.Config) AbstractCommandHandler.updateGroup(config, SimpleBoundCommandGroup.SYSTEM);
			config.setDialogName(_dialogName);
			AbstractCommandHandler.updateResourceKey(config, I18NConstants.OPEN_DETAIL_DIALOG);
			SimpleOpenDialog theCommand = (SimpleOpenDialog) AbstractCommandHandler.newInstance(config);
	
			// Finally create command field using this command.
			final Map<String, Object> args = new HashMap<>();
			// These arguments tell the command which dialog to open, which component to update and
			// which memo to show.
			args.put("dialog", _dialogName);
			args.put("component", _pagerName);
			args.put("model", model);
	
			// The dialog parent is looked up by name under the root component, which must be a
			// LayoutComponent.
			LayoutComponent dialogParent =
				((LayoutComponent) BoundHelper.getInstance().getRootChecker()).getComponentByName(_dialogParentName);
			CommandField field = FormFactory.newCommandField(fieldName, theCommand, dialogParent, args);
			field.setResources(I18NConstants.OPEN);
			field.setImage(OPEN);
			field.setNotExecutableImage(OPEN_DISABLED);
			field.setNotExecutableReasonKey(com.cyrarix.tool.execution.I18NConstants.ERROR_NO_PERMISSION);
			field.setInheritDeactivation(false);
			return field;
		}
	
		/**
		 * Creates a new {@link OpenerField}.
		 * 
		 * @param dialogName
		 *            The dialog to open.
		 * @param pagerName
		 *            The pager to update.
		 * @param dialogParentName
		 *            The parent name.
		 */
		public static OpenerField newOpenerField(
				ComponentName dialogName,
				ComponentName pagerName,
				ComponentName dialogParentName) {
			return new OpenerField(dialogName, pagerName, dialogParentName);
		}
	
		/**
		 * {@link Command} for opening the actual TOP as given from the model.
		 */
		public static class OpenerCommand extends SimpleOpenDialog {
	
			/** Configuration interface for the {@link OpenerCommand}. */
			public interface Config extends OpenModalDialogCommandHandler.Config {

				/**
				 * With this default the command carries no executability check of its own; access
				 * control happens in createField(Object, Accessor, String).
				 */
				@ListDefault({ AlwaysExecutable.class })
				List<PolymorphicConfiguration<? extends ExecutabilityRule>> getExecutability();

			}

			/**
			 * @param context
			 *        The instantiation context.
			 * @param config
			 *        The configuration.
			 */
			public OpenerCommand(InstantiationContext context, OpenerCommand.Config config) {
				super(context, config);
			}

			/**
			 * Uses the label of the meeting as title, if the opener shows a
			 * {@link CommitteeMeeting}.
			 */
			@Override
			public ResKey createDialogTitle(
					LayoutComponent aDialogOpener,
					LayoutComponent aDialogContent,
					DialogInfo aDialogInfo) {
				Object theModel = aDialogOpener.getModel();
				// Only a meeting opener gets the meeting label as title; other openers keep the
				// default title.
				if (theModel instanceof CommitteeMeeting) {
					return ResKey.text(MetaResourceProvider.INSTANCE.getLabel(theModel));
				}
				return super.createDialogTitle(aDialogOpener, aDialogContent, aDialogInfo);
			}
		}
	
	}

}
