package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.layout.meta.CommitteeAttributeFormFactory;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedObject;
import com.cyrarix.committee.model.governedobject.impl.AbstractGovernedObjectFactory;
import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.gui.AbstractCreateAttributedCommandHandler;
import com.cyrarix.element.meta.gui.CreateAttributedComponent;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.wrap.MapValueProvider;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.person.PersonManager;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.reporting.view.component.table.FilterAwareGridComponent;

import java.util.Date;
import java.util.Map;

/**
 * Abstrakte Superklasse für Components zum Erzeugen neuer GovernedObjects.
 */
public abstract class NewGovernedObjectComponent extends CreateAttributedComponent {

    /**
     * Name of the holder select field. CreateGovernedObjectCommandHandler.getHolder reads the
     * holder back under this name, so both must stay in step.
     */
    public static final String FIELD_CONTEXT        = "context";

    /**
     * Create a {@link NewGovernedObjectComponent} from configuration.
     */
    public NewGovernedObjectComponent(InstantiationContext context, CreateAttributedComponent.Config someAttr)
            throws ConfigurationException {
        super(context, someAttr);
    }

    /**
     * Überschrieben, um den als {@link #getDefaultResponsible() Default Verantwortlichen}
     * vorgeschlagenen Verantwortlichen als Änderung zu übernehmen.
     * 
     * @see com.cyrarix.element.meta.gui.CreateAttributedComponent#modifyUpdateForAdd(java.lang.String,
     *      TLStructuredTypePart, AttributeUpdate)
     */
    @Override
    protected AttributeUpdate modifyUpdateForAdd(String aName, TLStructuredTypePart aMA,
                                          AttributeUpdate anUpdate) {
        // Only the "responsible" attribute gets a preset; every other attribute goes unchanged to
        // the super implementation.
        if ("responsible".equals(aName)) {
            PersonContact theContact = getDefaultResponsible();
            // If no default responsible is found, the update keeps the value it already had.
            if (theContact != null) {
                anUpdate.setValue(theContact);
            }
        }
        // The super call runs after the preset, so it sees the suggested responsible.
        return super.modifyUpdateForAdd(aName, aMA, anUpdate);
    }
    
    /**
     * Gibt den als Default-Verantwortlicher vorzuschlagenden PersonContact zurück.
     * 
     * Default-Implementierung: Der aktuelle Benutzer ist auch der Default-Verantwortliche.
     */
    protected PersonContact getDefaultResponsible() {
        // By default this is the contact of the current person. Subclasses override it to suggest
        // someone else.
        return PersonContact.getPersonContact(PersonManager.getManager().getCurrentPerson());
    }
    
    /**
     * Liefert <code>true</code>, wenn das Attribut aus dem {@link FormContext} ausgeschlossen ist.
     * <p>
     * Es werden folgende Attribute niemals angezeigt:
     * </p>
     * <ul>
     * <li>id</li>
     * <li>dateOpened</li>
     * <li>state</li>
     * </ul>
     * 
     * Diese Methode kann in Subklassen erweitert werden, um diese allgemeine Menge zu erweitern.
     * 
     * @param attribute  Das Attribut, dessen Sichtbarkeit zu ueberpruefen ist.
     * @return <code>true</code> gdw. <code>attribute</code> im {@link FormContext} nicht erscheinen
     *         soll.
     */
    protected boolean excludeFromFormContext(TLStructuredTypePart attribute) {
        String attributeName = attribute.getName();
    	// Matching is by exact attribute name. Subclasses widen the set by returning true first
    	// and then delegating here, as NewTaskComponent does for "taskHolder".
    	return "id".equals(attributeName) || "dateOpened".equals(attributeName) || "state".equals(attributeName);
    }
    
    /**
     * Das selektierte Objekt, das im Filter Kontext eine Rolle spielt.
     * 
     * Ist das Modell des Dialog-Parents ein {@link DecisionMemo}, wird dessen Target geliefert.
     */
    public Object getSelection() {
		// A FilterAwareGridComponent parent contributes its selected row. Any other parent
		// contributes its model, with a DecisionMemo replaced by its target.
		LayoutComponent theParent = getDialogParent();
		if (theParent instanceof FilterAwareGridComponent) {
			return ((FilterAwareGridComponent) theParent).getSelected();
		}
		else {
			Object model = theParent.getModel();
			if (model instanceof DecisionMemo) {
				return ((DecisionMemo) model).getTarget();
			}
			else {
				return model;
			}
		}
    }

	/**
	 * Overridden to add a combo box for the object, the created object will be grouped with.
	 * 
	 * @see com.cyrarix.element.meta.gui.CreateAttributedComponent#createFormContext()
	 */
	@Override
    public FormContext createFormContext() {
		FormContext theFC = super.createFormContext();
		// The context field is added only after super has built the attribute fields.
		createContextField(theFC);
		return theFC;
	}

	/**
	 * Create a combo box to select the object, the created object will be grouped with.If the object selection makes no
	 * sense for the current created object the object selected in the current filter should be taken.
	 * 
	 * @param theFC
	 *        the form context to add the field to.
	 */
	protected void createContextField(FormContext theFC) {
		// The options come from the holder meta attribute of getManager(), so each subclass's
		// manager decides which objects can hold the new one.
		SelectField field = CommitteeAttributeFormFactory.newMultiStructureField(null, getManager().getHolderMetaAttribute(),
			null,
			FIELD_CONTEXT, false, true, false, null, false);
		// A null initial object leaves the field without a selection.
		field.setAsSingleSelection(getInitiallySelectedContextObject());
		theFC.addMember(field);
	}

	/**
	 * The object selected in the filter by default, or the current selected object if it is suitable for being a holder.
	 */
	protected Object getInitiallySelectedContextObject() {
		StructuredElement theStructureModel = null;
		// Only a GovernedObjectFilterConfiguration parent model yields a preselection; its model
		// must be a StructuredElement.
		Object theModel = getDialogParent().getModel();
		if (theModel instanceof GovernedObjectFilterConfiguration) {
			theStructureModel = (StructuredElement) ((GovernedObjectFilterConfiguration) theModel).getModel();
		}
		// A filter object the manager cannot link to is dropped, so the field never starts with an
		// unsupported holder.
		if (theStructureModel != null && ! getManager().supportsLinkedObjects(theStructureModel)) {
			theStructureModel = null;
		}
		return theStructureModel;
	}

	/**
	 * Decides both the holder options of the context field and which filter objects may be
	 * preselected.
	 */
	protected abstract LinkedObjectManager<?> getManager();

	/**
     * Abstrakte Superklasse für {@link CommandHandler} zum Erzeugen neuer GovernedObjects.
     */
    public abstract static class CreateGovernedObjectCommandHandler extends AbstractCreateAttributedCommandHandler {

        /**
         * Create a {@link CreateGovernedObjectCommandHandler} from configuration.
         */
		public CreateGovernedObjectCommandHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

        /**
         * Erzeugt ein neues Objekt mit den Attributwerten des Formular-Kontexts. Als Modell wird
         * der über {@link #getHolder(FormContainer, Object)} ermittelte Holder verwendet.
         * 
         * @see com.cyrarix.element.meta.gui.AbstractCreateAttributedCommandHandler#createObject(com.cyrarix.mig.html.layout.LayoutComponent,
         *      java.lang.Object, com.cyrarix.layout.form.FormContainer, java.util.Map)
         */
		@Override
        public Object createObject(LayoutComponent component, Object createContext, FormContainer aContext,
				Map<String, Object> arguments) {
			// The holder replaces the original create context, so the super call creates the
			// object under the holder, or under null if none was found.
			return super.createObject(component, getHolder(aContext, createContext), aContext, arguments);
		}

		/**
		 * @see com.cyrarix.element.meta.gui.AbstractCreateAttributedCommandHandler#getContainer(com.cyrarix.layout.form.FormContainer,
		 *      java.lang.Object)
		 */
		protected TLObject getContainer(FormContainer formContainer, Object createContext) {
			// Uses the create context as container; createObject has already replaced it with the
			// holder.
			return (TLObject) createContext;
		}

		/**
		 * Calculates the object the new object will depend on. If no holder could be determined, then
		 * <code>null</code> is returned.
		 * @param aContext
		 *        the form container possibly holding the context field.
		 * @param aModel
		 *        the model of the create command.
		 * @return - the holder of <code>null</code>
		 */
		protected Wrapper getHolder(FormContainer aContext, Object aModel) {
            Object unwrappedModel = null;
			// When the context field exists it wins over the filter model, even if nothing is
			// selected in it.
			if (aContext.hasMember(FIELD_CONTEXT)) {
				unwrappedModel = ((SelectField) aContext.getField(FIELD_CONTEXT)).getSingleSelection();
			} else if (aModel instanceof GovernedObjectFilterConfiguration) {
				// In case of the absence of a context field the object selected in the filter is used.
				unwrappedModel = ((GovernedObjectFilterConfiguration) aModel).getModel();
			}
			
            // Any non-Wrapper value, including null, yields no holder.
            if (unwrappedModel instanceof Wrapper) {
				return (Wrapper) unwrappedModel;
            }
            else {
				return null;
            }
		}

        /**
         * @see com.cyrarix.element.meta.gui.AbstractCreateAttributedCommandHandler#createNewObject(java.util.Map,
         *      java.lang.Object)
         */
        public Wrapper createNewObject(Map<String, Object> someValues, Wrapper aModel) {
            MapValueProvider provider = new MapValueProvider(someValues);
            AbstractGovernedObjectFactory factory = getGovernedObjectFactory();
            // The type comes from the factory itself. The attribute values are read from
            // someValues through the provider.
            GovernedObject theGovernedObject = (GovernedObject) factory.createObject(factory.getType(), aModel, provider);
            // The state is set after creation, so every new object starts in its initial state;
            // "state" is also kept out of the form.
            theGovernedObject.setGovernedState(theGovernedObject.getInitialState());
            return theGovernedObject;
        }

        /**
         * @see com.cyrarix.element.meta.gui.AbstractCreateAttributedCommandHandler#addValues(java.util.Map,
         *      java.lang.Object)
         */
        protected void addValues(Map<String, Object> someValues, Wrapper aModel) {
            // The opening date is the time the values are collected. "dateOpened" is excluded from
            // the form, so the user never edits it.
            someValues.put("dateOpened", new Date());
        }

        /**
         * Liefert die {@link AbstractGovernedObjectFactory}, um eine Instanz des erzeugenden 
         * GovernedObject zu erzeugen.
         */
        protected abstract AbstractGovernedObjectFactory getGovernedObjectFactory();
    }

}
