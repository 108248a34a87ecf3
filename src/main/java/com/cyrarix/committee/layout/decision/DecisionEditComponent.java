package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.col.ListBuilder;
import com.cyrarix.basic.col.MapBuilder;
import com.cyrarix.basic.col.TypedAnnotatable;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.committee.layout.attachment.AttachmentData;
import com.cyrarix.committee.layout.attachment.AttachmentTableAccessor;
import com.cyrarix.committee.model.attachment.Attachment;
import com.cyrarix.committee.model.attachment.AttachmentAware;
import com.cyrarix.committee.model.attachment.AttachmentFactory;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.decision.DecisionUtil;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.model.meeting.MeetingCalculator;
import com.cyrarix.committee.util.PublicDelete;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.form.component.DefaultApplyAttributedCommandHandler;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.knowledge.wrap.AbstractWrapper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.LabelProvider;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.layout.form.component.SwitchEditCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.FormGroup;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.model.StringField;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.table.SortConfigFactory;
import com.cyrarix.layout.table.TableModel;
import com.cyrarix.layout.table.model.FormTableModel;
import com.cyrarix.layout.table.model.ObjectTableModel;
import com.cyrarix.layout.table.model.TableConfiguration;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.annotate.Visibility;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.util.Resources;
import com.cyrarix.util.error.TopLogicException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * {@link LayoutComponent} to edit a {@link DecisionMemo}.
 *
 */
public class DecisionEditComponent extends EditAttributedComponent {

	/**
	 * Name of the (new) {@link CommitteeMeeting} select field.
	 */
	public static final String NEW_MEETING = "newMeeting";

	private static final String INFO = "info";

	private static final String HELP_STATE = "helpState";

	private static final String DECISION = "decision";

	/**
	 * Name of the attachment table in the created {@link FormContext}
	 */
	public static final String ATTACHMENT_TABLE = "attachmentTable";

	/**
	 * Column names within the {@link #createTableModel(Wrapper) table}.
	 */
	public static final String[] COLUMN_NAMES = { "name", "attachments" };

	private static final TypedAnnotatable.Property<StateListener> STATE_LISTENER =
		TypedAnnotatable.property(StateListener.class, "stateListener");

	private static final String HELP_STATE_AUTOMATICALLY = "helpStateAutomatically";

	private static final String HELP_STATE_MANUAL = "helpStateManual";

	private static final String HELP_STATE_SKIPPED = "helpStateSkipped";

	private static final String HELP_STATE_ACCEPTED = "helpStateAccepted";

	private static final String HELP_STATE_REFUSED = "helpStateRefused";

	/**
	 * Mapping of state to possible following state.
	 * 
	 * Representation of directed graph <code>G = (V,E)</code> where <code>V</code> are the possible
	 * states and the mapping from one vertex to an adjunct vertex in the graph represents an edge in <code>E</code>.
	 * 
	 */
	@SuppressWarnings("javadoc")
	static Map<String, List<String>> STATE_TO_STATE_MAPPING =
		new FLMapBuilder()
			.putAsOptions("decisionMemo.state.automaticallyOpen",
				"decisionMemo.state.automaticallyAssigned")
			.toMap();

	/**
	 * Creates a {@link DecisionEditComponent} from a {@link Config}.
	 * 
	 * @param context
	 *        The context to create from.
	 * @param someAttrs
	 *        The configuration.
	 * @throws ConfigurationException
	 *         Iff something goes wrong.
	 */
	public DecisionEditComponent(InstantiationContext context, DecisionEditComponent.Config someAttrs)
			throws ConfigurationException {
		super(context, someAttrs);
	}

	protected String getMetaElementName() {
		return "DecisionMemo.all";
	}

	@Override
	public FormContext createFormContext(boolean newMode, Wrapper attributed) {
		FormContext theContext = super.createFormContext(newMode, attributed);

		ObjectTableModel objectTableModel = createTableModel(attributed);
		FormGroup theGroup = new FormGroup("theRowGroup", getResPrefix());
		theContext.addMember(theGroup);

		FormTableModel formTableModel = new FormTableModel(objectTableModel, theGroup);
		TableField tableField = FormFactory.newTableField(ATTACHMENT_TABLE, formTableModel, true);
		// The table is display-only; rows cannot be selected.
		tableField.setSelectable(false);

		theContext.addMember(tableField);
		// Rows are initially sorted ascending by name.
		tableField.getViewModel().setSortOrder(Collections.singleton(SortConfigFactory.ascending("name")));

		// The help state starts with no options. The initial State fills them in and sets the
		// selection.
		SelectField theHelpState = FormFactory.newSelectField(HELP_STATE, Collections.emptyList(), false, null, false);
		theHelpState.setOptionLabelProvider(new LabelProvider() {
			@Override
			public String getLabel(Object object) {
				// Each option is a help-state key string and is looked up as a resource key.
				return Resources.getInstance().getString(I18NConstants.DECISION_MEMO.key(String.valueOf(object)));
			}
		});
		DecisionMemo memo = (DecisionMemo) attributed;

		// The decision field offers only the three decided states.
		List<FastListElement> theDescisions = new ArrayList<>();
		theDescisions.add(FastListElement.getElementByName("decisionMemo.state.deferred"));
		theDescisions.add(FastListElement.getElementByName("decisionMemo.state.approved"));
		theDescisions.add(FastListElement.getElementByName("decisionMemo.state.rejected"));

		// All fields must be in the context before the StateListener is created, because it and
		// the State classes look them up by name.
		theContext.addMember(theHelpState);
		theContext.addMember(FormFactory.newSelectField(DECISION, theDescisions, false, null, false));
		theContext.addMember(FormFactory.newStringField(INFO, "", true));
		theContext.addMember(FollowUpMeetingManager.getInstance().createFollowUpField(NEW_MEETING, memo));

		StateListener theStateListener = new StateListener(theContext);
		// The listener has to be stored in the context before setState runs, because every State
		// constructor reads it back through getStateListener and re-registers it on the help state
		// and new meeting fields; if the order is swapped, the first State captures null.
		theContext.set(STATE_LISTENER, theStateListener);

		// The initial State is built while the listener's working flag is set, so field values
		// written during construction are not treated as user changes.
		theStateListener.setState(theContext);

		return theContext;
	}

	static private SelectField getMeetingMember(FormContext aContext) {
		try {
			DecisionMemo memo = getDecisionMemo(aContext);
			// The meeting field's name is derived from the memo's type, so a type without a
			// "meeting" part fails with TopLogicException.
			String meetingFormMemberName = getFormMemberName(memo, "meeting");
			return (SelectField) aContext.getMember(meetingFormMemberName);
		} catch (NoSuchAttributeException ex) {
			throw new TopLogicException(DecisionEditComponent.class, "Problem to get form member", ex);
		}
	}

	/** 
	 * This retrieves and converts the member, for easier usage 
	 */
	private static SelectField getNewMeetingMember(FormContext aContext) {
		return (SelectField) aContext.getMember(NEW_MEETING);
	}

	/** 
	 * This retrieves and converts the member, for easier usage 
	 */
	private static SelectField getDecisionMember(FormContext aContext) {
		return (SelectField) aContext.getMember(DECISION);
	}

	/** 
	 * This retrieves and converts the member, for easier usage 
	 */
	private static StateListener getStateListener(FormContext aContext) {
		return aContext.get(STATE_LISTENER);
	}

	/** 
	 * This retrieves and converts the member, for easier usage 
	 */
	private static SelectField getHelpStateMember(FormContext aContext) {
		return (SelectField) aContext.getMember(HELP_STATE);
	}

	/** 
	 * This retrieves and converts the member, for easier usage 
	 */
	private static StringField getInfoFieldMember(FormContext aContext) {
		return (StringField) aContext.getMember(INFO);
	}

	/** 
	 * This retrieves and converts the member, for easier usage 
	 */
	private static DecisionMemo getDecisionMemo(FormContext aContext) {
		// The edited memo is read from the "_self" select field, not from the component model.
		SelectField memoField = (SelectField) aContext.getMember("_self");
		return (DecisionMemo) memoField.getSingleSelection();
	}

	/**
	 * Several memo states share one help state. Example: deferred, approved, rejected and
	 * agendaAccepted all map to the accepted help state. Any unknown name throws.
	 */
	private static String getHelpState(String stateName) {
		if ("decisionMemo.state.automaticallyOpen".equals(stateName)) {
			return HELP_STATE_AUTOMATICALLY;
		} else if ("decisionMemo.state.automaticallyAssigned".equals(stateName)) {
			return HELP_STATE_AUTOMATICALLY;
		} else if ("decisionMemo.state.manualOpen".equals(stateName)) {
			return HELP_STATE_MANUAL;
		} else if ("decisionMemo.state.manualAssigned".equals(stateName)) {
			return HELP_STATE_MANUAL;
		} else if ("decisionMemo.state.skipped".equals(stateName)) {
			return HELP_STATE_SKIPPED;
		} else if ("decisionMemo.state.deferred".equals(stateName)) {
			return HELP_STATE_ACCEPTED;
		} else if ("decisionMemo.state.approved".equals(stateName)) {
			return HELP_STATE_ACCEPTED;
		} else if ("decisionMemo.state.rejected".equals(stateName)) {
			return HELP_STATE_ACCEPTED;
		} else if ("decisionMemo.state.agendaAccepted".equals(stateName)) {
			return HELP_STATE_ACCEPTED;
		} else if ("decisionMemo.state.agendaRefused".equals(stateName)) {
			return HELP_STATE_REFUSED;
		} else {
			throw new TopLogicException(DecisionEditComponent.class, "can not get help state for " + stateName);
		}
	}

	@Override
	protected void postProcessFormMember(String aName, FormMember aMember, TLStructuredTypePart aMA, TLObject anAttributed,
			AttributeUpdate anUpdate, AttributeFormContext aContext) {
		super.postProcessFormMember(aName, aMember, aMA, anAttributed, anUpdate, aContext);
		if ("meeting".equals(aName)) {
			SelectField field = (SelectField) aMember;
			DecisionMemo memo = (DecisionMemo) anAttributed;
			Committee committee = memo.getCommittee();
			// The options are limited to the unmemorized meetings for the memo's target and
			// committee, sorted by start date. The comparator expects every meeting to have a
			// start.
			List<CommitteeMeeting> meetings = DecisionUtil.getUnmemorizedMeetings(memo.getTarget(), committee);
			field.setOptionComparator(new Comparator<Meeting>() {

				@Override
				public int compare(Meeting o1, Meeting o2) {
					return o1.getStart().compareTo(o2.getStart());
				}
			});
			field.setOptions(meetings);

			/* Enable the field */
			field.setImmutable(false);
			field.setDisabled(false);
		}
	}

	/**
	 * Generate the table model, from a <code>DecisionMemo</code>, to display the attachments of
	 * the correct type of assessments.
	 * 
	 * @param model
	 *        The {@link Wrapper} containing the {@link DecisionMemo}
	 */
	private ObjectTableModel createTableModel(Wrapper model) {
		// Models that are not a DecisionMemo get no table model.
		if (model instanceof DecisionMemo) {
			DecisionMemo theMemo = (DecisionMemo) model;
			Wrapper target = theMemo.getTarget();

			List<AttachmentData> elements = new ArrayList<>();
			if (target instanceof AttachmentAware) {
				AttachmentAware attachmentAware = (AttachmentAware) target;

				// One row is created for each attachment kind of the target for the memo's
				// meeting. A target that is not AttachmentAware yields an empty table.
				for (String attachmentType : attachmentAware.getAttachmentKinds(theMemo.getMeeting())) {
					elements.add(new AttachmentData(theMemo, target, attachmentType));
				}
			}

			TableConfiguration config = TableConfiguration.table();
			config.getDefaultColumn().setAccessor(new AttachmentTableAccessor());
			this.adaptTableConfiguration(ATTACHMENT_TABLE, config);
			return new ObjectTableModel(COLUMN_NAMES, config, elements);
		} else {
			return null;
		}
	}

	@Override
	protected Visibility getAttributeVisibility(TLStructuredTypePart attribute) {
		String attributeName = attribute.getName();
		// These attributes are shown but never edited directly; the state, for example, is written
		// only by the apply handler.
		if ("committee".equals(attributeName)
			|| "state".equals(attributeName)
			|| "target".equals(attributeName)
			|| "decisionDate".equals(attributeName)
			|| "submissionDate".equals(attributeName)) {
			return Visibility.READ_ONLY;
		}
		return super.getAttributeVisibility(attribute);
	}

	private static String getFormMemberName(DecisionMemo memo, String attributeName)
			throws NoSuchAttributeException {
		TLStructuredTypePart attribute = memo.tType().getPart(attributeName);
		return MetaAttributeGUIHelper.getAttributeID(attribute, memo);
	}

	/**
	 * Returns the attributes names, which should be excluded in the UI.
	 * 
	 * @return never null.
	 */
	@Override
	public List<String> getExcludeListForUI() {
		// The parent's list is copied before entries are added to it.
		List<String> theList = new ArrayList<>(super.getExcludeListForUI());
		theList.add("attachments");
		theList.add("isManual");
		theList.add("successors");
		theList.add("scenarioElement");
		theList.add("followUp");
		theList.add("targetType");
		theList.add("followUpFrom");
		theList.add("state");
		return theList;
	}

	/**
	 * Rebuilds the form when a {@link GovernedTask} of the current memo's target is created.
	 */
	@Override
	protected boolean receiveModelCreatedEvent(Object aModel, Object someChangedBy) {
		boolean result = super.receiveModelCreatedEvent(aModel, someChangedBy);
		if (aModel instanceof GovernedTask) {
			DecisionMemo memo = (DecisionMemo) getModel();
			// The form is rebuilt only for tasks whose holder is this memo's target, so their data
			// shows up; other creations fall back to the parent's result.
			if (memo != null && ((GovernedTask) aModel).getHolder() == memo.getTarget()) {
				removeFormContext();
				invalidate();
				return true;
			}
		}
		return result;
	}

	/**
	 * Configuration of the {@link DecisionEditComponent}.
	 */
	public interface Config extends EditAttributedComponent.Config {

		/**
		 * These defaults must match the command IDs of the handlers declared in this class.
		 */
		@StringDefault("applyDecisionMemo")
		String getApplyCommand();

		@StringDefault("deleteDecisionMemo")
		String getDeleteCommand();

		@StringDefault("decisionSwitchEdit")
		String getEditCommand();
	}

	/**
	 * Helper class which has an {@link #valueChanged(FormField, Object, Object) value listener} for
	 * {@link DecisionMemo#getState() state changes} of the {@link DecisionMemo}.
	 * 
	 * During one step only one value may change, else the delivered {@link Object oldValue} may no
	 * longer be true!
	 * 
	 */
	private static class StateListener implements ValueListener {

		private State state;
		private boolean working;
		private final StringField infoField;

		/**
		 * Registers this listener at the meeting, help state and decision fields.
		 */
		public StateListener(FormContext aContext) {
			// The info field is looked up once and reused for every change.
			infoField = getInfoFieldMember(aContext);
			// Every field change goes through this one listener, so only one value may change per
			// step.
			getMeetingMember(aContext).addValueListener(this);
			getHelpStateMember(aContext).addValueListener(this);
			getDecisionMember(aContext).addValueListener(this);
		}

		/**
		 * returns the new {@link DecisionMemo#getState() state} of the {@link DecisionMemo}.
		 * 
		 */
		public FastListElement getStateAsFastListElement() {
			return state.getStateAsFastListElement();
		}

		/**
		 * Initializes the {@link State} from the current state of the {@link DecisionMemo}.
		 */
		private void setState(FormContext aContext) {
			DecisionMemo memo = getDecisionMemo(aContext);
			String stateName = memo.getState().getName();

			// While working is true, valueChanged ignores all events, so building the initial
			// State cannot trigger a transition.
			working = true;
			if ("decisionMemo.state.automaticallyOpen".equals(stateName)) {
				state = new AutomaticallyOpen(aContext);
			} else if ("decisionMemo.state.automaticallyAssigned".equals(stateName)) {
				state = new AutomaticallyAssigned(aContext);
			} else if ("decisionMemo.state.manualOpen".equals(stateName)) {
				state = new ManualOpen(aContext);
			} else if ("decisionMemo.state.manualAssigned".equals(stateName)) {
				state = new ManualAssigned(aContext);
			} else if ("decisionMemo.state.skipped".equals(stateName)) {
				state = new Skip(aContext, "decisionMemo.state.automaticallyOpen");
			} else if ("decisionMemo.state.deferred".equals(stateName)) {
				state = new Deferred(aContext);
			} else if ("decisionMemo.state.approved".equals(stateName)) {
				state = new Approved(aContext);
			} else if ("decisionMemo.state.rejected".equals(stateName)) {
				state = new Rejected(aContext);
			} else if ("decisionMemo.state.agendaAccepted".equals(stateName)) {
				state = new Accepted(aContext);
			} else if ("decisionMemo.state.agendaRefused".equals(stateName)) {
				state = new Refused(aContext);
			}
			working = false;
		}

		/**
		 * @see com.cyrarix.layout.form.ValueListener#valueChanged(com.cyrarix.layout.form.FormField,
		 *      java.lang.Object, java.lang.Object)
		 */
		@Override
		@SuppressWarnings("unchecked")
		public void valueChanged(FormField field, Object oldValue, Object newValue) {
			if (!working) {
				// Transitions are driven entirely by the State objects. A transition the current
				// state forbids throws IllegalStateException from here, and the old state stays in
				// place.
				state = state.getNewState(field, oldValue, newValue);

				boolean setText = false;
				// Only the two automatic states carry a recalculation flag. Every change rewrites
				// the info text, so leaving an automatic state clears the message.
				if (state instanceof AutomaticallyOpen) {
					AutomaticallyOpen autoState = (AutomaticallyOpen) state;
					setText = autoState.recalcNeeded();
				} else if (state instanceof AutomaticallyAssigned) {
					AutomaticallyAssigned autoState = (AutomaticallyAssigned) state;
					setText = autoState.recalcNeeded();
				}

				if (setText) {
					infoField.setAsString(Resources.getInstance().getString(I18NConstants.RECALC_NEEDED));
				} else {
					infoField.setAsString("");
				}
			}
		}
	}

	/**
	 * State of the {@link DecisionMemo} and {@link DecisionEditComponent}; encapsulates the logic
	 * of changing the form context if certain fields change.
	 * 
	 */
	private static abstract class State {
		protected final SelectField helpState;
		protected final SelectField decision;
		protected final SelectField meeting;
		protected final SelectField newMeeting;
		protected final DecisionMemo memo;
		protected final FormContext formContext;
		protected final List<String> allowedHelpStates;
		protected final StateListener stateListener;

		private final String stateName;

		/**
		 * Abstract class to hide the usage of the listener.
		 * 
		 */
		public State(FormContext aContext, boolean aHelpState, boolean aMeeting,
				boolean aNewMeeting, boolean aDecision, String aStateName,
				List<String> someAllowedHelpStates) {
			super();
			stateName = aStateName;
			helpState = getHelpStateMember(aContext);
			decision = getDecisionMember(aContext);
			meeting = getMeetingMember(aContext);
			newMeeting = getNewMeetingMember(aContext);
			memo = getDecisionMemo(aContext);
			stateListener = getStateListener(aContext);
			allowedHelpStates = someAllowedHelpStates;
			formContext = aContext;
			setImmutable(aHelpState, aMeeting, aNewMeeting, aDecision);
		}

		/**
		 * Sets the {@link FormField#isImmutable()} of all fields to let the user know the
		 * {@link DecisionMemo#getState() state} of the {@link DecisionMemo}(depends on the actual
		 * state of the object).
		 * 
		 */
		private void setImmutable(boolean aHelpState, boolean aMeeting, boolean aNewMeeting,
				boolean aDecision) {
			// The listener is detached while the options and selection are rewritten, so this
			// programmatic change does not re-enter getNewState and trigger another transition. It
			// is attached again right after, which also keeps the listener from being registered
			// twice across state changes.
			helpState.removeValueListener(stateListener);
			helpState.setOptions(allowedHelpStates);
			helpState.setAsSingleSelection(getHelpState());
			helpState.addValueListener(stateListener);
			helpState.setImmutable(aHelpState);

			meeting.setImmutable(aMeeting);

			// Same detach and re-attach around the follow-up update. This is also where the
			// listener is first attached to the new meeting field, since the StateListener
			// constructor registers only on meeting, help state and decision.
			newMeeting.removeValueListener(stateListener);
			// The follow-up manager receives the negation of the new-meeting flag, while the other
			// three flags go directly to setImmutable.
			FollowUpMeetingManager.getInstance().updateFollowupField(newMeeting, !aNewMeeting);
			newMeeting.addValueListener(stateListener);

			decision.setImmutable(aDecision);
		}

		/**
		 * returns the {@link DecisionEditComponent#getHelpState(String) help state} of the
		 * {@link DecisionMemo}.
		 * 
		 */
		private String getHelpState() {
			return DecisionEditComponent.getHelpState(getStateName());
		}

		/**
		 * calls the delegate-method, which handles the corresponding field (on change).
		 * 
		 */
		public State getNewState(FormField field, Object oldValue, Object newValue) {
			// Select values arrive as collections; only the first element is used, and the
			// handlers treat null as a cleared selection.
			Object choosenValue = CollectionUtil.getFirst(newValue);

			// Fields are matched by identity against the ones this State captured. Any other field
			// throws.
			if (helpState == field) {
				return helpStateChanged((String) choosenValue);
			} else if (decision == field) {
				return decisionChanged((FastListElement) choosenValue);
			} else if (meeting == field) {
				return meetingChanged((CommitteeMeeting) choosenValue);
			} else if (newMeeting == field) {
				return newMeetingChanged((CommitteeMeeting) choosenValue);
			} else {
				throw getIllegalField(field);
			}

		}

		/**
		 * returns the {@link DecisionMemo#getState() state} of the
		 * {@link DecisionMemo}/{@link DecisionEditComponent} as {@link FastListElement}.
		 * 
		 */
		public FastListElement getStateAsFastListElement() {
			return FastListElement.getElementByName(getStateName());
		}

		/**
		 * Is called on change of the meeting field. 
		 */
		protected abstract State meetingChanged(CommitteeMeeting choosenValue);

		/**
		 * Is called on change of the {@link DecisionEditComponent#DECISION decision} field. 
		 */
		protected abstract State decisionChanged(FastListElement choosenValue);

		/**
		 * Is called on change of the {@link DecisionEditComponent#HELP_STATE help state} field. 
		 */
		protected abstract State helpStateChanged(String choosenValue);

		/**
		 * Is called on change of the {@link DecisionEditComponent#NEW_MEETING new meeting} field. 
		 * 
		 * @param choosenValue
		 */
		protected State newMeetingChanged(CommitteeMeeting choosenValue) {
			// By default, a new follow-up meeting does not change the state.
			return this;
		}

		/**
		 * Getter for {@link #getStateName()}
		 */
		protected String getStateName() {
			return stateName;
		}

		private IllegalStateException getIllegalField(FormField field) {
			return new IllegalStateException("Tried to change field " + field + " when system was in state "
				+ getStateName() + ". That's not possible.");
		}

		/**
		 * Returns an exception encapsulating an illegal field value.
		 */
		protected IllegalStateException getIllegalFieldValue(String aMethodName, Object choosenValue) {
			return new IllegalStateException("Called method " + aMethodName + " with value " + choosenValue
				+ " when system was in state " + getStateName() + ". That's not possible.");
		}

		/**
		 * Returns an exception encapsulating an illegal state.
		 */
		protected IllegalStateException getIllegalStateException(String aMethodName) {
			return new IllegalStateException("Method " + aMethodName + " is not supported by state"
				+ getStateName());
		}
	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.automaticallyAssigned</code> or
	 * 
	 *        <br> <code>decisionMemo.state.automaticallyOpen</code>
	 * 
	 */
	private static abstract class AutomaticState extends State {

		private final boolean recalcNeeded;

		public AutomaticState(FormContext aContext, String aStateName,
				List<String> someAllowedHelpStates) {
			// Automatic states keep the help state and meeting editable and lock the decision.
			super(aContext, false, false, true, true, aStateName, someAllowedHelpStates);
			// Computed once, when the state is created, by comparing the stored meeting with the
			// selected one by identity. Example: the memo stores meeting M1 and the user picks M2,
			// then switches back to automatic; the new state has recalcNeeded true.
			recalcNeeded = (memo.getMeeting() != CollectionUtil.getFirst(meeting.getValue()));
		}

		/**
		 * Getter for {@link #recalcNeeded}
		 */
		public boolean recalcNeeded() {
			return recalcNeeded;
		}

	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.automaticallyOpen</code>
	 * 
	 */
	private static class AutomaticallyOpen extends AutomaticState {

		/**
		 * Each help-state list must contain the state's own help state, because setImmutable
		 * selects it from these options.
		 */
		protected static final List<String> HELP_STATES =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_AUTOMATICALLY).add(
				HELP_STATE_SKIPPED).toList();

		public AutomaticallyOpen(FormContext aContext) {
			super(aContext, "decisionMemo.state.automaticallyOpen", HELP_STATES);
		}

		/**
		 * If the meeting field changes while the state is
		 * <code>decisionMemo.state.automaticallyOpen</code>, the new state is always
		 * {@link ManualAssigned}.
		 * 
		 * @param choosenValue
		 */
		@Override
		protected State meetingChanged(CommitteeMeeting choosenValue) {
			return new ManualAssigned(formContext);
		}

		/**
		 * Not allowed.
		 */
		@Override
		protected State decisionChanged(FastListElement choosenValue) {
			throw getIllegalStateException("decisionChanged");
		}

		/**
		 * returns either {@link ManualOpen} or {@link Skip} based on the choosen value.
		 * 
		 */
		@Override
		protected State helpStateChanged(String choosenValue) {
			if (HELP_STATE_MANUAL.equals(choosenValue)) {
				return new ManualOpen(formContext);
			} else if (HELP_STATE_SKIPPED.equals(choosenValue)) {
				return new Skip(formContext, getStateName());
			} else {
				throw getIllegalFieldValue("helpStateChanged", choosenValue);
			}
		}

	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.automaticallyAssigned</code>
	 * 
	 */
	private static class AutomaticallyAssigned extends AutomaticState {

		protected static final List<String> HELP_STATES =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_AUTOMATICALLY).add(
				HELP_STATE_ACCEPTED).add(HELP_STATE_REFUSED).add(HELP_STATE_SKIPPED).toList();

		/**
		 * Creates a {@link AutomaticallyAssigned} from a {@link FormContext}.
		 */
		public AutomaticallyAssigned(FormContext aContext) {
			super(aContext, "decisionMemo.state.automaticallyAssigned", HELP_STATES);
		}

		/**
		 * The new state depends on the value of the meeting.
		 * 
		 * @param choosenValue
		 *        The newly selected meeting, may be <code>null</code>.
		 * 
		 */
		@Override
		protected State meetingChanged(CommitteeMeeting choosenValue) {
			// Clearing the meeting leads to manual open, and any other meeting leads to manual
			// assigned.
			if (choosenValue == null) {
				return new ManualOpen(formContext);
			} else {
				return new ManualAssigned(formContext);
			}
		}

		/**
		 * Not allowed.
		 * 
		 * @param choosenValue
		 *        The value, not used.
		 */
		@Override
		protected State decisionChanged(FastListElement choosenValue) {
			throw getIllegalStateException("decisionChanged");
		}

		/**
		 * The new state depends on its value
		 * 
		 * @param choosenValue
		 *        The newly selected help state.
		 */
		@Override
		protected State helpStateChanged(String choosenValue) {
			if (HELP_STATE_MANUAL.equals(choosenValue)) {
				return new ManualAssigned(formContext);
			} else if (HELP_STATE_SKIPPED.equals(choosenValue)) {
				return new Skip(formContext, getStateName());
			} else if (HELP_STATE_REFUSED.equals(choosenValue)) {
				return new Refused(formContext);
			} else if (HELP_STATE_ACCEPTED.equals(choosenValue)) {
				return new Accepted(formContext);
			} else {
				throw getIllegalFieldValue("helpStateChanged", choosenValue);
			}
		}
	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.manualOpen</code>
	 * 
	 */
	private static class ManualOpen extends State {

		protected static final List<String> HELP_STATES =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_SKIPPED).toList();

		protected static final List<String> HELP_STATES_AUTO =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_AUTOMATICALLY).add(
				HELP_STATE_SKIPPED).toList();

		/**
		 * Creates a {@link ManualOpen} from a {@link FormContext}
		 */
		public ManualOpen(FormContext aContext) {
			// Memos for which isAutomatic is true additionally get the automatic help state as an
			// option.
			super(aContext, false, false, true, true, "decisionMemo.state.manualOpen", getDecisionMemo(aContext).isAutomatic() ? HELP_STATES_AUTO : HELP_STATES);
		}

		/**
		 * The method checks, whether a new entry is chosen or the old {@link CommitteeMeeting} is
		 * removed. Because the {@link CommitteeMeeting} list contains unique elements only, the
		 * difference between {@link ManualOpen} and {@link ManualAssigned} is the empty element.
		 * 
		 * @param choosenValue
		 *        The newly selected meeting, may be <code>null</code>.
		 */
		@Override
		protected State meetingChanged(CommitteeMeeting choosenValue) {
			// Clearing an already empty meeting keeps the state.
			if (choosenValue == null) {
				return this;
			} else {
				return new ManualAssigned(formContext);
			}
		}

		/**
		 * Not allowed.
		 * 
		 * @param choosenValue
		 *        The value, not used.
		 */
		@Override
		protected State decisionChanged(FastListElement choosenValue) {
			throw getIllegalStateException("decisionChanged");
		}

		/**
		 * The new state depends on its value
		 * 
		 * @param choosenValue
		 *        The newly selected help state.
		 */
		@Override
		protected State helpStateChanged(String choosenValue) {
			if (HELP_STATE_AUTOMATICALLY.equals(choosenValue)) {
				return new AutomaticallyOpen(formContext);
			} else if (HELP_STATE_SKIPPED.equals(choosenValue)) {
				return new Skip(formContext, getStateName());
			} else {
				throw getIllegalFieldValue("helpStateChanged", choosenValue);
			}
		}

	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.manualAssigned</code>
	 * 
	 */
	private static class ManualAssigned extends State {

		protected static final List<String> HELP_STATES =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_ACCEPTED).add(
				HELP_STATE_REFUSED).add(HELP_STATE_SKIPPED).toList();

		protected static final List<String> HELP_STATES_AUTO =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_AUTOMATICALLY).add(HELP_STATE_ACCEPTED).add(
				HELP_STATE_REFUSED).add(HELP_STATE_SKIPPED).toList();

		public ManualAssigned(FormContext aContext) {
			super(aContext, false, false, true, true, "decisionMemo.state.manualAssigned", getDecisionMemo(aContext).isAutomatic() ? HELP_STATES_AUTO : HELP_STATES);
		}

		/**
		 * Not allowed.
		 */
		@Override
		protected State decisionChanged(FastListElement choosenValue) {
			throw getIllegalStateException("decisionChanged");
		}

		/**
		 * The method checks, whether a new entry is chosen or the old {@link CommitteeMeeting} is
		 * removed. Because the {@link CommitteeMeeting} list contains unique elements only, the
		 * difference between {@link ManualOpen} and {@link ManualAssigned} is the empty element.
		 * 
		 * @param choosenValue
		 *        The newly selected meeting, may be <code>null</code>.
		 */
		@Override
		protected State meetingChanged(CommitteeMeeting choosenValue) {
			// Picking another meeting keeps the assigned state; only clearing it goes back to
			// open.
			if (choosenValue != null) {
				return this;
			} else {
				return new ManualOpen(formContext);
			}
		}

		/**
		 * The new state depends on its value
		 * 
		 * @param choosenValue
		 *        The newly selected help state.
		 */
		@Override
		protected State helpStateChanged(String choosenValue) {
			if (HELP_STATE_AUTOMATICALLY.equals(choosenValue)) {
				return new AutomaticallyAssigned(formContext);
			} else if (HELP_STATE_SKIPPED.equals(choosenValue)) {
				return new Skip(formContext, getStateName());
			} else if (HELP_STATE_REFUSED.equals(choosenValue)) {
				return new Refused(formContext);
			} else if (HELP_STATE_ACCEPTED.equals(choosenValue)) {
				return new Accepted(formContext);
			} else {
				throw getIllegalFieldValue("helpStateChanged", choosenValue);
			}
		}

	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.skipped</code>
	 * 
	 */
	private static class Skip extends State {

		protected static final List<String> HELP_STATES =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_SKIPPED).toList();

		protected static final List<String> HELP_STATES_AUTO =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_AUTOMATICALLY).add(
				HELP_STATE_SKIPPED).toList();

		/**
		 * Creates a {@link Skip} from a {@link FormContext}
		 */
		public Skip(FormContext aContext, String previousStateName) {
			// While skipped, the meeting is locked. Leaving the skip for manual therefore reads
			// the meeting field to choose between assigned and open.
			super(aContext, false, true, true, true, "decisionMemo.state.skipped", getDecisionMemo(aContext).isAutomatic() ? HELP_STATES_AUTO : HELP_STATES);
		}

		/**
		 * Not allowed.
		 * 
		 * @param choosenValue
		 *        The value, not used.
		 */
		@Override
		protected State meetingChanged(CommitteeMeeting choosenValue) {
			throw getIllegalStateException("meetingChanged");
		}

		/**
		 * Not allowed.
		 * 
		 * @param choosenValue
		 *        The value, not used.
		 */
		@Override
		protected State decisionChanged(FastListElement choosenValue) {
			throw getIllegalStateException("decisionChanged");
		}

		/**
		 * 
		 * @param choosenValue
		 *        The newly selected help state; depending on it the new state is
		 *        {@link AutomaticallyOpen} or {@link ManualOpen}/{@link ManualAssigned} based on
		 *        the content of the {@link CommitteeMeeting} field.
		 */
		@Override
		protected State helpStateChanged(String choosenValue) {
			if (HELP_STATE_AUTOMATICALLY.equals(choosenValue)) {
				return new AutomaticallyOpen(formContext);
			} else if (HELP_STATE_MANUAL.equals(choosenValue)) {
				// An empty meeting selection gives null here, which leads to the open state.
				Object value = CollectionUtil.getFirst(meeting.getValue());
				if (value != null) {
					return new ManualAssigned(formContext);
				} else {
					return new ManualOpen(formContext);
				}
			} else {
				throw getIllegalFieldValue("helpStateChanged", choosenValue);
			}
		}
	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.deferred</code>
	 * 
	 */
	private static class Deferred extends Decided {

		public Deferred(FormContext aContext) {
			super(aContext, "decisionMemo.state.deferred", false);
			// The decision field is preselected with the state's own entry so the field matches
			// the state. Deferred is the only decided state that passes false for the new-meeting
			// flag.
			decision.setAsSingleSelection(getStateAsFastListElement());
		}
	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.approved</code>
	 * 
	 */
	private static class Approved extends Decided {

		public Approved(FormContext aContext) {
			super(aContext, "decisionMemo.state.approved", true);
			decision.setAsSingleSelection(getStateAsFastListElement());
		}
	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.rejected</code>
	 * 
	 */
	private static class Rejected extends Decided {

		/**
		 * Creates a {@link Rejected} from a {@link FormContext}
		 */
		public Rejected(FormContext aContext) {
			super(aContext, "decisionMemo.state.rejected", true);
			decision.setAsSingleSelection(getStateAsFastListElement());
		}
	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.agendaAccepted</code>
	 * 
	 */
	private static class Accepted extends State {

		protected static final List<String> HELP_STATES =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_ACCEPTED).add(
				HELP_STATE_REFUSED).add(HELP_STATE_SKIPPED).toList();

		protected static final List<String> HELP_STATES_AUTO =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_AUTOMATICALLY).add(
				HELP_STATE_ACCEPTED).add(HELP_STATE_REFUSED).add(HELP_STATE_SKIPPED).toList();

		public Accepted(FormContext aContext) {
			// Agenda-accepted locks the meeting and is the only non-decided state that leaves the
			// decision field editable.
			super(aContext, false, true, true, false, "decisionMemo.state.agendaAccepted", getDecisionMemo(aContext).isAutomatic() ? HELP_STATES_AUTO : HELP_STATES);
		}

		/**
		 * Not allowed.
		 * 
		 * @see com.cyrarix.committee.layout.decision.DecisionEditComponent.State#meetingChanged(com.cyrarix.committee.model.meeting.CommitteeMeeting)
		 */
		@Override
		protected State meetingChanged(CommitteeMeeting choosenValue) {
			throw getIllegalStateException("meetingChanged");
		}

		/**
		 * @see com.cyrarix.committee.layout.decision.DecisionEditComponent.State#decisionChanged(com.cyrarix.knowledge.wrap.list.FastListElement)
		 */
		@Override
		protected State decisionChanged(FastListElement choosenValue) {
			// Clearing the decision keeps the accepted state unchanged.
			if (choosenValue == null) {
				return this;
			}
			String newState = choosenValue.getName();
			if ("decisionMemo.state.rejected".equals(newState)) {
				return new Rejected(formContext);
			} else if ("decisionMemo.state.approved".equals(newState)) {
				return new Approved(formContext);
			} else if ("decisionMemo.state.deferred".equals(newState)) {
				return new Deferred(formContext);
			} else {
				throw getIllegalFieldValue("decisionChanged", choosenValue);
			}
		}

		/**
		 * @see com.cyrarix.committee.layout.decision.DecisionEditComponent.State#helpStateChanged(java.lang.String)
		 */
		@Override
		protected State helpStateChanged(String choosenValue) {
			if (HELP_STATE_AUTOMATICALLY.equals(choosenValue)) {
				return new AutomaticallyAssigned(formContext);
			} else if (HELP_STATE_MANUAL.equals(choosenValue)) {
				return new ManualAssigned(formContext);
			} else if (HELP_STATE_SKIPPED.equals(choosenValue)) {
				return new Skip(formContext, getStateName());
			} else if (HELP_STATE_REFUSED.equals(choosenValue)) {
				return new Refused(formContext);
			} else {
				throw getIllegalFieldValue("helpStateChanged", choosenValue);
			}
		}
	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.agendaRefused</code>
	 * 
	 */
	private static class Refused extends State {

		protected static final List<String> HELP_STATES =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_ACCEPTED).add(
				HELP_STATE_REFUSED).add(HELP_STATE_SKIPPED).toList();

		protected static final List<String> HELP_STATES_AUTO =
			new ListBuilder().add(HELP_STATE_MANUAL).add(HELP_STATE_ACCEPTED).add(
				HELP_STATE_REFUSED).add(HELP_STATE_AUTOMATICALLY).add(HELP_STATE_SKIPPED).toList();

		/**
		 * Creates a {@link Refused} from a {@link FormContext}
		 */
		public Refused(FormContext aContext) {
			super(aContext, false, true, true, true, "decisionMemo.state.agendaRefused", getDecisionMemo(aContext).isAutomatic() ? HELP_STATES_AUTO : HELP_STATES);
		}

		/**
		 * Not allowed.
		 * 
		 * @see com.cyrarix.committee.layout.decision.DecisionEditComponent.State#meetingChanged(com.cyrarix.committee.model.meeting.CommitteeMeeting)
		 */
		@Override
		protected State meetingChanged(CommitteeMeeting choosenValue) {
			throw getIllegalStateException("meetingChanged");
		}

		/**
		 * Not allowed.
		 * 
		 * @see com.cyrarix.committee.layout.decision.DecisionEditComponent.State#decisionChanged(com.cyrarix.knowledge.wrap.list.FastListElement)
		 */
		@Override
		protected State decisionChanged(FastListElement choosenValue) {
			throw getIllegalStateException("decisionChanged");
		}

		/**
		 * @see com.cyrarix.committee.layout.decision.DecisionEditComponent.State#helpStateChanged(java.lang.String)
		 */
		@Override
		protected State helpStateChanged(String choosenValue) {
			if (HELP_STATE_AUTOMATICALLY.equals(choosenValue)) {
				return new AutomaticallyAssigned(formContext);
			} else if (HELP_STATE_MANUAL.equals(choosenValue)) {
				return new ManualAssigned(formContext);
			} else if (HELP_STATE_SKIPPED.equals(choosenValue)) {
				return new Skip(formContext, getStateName());
			} else if (HELP_STATE_ACCEPTED.equals(choosenValue)) {
				return new Accepted(formContext);
			} else {
				throw getIllegalFieldValue("helpStateChanged", choosenValue);
			}
		}
	}

	/**
	 * State of the {@link DecisionMemo} when the state of the {@link DecisionMemo} is
	 * 
	 *        <br> <code>decisionMemo.state.approved</code>,
	 * 
	 *        <br> <code>decisionMemo.state.deferred</code> or 
	 * 
	 *        <br> <code>decisionMemo.state.rejected</code>
	 * 
	 */
	private static abstract class Decided extends State {

		/**
		 * Creates a {@link Decided} from a {@link FormContext}
		 */
		public Decided(FormContext aContext, String aStateName, boolean aNewMeeting) {
			// A decided state offers only the accepted help state and locks both the help state
			// and the meeting. Only the decision stays editable.
			super(aContext, true, true, aNewMeeting, false, aStateName, Collections.singletonList(HELP_STATE_ACCEPTED));
		}

		/**
		 * Not allowed.
		 * 
		 * @param choosenValue
		 *        The value, not used.
		 */
		@Override
		protected State meetingChanged(CommitteeMeeting choosenValue) {
			throw getIllegalStateException("meetingChanged");
		}

		/**
		 * Not allowed.
		 * 
		 * @param choosenValue
		 *        The value, not used.
		 */
		@Override
		protected State helpStateChanged(String choosenValue) {
			throw getIllegalStateException("helpStateChanged");
		}

		/**
		 * @see com.cyrarix.committee.layout.decision.DecisionEditComponent.State#decisionChanged(com.cyrarix.knowledge.wrap.list.FastListElement)
		 */
		@Override
		protected State decisionChanged(FastListElement choosenValue) {
			// Clearing the decision returns the memo to the agenda-accepted state.
			if (choosenValue == null) {
				return new Accepted(formContext);
			}
			String newState = choosenValue.getName();
			if ("decisionMemo.state.approved".equals(newState)) {
				return new Approved(formContext);
			} else if ("decisionMemo.state.deferred".equals(newState)) {
				return new Deferred(formContext);
			} else if ("decisionMemo.state.rejected".equals(newState)) {
				return new Rejected(formContext);
			} else {
				throw getIllegalFieldValue("decisionChanged", choosenValue);
			}
		}
	}

	/**
	 * Helper class for {@link DecisionEditComponent#STATE_TO_STATE_MAPPING}.
	 * 
	 */
	private static class FLMapBuilder extends MapBuilder<String, List<String>> {

		/**
		 * @param keyId
		 *        the name of the key
		 * @param valueIds
		 *        the values to the key as vararg
		 * @return 'this' builder
		 */
		public FLMapBuilder putAsOptions(String keyId, String... valueIds) {
			// The key itself is stored as the first option, so a mapped state always has a
			// non-empty list. The capacity is the number of values plus that key. Example:
			// automaticallyOpen maps to [automaticallyOpen, automaticallyAssigned].
			List<String> value = new ArrayList<>(valueIds.length + 1);
			value.add(keyId);
			for (String valueKey : valueIds) {
				value.add(valueKey);
			}
			// The cast relies on put returning this same builder.
			return (FLMapBuilder) put(keyId, value);
		}

	}

	/**
	 * Extension of {@link SwitchEditCommandHandler} which is not executable when the
	 * {@link CommitteeMeeting} is finished.
	 * 
	 */
	public static class DecisionSwitchEditCommandHandler extends SwitchEditCommandHandler {

		/**
		 * Identifier for the {@link DecisionSwitchEditCommandHandler}.
		 */
		public static final String COMMAND_ID = "decisionSwitchEdit";

		/**
		 * Creates a {@link DecisionSwitchEditCommandHandler} from a
		 * {@link InstantiationContext} and a {@link SwitchEditCommandHandler.Config}.
		 * 
		 * @param context
		 *        The {@link InstantiationContext} to use.
		 * 
		 * @param config
		 *        The config.
		 */
		public DecisionSwitchEditCommandHandler(InstantiationContext context, SwitchEditCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		public ExecutabilityRule createExecutabilityRule() {
            // Switching to edit mode additionally requires that the model is not a finished
            // meeting.
            return CombinedExecutabilityRule.combine(
				super.createExecutabilityRule(),
				MeetingNotFinished.INSTANCE);
		}

	}

	/**
	 * {@link ExecutabilityRule} to check if the {@link DecisionMemo} is not decided, i.e. its
	 * state has an entry in {@link DecisionEditComponent#STATE_TO_STATE_MAPPING}.
	 * 
	 */
	public static class NotDecidedExecutabilityRule implements ExecutabilityRule {

		/** Singleton instance */
		public static NotDecidedExecutabilityRule INSTANCE = new NotDecidedExecutabilityRule();

		/** {@inheritDoc} */
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map someValues) {
			// The model must be a DecisionMemo; any other object fails the cast.
			DecisionMemo memo = (DecisionMemo) model;
			// A state counts as undecided only if the mapping holds a non-empty list for it. With
			// the current mapping that is only automaticallyOpen; every other state is reported as
			// already decided.
			if (CollectionUtil.isEmptyOrNull(STATE_TO_STATE_MAPPING.get(memo.getState().getName()))) {
				return ExecutableState.createDisabledState(I18NConstants.ALREADY_DECIDED);
			}
			return ExecutableState.EXECUTABLE;
		}

	}

	/**
	 * Executability rule that checks if a {@link DecisionMemo} can be deleted
	 * 
	 */
	public static class NotDecidedState implements ExecutabilityRule {

		/**
		 * Executable state if a {@link DecisionMemo} cannot be deleted.
		 * 
		 */
		protected static final ExecutableState EXEC_STATE_DISABLED = ExecutableState
			.createDisabledState(I18NConstants.ALREADY_DECIDED);

		/**
		 * Executable state if the model is not a {@link DecisionMemo}.
		 * 
		 */
		protected static final ExecutableState EXEC_STATE_NO_DECISON = ExecutableState
			.createDisabledState(I18NConstants.NO_DECISION_MEMO);

		/**
		 * Singleton singleton.
		 */
		public static final NotDecidedState INSTANCE = new NotDecidedState();

		/**
		 * @see com.cyrarix.tool.execution.ExecutabilityRule#isExecutable(com.cyrarix.mig.html.layout.LayoutComponent,
		 *      java.lang.Object, java.util.Map)
		 */
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model,
				Map<String, Object> someValues) {
			if (model instanceof DecisionMemo) {
				if (canDelete((DecisionMemo) model)) {
					return ExecutableState.EXECUTABLE;
				}
				return EXEC_STATE_DISABLED;
			}
			return EXEC_STATE_NO_DECISON;
		}

		/**
		 * Can delete
		 */
		public boolean canDelete(DecisionMemo aMemo) {
			// Deletion is allowed for every state name not contained in FINAL_STATES.
			return !DecisionMemo.FINAL_STATES.contains(aMemo.getState().getName());
		}

	}

	/**
     * Executability rule that checks if a {@link DecisionMemo} is in a manual state.
     * 
     * <p>
     * Deletion of {@link DecisionMemo} instances is only allowed if they are in a manual state.
     * </p>
     * 
     */
    public static class DeleteManualOnly implements ExecutabilityRule {
        
        /** Singleton instance */
	    public static final ExecutabilityRule INSTANCE = new DeleteManualOnly();
		
		/** {@inheritDoc} */
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model,
				Map<String, Object> someValues) {
			// The model must be a DecisionMemo; any other object fails the cast.
			return canDelete((DecisionMemo) model);
		}

		/**
		 * It is possible to delete a {@link DecisionMemo} if it is manually assigned or manually
		 * open.
		 */
		public static ExecutableState canDelete(DecisionMemo object) {
			// Only memos that are manually assigned or manually open may be deleted.
			if (!isManualState(object)) {
				return ExecutableState.createDisabledState(com.cyrarix.committee.layout.governedobject.I18NConstants.DELETE_DISABLED_NOT_MANUAL_STATE);
			}
			return ExecutableState.EXECUTABLE;
		}

		private static boolean isManualState(DecisionMemo object) {
			return object.isManualAssigned() || object.isManualOpen();
		}

    }

    /**
	 * Executability rule to check whether the {@link CommitteeMeeting} was finished.
	 * 
	 */
    public static class MeetingNotFinished implements ExecutabilityRule{
    	
    	/** 
		 * Singleton instance 
		 */
	    public static final ExecutabilityRule INSTANCE = new MeetingNotFinished();
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public ExecutableState isExecutable(LayoutComponent aComponent, Object model,
				Map<String, Object> someValues) {
			if(isFinished(model)){
				return ExecutableState.createDisabledState(I18NConstants.MEETING_IS_FINISHED);
			}
			return ExecutableState.EXECUTABLE;
		}
		
		public static boolean isFinished(Object meeting) {
			// A decision memo counts by its meeting. Other models that are not a CommitteeMeeting
			// never count as finished, so the rule leaves them executable.
			if (meeting instanceof DecisionMemo) {
				meeting = ((DecisionMemo) meeting).getMeeting();
			}
			return meeting instanceof CommitteeMeeting && ((CommitteeMeeting)meeting).isFinished();
		}
	}
    
	/**
	 * {@link AbstractDeleteCommandHandler} to delete a {@link DecisionMemo} together with its
	 * attachments.
	 *
	 */
	public static class DeleteDecisionCommandHandler extends AbstractDeleteCommandHandler implements PublicDelete<DecisionMemo> {

		/** Name of the {@link DeleteDecisionCommandHandler} */
		public static final String COMMAND = "deleteDecisionMemo";

		/**
		 * Constructs a new {@link DeleteDecisionCommandHandler}
		 * 
		 * @param context
		 * @param config
		 */
		public DeleteDecisionCommandHandler(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
			super(context, config);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void deleteObject(LayoutComponent component, Object model,
				Map<String, Object> arguments) {

			// Any model other than a DecisionMemo fails the deletion.
			if(!(model instanceof DecisionMemo)){
				throw failCannotDelete();
			}
			DecisionMemo memo = (DecisionMemo) model;
			// The delete event is sent before deletion, while the memo and its target can still be
			// read.
			ModelTrackingService.sendDeleteEvent(memo, memo.getTarget());
			delete(memo);
		}

		@Override
		public void delete(DecisionMemo aModel) {
			DecisionTarget target = aModel.getTarget();

			// The list is copied because attachments are removed from the memo while it is being
			// iterated.
			List<Attachment> currentAtts = new ArrayList<>(aModel.getAttachments());
			for (Attachment attachment : currentAtts) {
				aModel.removeAttachment(attachment);
				attachment.tDelete();
			}

			/* Delete the DecisionMemo itself. */
			aModel.tDelete();

			// The target is touched after the memo is deleted. This applies only when it is an
			// AbstractWrapper.
			if (target instanceof AbstractWrapper) {
				((AbstractWrapper) target).touch();
			}
		}
		
		/**
		 * {@inheritDoc}
		 * 
		 * @see com.cyrarix.tool.boundsec.AbstractCommandHandler#getDefaultI18NKey()
		 */
		@Override
		public ResKey getDefaultI18NKey() {
			return I18NConstants.DELETE_DECISION_MEMO;
		}
		
		/**
         * Executable state to check whether the {@link DecisionMemo} is in a manual state.
         * 
         * @param object
         *        The {@link DecisionMemo}.
         * @return Whether the given {@link DecisionMemo} can be deleted.
         */
		@Override
		public ExecutableState canDelete(DecisionMemo object) {
			return DeleteManualOnly.canDelete(object);
		}

		/**
		 * Extend super implementation with {@link ExecutabilityRule} to check whether the
		 * {@link DecisionMemo} is in a manual state.
		 * 
		 * @see DeleteManualOnly
		 */
		@Override
		public ExecutabilityRule createExecutabilityRule() {
			return CombinedExecutabilityRule.combine(
				super.createExecutabilityRule(),
				DeleteManualOnly.INSTANCE);
		}

		
	}

	/**
	 * Apply and store changes within a {@link DecisionMemo}. This handler set the state of the
	 * {@link DecisionMemo} to the state belonging to the changed formfields.
	 * 
	 */
	public static class ApplyDecisionCommandHandler extends DefaultApplyAttributedCommandHandler {

		/**
		 * The ID for the command
		 */
		public static final String COMMAND_ID = "applyDecisionMemo";

		/**
		 * Creates a {@link ApplyDecisionCommandHandler} from a {@link InstantiationContext} and the
		 * given {@link AbstractApplyCommandHandler.Config}.
		 * 
		 * @param context
		 * @param config
		 */
		public ApplyDecisionCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @param aContext
		 * @param aModel
		 * @see com.cyrarix.element.meta.form.component.DefaultApplyAttributedCommandHandler#storeChanges(com.cyrarix.mig.html.layout.LayoutComponent,
		 *      com.cyrarix.layout.form.model.FormContext, java.lang.Object)
		 */
		@Override
		protected boolean storeChanges(LayoutComponent aComponent, FormContext aContext,
				Object aModel) {
			DecisionMemo theMemo = (DecisionMemo) aModel;
			// The state and attributes are stored first, then the attachments, then the follow-up
			// meeting. The follow-up handling does not count toward the returned change flag.
			boolean hasChanged = storeChangesAndChangeState(aContext, theMemo, aComponent);
			boolean changedAtt = storeAttachements(aContext, theMemo);
			FollowUpMeetingManager.getInstance().handleFollowUpMeeting(theMemo,
				(SelectField) aContext.getMember(NEW_MEETING));
			boolean result = hasChanged || changedAtt;
			// A modify event is sent only when the attributes or the attachments changed.
			if (result) {
				ModelTrackingService.sendModifyEvent(theMemo, theMemo.getTarget());
			}
			return result;
		}

		/**
		 * Stores the attachments relations from the {@link DecisionMemo} to its {@link DecisionMemo#getTarget()
		 * navigation targets}.
		 *
		 * @param aContext
		 * @param aMemo
		 * @return Whether the attachments have changed.
		 */
		protected boolean storeAttachements(FormContext aContext, DecisionMemo aMemo) {
			boolean changedAtt = false;
			// Without an attachment table the attachments are left untouched and reported as
			// unchanged.
			if (aContext.hasMember(ATTACHMENT_TABLE)) {
				Collection<Wrapper> theSelectedWrappers = new ArrayList<>();

				TableField theTable = (TableField) aContext.getMember(ATTACHMENT_TABLE);
				TableModel tableModel = theTable.getTableModel();
				int rowCount = tableModel.getRowCount();
				for (int i = 0; i < rowCount; i++) {
					// Each row's "attachments" cell holds a SelectField. Any other cell value adds
					// nothing to the selection.
					Object theObj = tableModel.getValueAt(i, COLUMN_NAMES[1]);
					if (theObj instanceof SelectField) {
						theSelectedWrappers.addAll(((SelectField) theObj).getSelection());
					}
				}


				// Existing attachments whose destination is still selected are kept and taken out
				// of the selection, unselected ones are deleted, and whatever remains selected is
				// created. Example: existing {A, B} and selected {B, C} delete A, keep B and
				// create C.
				List<Attachment> currentAtts = new ArrayList<>(aMemo.getAttachments());
				for (Attachment attachment : currentAtts) {
					Wrapper destination = attachment.getDestination();
					if (theSelectedWrappers.contains(destination)) {
						theSelectedWrappers.remove(destination);
					} else {
						/* remove attachment */
						changedAtt = true;
						aMemo.removeAttachment(attachment);
						attachment.tDelete();
					}
				}

				/* add new attachments. */
				for (Wrapper wrapper : theSelectedWrappers) {
					changedAtt = true;
					Attachment theAtt = AttachmentFactory.getInstance().createNewAttachment("Attachment", null, aMemo, wrapper);
					aMemo.addAttachment(theAtt);
				}

			}

			return changedAtt;
		}

		/**
		 * returns whether the values of the model have changed.
		 * 
		 * @param aContext
		 *        The context to retrieve the new values from.
		 * @param aMemo
		 *        The {@link DecisionMemo} which state should be changed.
		 * @param aComponent
		 *        The associated {@link DecisionEditComponent}.
		 * @throws TopLogicException
		 *         If the state or meeting attribute cannot be found.
		 */
		protected boolean storeChangesAndChangeState(FormContext aContext, DecisionMemo aMemo,
				LayoutComponent aComponent) {
			boolean recalculationNeeded = false;

			// The listener's current State decides the state that gets stored, not the value in
			// the state form field.
			StateListener theListener = getStateListener(aContext);
			FastListElement theNewState = theListener.getStateAsFastListElement();

			CommitteeMeeting theNewMeeting = null;
			try {
				String stateFormMemberName = getFormMemberName(aMemo, "state");
				String meetingFormMemberName = getFormMemberName(aMemo, "meeting");



				SelectField meetingField = (SelectField) aContext.getMember(meetingFormMemberName);

				FastListElement theOldState = aMemo.getState();
				// States are compared by identity. A changed meeting selection alone also forces
				// recalculation, even when the state is unchanged.
				if (theOldState != theNewState || meetingField.isChanged()) {
					recalculationNeeded = true;
				}

				theNewMeeting = (CommitteeMeeting) meetingField.getSingleSelection();

				/* set new state */
				SelectField theStateField = (SelectField) aContext.getMember(stateFormMemberName);
				// The state field is immutable, so it is unlocked only long enough to write the
				// computed state. That way the generic store below sees it, and the field is
				// locked again afterwards.
				theStateField.setImmutable(false);
				theStateField.setAsSingleSelection(theNewState);
				theStateField.setImmutable(true);

			} catch (NoSuchAttributeException e) {
				throw new TopLogicException(ApplyDecisionCommandHandler.class, "attribute not found",
					e);
			}

			// super.storeChanges is on the left so that it always runs. The recalculation flag can
			// only add to the result and never skips the store.
			boolean changed = super.storeChanges(aComponent, aContext, aMemo) || recalculationNeeded;


			// After the generic store, the meeting and state are written explicitly and the
			// target's allocations are recalculated. This happens only when the state or the
			// meeting selection changed.
			if (recalculationNeeded) {
				aMemo.setMeeting(theNewMeeting);
				aMemo.setState(theNewState.getName());
				MeetingCalculator.INSTANCE.calculateAndSetAllocations(aMemo.getTarget());
			}

			return changed;
		}



	}

}
