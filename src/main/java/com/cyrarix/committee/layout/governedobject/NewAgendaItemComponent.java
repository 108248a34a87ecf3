package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionMemoFactory;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.committee.model.governedobject.impl.AbstractGovernedObjectFactory;
import com.cyrarix.committee.model.governedobject.impl.GovernedObjectFactory;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.committee.util.CommitteeUtil;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.gui.AbstractCreateAttributedCommandHandler;
import com.cyrarix.element.meta.gui.CreateAttributedComponent;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.meeting.model.Meeting;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Date;
import java.util.Map;

/**
 * Component for creating an agenda item of a meeting.
 */
public class NewAgendaItemComponent extends CreateAttributedComponent {

	/**
	 * Configuration interface for the {@link NewAgendaItemComponent}.
	 */
	public interface Config extends CreateAttributedComponent.Config {
		/**
		 * A layout that names no create handler gets CreateAgendaItemCommand.
		 */
		@Override
		@StringDefault(CreateAgendaItemCommand.COMMAND_ID)
		public String getCreateHandler();
	}

	/**
	 * Creates a {@link NewAgendaItemComponent} from a {@link Config}
	 */
	public NewAgendaItemComponent(InstantiationContext context, Config someAttr) throws ConfigurationException {
		super(context, someAttr);
	}

	/**
	 * {@link CommandHandler} for creating a new {@link GovernedIssue}
	 */
	public static class CreateAgendaItemCommand extends AbstractCreateAttributedCommandHandler {

		/**
		 * ID of this {@link CommandHandler}
		 */
		public static final String COMMAND_ID = "CreateAgendaItemCommand";

		/**
		 * Creates a {@link CreateAgendaItemCommand} from a {@link Config}
		 */
		public CreateAgendaItemCommand(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

		@Override
		public Wrapper createNewObject(Map<String, Object> someValues, Wrapper aModel) {
			// The model must be a CommitteeMeeting. The meeting and its start, as both planned and
			// expected date, are put into the given value map before the issue is created.
			CommitteeMeeting meeting = (CommitteeMeeting) aModel;

			someValues.put("srcMeeting", meeting);
			someValues.put("datePlanned", meeting.getStart());
			someValues.put("dateExpected", meeting.getStart());
			return GovernedObjectFactory.getInstance().createGovernedObject("GovernedIssue");
		}

		@Override
		public Object createObject(LayoutComponent component, Object createContext, FormContainer aContext,
				Map<String, Object> arguments) {
			// The create context must be the meeting the agenda item is added to.
			CommitteeMeeting meeting = (CommitteeMeeting) createContext;
			DecisionTarget target =
				(DecisionTarget) super.createObject(component, createContext, aContext, arguments);
			AbstractGovernedObjectFactory factory =
				GovernedObjectFactory.getInstance().getFactoryForType("GovernedIssue");
			// The unique ID is assigned through the issue factory only after the base class
			// created the target.
			CommitteeUtil.createUniqueID(factory, (AttributedWrapper) target);
			// Each new agenda item gets a decision memo marked manual; state, agenda state and
			// submission state are looked up by list element name, so those names must exist.
			DecisionMemo memo = DecisionMemoFactory.getInstance().createNewDecisionMemo(target);
			memo.setValue("isManual", Boolean.TRUE);
			memo.setValue("name", target.getName());
			memo.setValue("committee", meeting.getCommittee());
			memo.setValue("state",
				FastListElement.getElementByName("decisionMemo.state.manualOpen"));
			memo.setValue(
				"agendaState",
				FastListElement.getElementByName("decisionMemo.agendaState.undetermined"));
			memo.setValue(
				"submissionState",
				FastListElement.getElementByName("decisionMemo.submissionState.manuallySubmitted"));

			// The duration comes from the extra form field added in addMoreAttributes, not from an
			// issue attribute.
			memo.setDuration((Long) extractValues(aContext, meeting).get("duration"));

			// The memo is attached to the meeting only after all its values are set.
			meeting.addDecisionMemo(memo);
			return target;
		}
	}

	@Override
	public TLClass getMetaElement() {
		return MetaElementFactory.getInstance().getGlobalMetaElement("governedObject.issue");
	}

	@Override
	protected void addMoreAttributes(TLClass aME, AttributeFormContext aContext) {
		super.addMoreAttributes(aME, aContext);
		// Extra "duration" field that is not a model attribute; createObject reads it to set the
		// memo duration.
		aContext.addMember(FormFactory.newLongField("duration", null, false));
	}

	@Override
	protected AttributeUpdate modifyUpdateForAdd(String aName, TLStructuredTypePart aMA, AttributeUpdate anUpdate) {
		// Presets for a new issue: responsible is the current person, dateOpened is now,
		// datePlanned the meeting start, issueHolder the holder of the owning committee, state the
		// initial list element. The model must be a Meeting owned by a Committee.
		AttributeUpdate update = super.modifyUpdateForAdd(aName, aMA, anUpdate);
		if ("responsible".equals(aName)) {
			update.updateValue(PersonContact.getCurrentPersonContact());
		}
		
		if ("dateOpened".equals(aName)) {
			update.updateValue(new Date());
		}
		
		if ("datePlanned".equals(aName)) {
			Meeting meeting = (Meeting) this.getModel();
			update.updateValue(meeting.getStart());
		}
		
		if ("issueHolder".equals(aName)) {
			Meeting meeting = (Meeting) this.getModel();
			Committee committee = (Committee) meeting.getOwner();
			update.updateValue(committee.getHolder());
		}
		
		// The id starts as the meeting's id; createObject later assigns a unique ID
		// through the factory.
		if ("id".equals(aName)) {
			Wrapper meeting = (Wrapper) this.getModel();
			update.updateValue(meeting.getValue("id"));
		}
		
		if ("state".equals(aName)) {
			update.updateValue(FastListElement.getElementByName("committee.governedobject.state.init"));
		}

		return update;
	}
}
