/*
 * Builds the creation form for committees of the Committee.all meta element and creates the
 * committee from it. createFormContext adds an attendance field named fieldPerson and a context
 * field that picks the holder structure. That field is a fixed, preselected single choice when the
 * component model yields a structure CommitteeManager supports for linking, and otherwise a
 * multi-structure field. The nested CreateCommitteeCommandHandler is the default create handler:
 * it reads the holder from that context field, creates the committee through CommitteeFactory,
 * sends a create event and then stores the selected attendances. The holder and id attributes are
 * kept out of the generic attribute fields.
 */
package com.cyrarix.committee.layout.committee;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureTimeFilter;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper;
import com.cyrarix.committee.layout.meta.CommitteeAttributeFormFactory;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.committee.CommitteeFactory;
import com.cyrarix.committee.model.committee.CommitteeImpl;
import com.cyrarix.committee.model.committee.CommitteeManager;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.gui.AbstractCreateAttributedCommandHandler;
import com.cyrarix.element.meta.gui.CreateAttributedComponent;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.element.structured.wrap.StructuredElementWrapper;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@link CreateAttributedComponent} for the {@link TLClass
 * "Committee.all"}-{@link TLClass meta element}.
 * 
 */
public class NewCommitteeComponent extends CreateAttributedComponent {

	/**
	 * Configuration of a {@link NewCommitteeComponent}.
	 */
	public interface Config extends CreateAttributedComponent.Config {

		/**
		 * Without explicit configuration, the component uses the newCommittee handler defined
		 * below.
		 */
		@Override
		@StringDefault(CreateCommitteeCommandHandler.COMMAND)
		String getCreateHandler();

	}
	/**
	 * Name of the field choosing the holder structure; createObject reads its single selection
	 * into the holder value.
	 */
	public static final String FIELD_CONTEXT = "context";

	/**
	 * Creates a new {@link NewCommitteeComponent} instance from given configuration.
	 */
	public NewCommitteeComponent(InstantiationContext context, Config someAttr) throws ConfigurationException {
		super(context, someAttr);
	}

	/**
	 * After the inherited handling, the isActive attribute is set to TRUE on the given update, so
	 * a new committee starts active whatever the form holds.
	 */
	@Override
	protected AttributeUpdate modifyUpdateForAdd(String aName, TLStructuredTypePart aMA, AttributeUpdate anUpdate) {
		AttributeUpdate update = super.modifyUpdateForAdd(aName, aMA, anUpdate);
		// Zusatzlogik: Committees müssen immer aktiv sein.
		if ("isActive".equals(aName)) {
			anUpdate.setValue(Boolean.TRUE);
		}
		return update;
	}

	/**
	 * Resolves the global Committee.all meta element by name on each call.
	 */
	@Override
	public TLClass getMetaElement() {
		return MetaElementFactory.getInstance().getGlobalMetaElement("Committee.all");
	}

	@Override
	public FormContext createFormContext() {
		FormContext theContext = super.createFormContext();

		addCommitteeAttendancesField(theContext);

		StructuredElement theStructureModel = null;

		Object theModel = getModel();
		// The model may be a BasicStructureTimeFilter wrapping a structure, or a StructuredElement
		// itself; for any other model no structure is taken and the else branch below builds the
		// field.
		if (theModel instanceof BasicStructureTimeFilter) {
			theStructureModel = (StructuredElement) ((BasicStructureTimeFilter) theModel).getModel();
		} else if (theModel instanceof StructuredElement) {
			theStructureModel = (StructuredElement) theModel;
		}
		
		// A structure that CommitteeManager does not support for linked objects is dropped, which
		// also leads to the else branch.
		if (theStructureModel != null && ! CommitteeManager.getInstance().supportsLinkedObjects(theStructureModel)) {
			theStructureModel = null;
		}
		
		if(theStructureModel != null) {
			List<Object> theObjects = new ArrayList<>();
			theObjects.add(theStructureModel);
			// Single-choice field whose only option is the structure and which starts with it
			// selected, so the holder is fixed to it.
			SelectField selectField = 
				FormFactory.newSelectField(FIELD_CONTEXT, /* options */ theObjects, /*multi */ false, theObjects, /* mandatory*/true);
			theContext.addMember(selectField);
		}
		else {
			// The field is built on CommitteeManager's holder meta attribute, allows several
			// values and is not mandatory, so the holder can be left empty.
			SelectField field = 
				CommitteeAttributeFormFactory.newMultiStructureField(null,
																	CommitteeManager.getInstance().getHolderMetaAttribute(), 
																	/* baseSearch = */ null, FIELD_CONTEXT, /* search = */ false, /* multi */ true, 
																	/* mandatory = */ false, /* fixedStructure = */ null, /* delete = */ false);
			theContext.addMember(field);
		}
		
		return theContext;
	}

	/**
	 * holder is left out because createObject sets it from the context field; id is kept out of
	 * the form as well.
	 */
	@Override
	protected boolean excludeFromFormContext(TLStructuredTypePart attribute) {
		String attributeName = attribute.getName();
		return "holder".equals(attributeName) || "id".equals(attributeName);
	}

	/** Adds the {@link FormField} for the committee attendances to the given context. */
	protected FormField addCommitteeAttendancesField(FormContext aContext) {
		// The name fieldPerson is also what createObject uses to fetch this field when storing
		// attendances, so both names must stay equal.
		String theName = "fieldPerson";

		FormField theField = CommitteeAttendanceHelper.getInstance().createCommitteeAttendanceField(theName, aContext, null,
			/* lookup table configuration */
			lookupTableConfigurationBuilder(theName));

		aContext.addMember(theField);

		return theField;
	}

	/**
	 * Default create handler for creating new {@link Committee}.
	 */
	public static class CreateCommitteeCommandHandler extends AbstractCreateAttributedCommandHandler {

		/**
		 * ID of the command
		 */
		public static final String COMMAND = "newCommittee";

		/**
		 * Create a {@link CreateCommitteeCommandHandler} from configuration.
		 * 
		 * @param context
		 *        Context to use
		 * @param config
		 *        Configuration
		 */
		public CreateCommitteeCommandHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

		/**
		 * Reads name, description, responsible and holder from the value map with unchecked casts,
		 * so each value must have the cast type or be null. The create event is sent with the
		 * holder as second argument.
		 */
		@Override
		public Wrapper createNewObject(Map<String, Object> someValues, Wrapper aModel) {
			String theName = (String) someValues.get("name");
			String theDesc = (String) someValues.get("description");
			PersonContact theResponsible = (PersonContact) someValues.get("responsible");
			StructuredElementWrapper holder = (StructuredElementWrapper) someValues.get("holder");
			CommitteeImpl committee =
				CommitteeFactory.getInstance().createNewCommittee(theName, theDesc, theResponsible, holder);
			ModelTrackingService.sendCreateEvent(committee, holder);
			return committee;
		}

		@SuppressWarnings("javadoc")
		@Override
		public Object createObject(LayoutComponent component, Object createContext, FormContainer aContext,
				Map<String, Object> arguments) {

			// The holder comes from the context field's single selection when the form has that
			// field, otherwise from the create context if it is a Wrapper, and else it stays null.
			Object unwrappedModel = null;
			if (aContext.hasMember(NewCommitteeComponent.FIELD_CONTEXT)) {
				unwrappedModel =
					((SelectField) aContext.getField(NewCommitteeComponent.FIELD_CONTEXT)).getSingleSelection();
			} else if (createContext instanceof Wrapper) {
				unwrappedModel = createContext;
			}

			Wrapper theModel = createContext instanceof Wrapper ? (Wrapper) createContext : null;
			// The holder entry of the extracted form values is replaced by the value chosen above.
			Map<String, Object> theMap = extractValues(aContext, theModel);
			theMap.put("holder", unwrappedModel);

			Committee theCommittee = (Committee) createNewObjectFromMap(theMap, theModel);

			// Attendances are stored only after the committee exists, since
			// storeCommitteeAttendance takes it as the target.
			FormField theField = aContext.getField("fieldPerson");
			CommitteeAttendanceHelper.getInstance().storeCommitteeAttendance(theField, theCommittee);

			return theCommittee;
		}

	}

}
