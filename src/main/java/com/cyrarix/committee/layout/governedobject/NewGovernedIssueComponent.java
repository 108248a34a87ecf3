/*
 * Creates a GovernedIssue through the governed-object create flow, with overrides that supply the
 * issue type, the issue factory and the GovernedIssueManager. The create handler keeps a holder
 * only if the manager supports linked objects for it, and it writes the model into the values as
 * issueHolder, which the form context leaves out. The srcMeeting and context fields behave
 * differently depending on whether the model is a filter configuration or a committee meeting.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.model.governedobject.GovernedIssueManager;
import com.cyrarix.committee.model.governedobject.impl.AbstractGovernedObjectFactory;
import com.cyrarix.committee.model.governedobject.impl.GovernedObjectFactory;
import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.gui.CreateAttributedComponent;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Map;
import java.util.Set;

/**
 * Component for creating a {@link GovernedIssue}.
 */
public class NewGovernedIssueComponent extends NewGovernedObjectComponent {

	/**
	 * Configuration interface for the {@link NewGovernedIssueComponent}.
	 */
	public interface Config extends CreateAttributedComponent.Config {
		@Override
		@StringDefault(CreateIssueCommandHandler.COMMAND)
		String getCreateHandler();
    }

	/**
	 * {@link CommandHandler} for creating a new {@link GovernedIssue}.
	 */
	public static class CreateIssueCommandHandler extends CreateGovernedObjectCommandHandler {

		/**
		 * Identifier of this {@link CommandHandler}
		 */
		public static final String COMMAND = "newGovernedIssue";

		/**
		 * Creates a {@link CreateIssueCommandHandler} from a {@link Config}
		 */
		public CreateIssueCommandHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

        @Override
		protected AbstractGovernedObjectFactory getGovernedObjectFactory() {
			// Issues are made by the factory registered under the type name GovernedIssue.
			return GovernedObjectFactory.getInstance().getFactoryForType("GovernedIssue");
        }

		@Override
		protected Wrapper getHolder(FormContainer aContext, Object aModel) {
			Wrapper theHolder = super.getHolder(aContext, aModel);
			// If the manager cannot link objects to the holder, the holder is dropped and null is
			// returned instead of passing it on.
			if (GovernedIssueManager.getInstance().supportsLinkedObjects(theHolder)) {
				return theHolder;
			}
			return null;
		}

		@Override
		protected void addValues(Map<String, Object> someValues, Wrapper aModel) {
			super.addValues(someValues, aModel);
			// This runs after the superclass values, so it replaces any issueHolder entry the
			// superclass had put.
			someValues.put("issueHolder", aModel);
		}

	}

	/**
	 * Creates a new {@link NewGovernedIssueComponent} for a {@link Config}.
	 */
	public NewGovernedIssueComponent(InstantiationContext context, Config someAttr) throws ConfigurationException {
        super(context, someAttr);
    }

	@Override
	protected boolean excludeFromFormContext(TLStructuredTypePart attribute) {
		String attributeName = attribute.getName();
		// issueHolder gets no form field; its value comes only from addValues.
		if ("issueHolder".equals(attributeName)) {
			return true;
		}
		return super.excludeFromFormContext(attribute);
	}

	@Override
	public Set<String> getExcludeForUI() {
		Set<String> excludeForUI = super.getExcludeForUI();
		// Taking srcMeeting out of the set returned by the superclass lets it reach
		// postProcessFormMember, which preselects it and then hides it.
		excludeForUI.remove("srcMeeting");
		return excludeForUI;
	}

	@Override
	protected void postProcessFormMember(String aName, FormMember aMember, TLStructuredTypePart aMA, AttributeUpdate anUpdate, AttributeFormContext aContext) {
		super.postProcessFormMember(aName, aMember, aMA, anUpdate, aContext);
		Object theModel = this.getModel();
		
		// For a filter-configuration model the context is read-only; for a meeting it is editable
		// and mandatory instead.
		if (theModel instanceof GovernedObjectFilterConfiguration) {
			if ("context".equals(aName)) { 
				aMember.setImmutable(true);
            } 
		} else if (theModel instanceof CommitteeMeeting) {
			// For a meeting model, srcMeeting must be a SelectField, and the meeting becomes its
			// single selection.
			if ("srcMeeting".equals(aName)) {
				((SelectField) aMember).setAsSingleSelection(theModel);
			} else if ("context".equals(aName)) {
				aMember.setImmutable(false);
				aMember.setMandatory(true);
			}
		}
		// srcMeeting is hidden for every model, so a preselected meeting is stored without ever
		// being shown.
		if ("srcMeeting".equals(aName)) {
			aMember.setVisible(false);
		}
    }

    @Override
	public TLClass getMetaElement() {
		// Uses the same global issue type as NewAgendaItemComponent.
		return MetaElementFactory.getInstance().getGlobalMetaElement("governedObject.issue");
    }

    @Override
    protected LinkedObjectManager<?> getManager() {
        return GovernedIssueManager.getInstance();
    }

}
