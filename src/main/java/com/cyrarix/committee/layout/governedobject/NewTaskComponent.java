package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedTaskManager;
import com.cyrarix.committee.model.governedobject.impl.AbstractGovernedObjectFactory;
import com.cyrarix.committee.model.governedobject.impl.GovernedObjectFactory;
import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.gui.CreateAttributedComponent;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;
import com.cyrarix.tool.execution.InViewModeExecutable;

import java.util.Map;
import java.util.Set;

/**
 * Component zum Erzeugen einer neuen Task.
 */
public class NewTaskComponent extends NewGovernedObjectComponent {

    /**
     * @see NewGovernedObjectComponent#NewGovernedObjectComponent(InstantiationContext, CreateAttributedComponent.Config)
     */
    public NewTaskComponent(InstantiationContext context, NewTaskComponent.Config someAttr) throws ConfigurationException {
        // The Config default makes CreateTaskCommandHandler.COMMAND the create handler unless
        // configuration names another.
        super(context, someAttr);
    }

    /**
     * Überschrieben, um das <code>srcMeeting</code> aus dem {@link DecisionMemo} vorzubelegen.
     * 
     * @see com.cyrarix.element.meta.gui.CreateAttributedComponent#postProcessFormMember(String,
     *      FormMember, TLStructuredTypePart, AttributeUpdate, AttributeFormContext)
     */
    @Override
    protected void postProcessFormMember(String aName, FormMember aMember, TLStructuredTypePart aMA, AttributeUpdate anUpdate,
                                  AttributeFormContext aContext) {
        // Super runs first, so the meeting preset below overrides any value it set.
        super.postProcessFormMember(aName, aMember, aMA, anUpdate, aContext);
        Object theModel = getModel();
        // Applies only when this component's own model is a DecisionMemo; the "srcMeeting" member
        // is expected to be a SelectField.
        if (theModel instanceof DecisionMemo && "srcMeeting".equals(aName)) {
            ((SelectField) aMember).setAsSingleSelection(((DecisionMemo) theModel).getMeeting());
        }
    }

	/**
	 * Das initial im Selektion-Field ausgewaehlte Issue.
	 * 
	 * Wenn das Issue von der aktuellen Selektion zugreifbar ist, gilt dieses, ansonsten wird die Selektion des Filters 
	 * genommen.
	 * 
	 * @see com.cyrarix.committee.layout.governedobject.NewGovernedObjectComponent#getInitiallySelectedContextObject()
	 */
	@Override
	protected Object getInitiallySelectedContextObject() {
		LayoutComponent dialogParent = getDialogParent();
		// A grid parent contributes its selected row; any other parent contributes its model.
		Object issue = dialogParent instanceof GridComponent? ((GridComponent) dialogParent).getSelected(): dialogParent.getModel();
		// The issue is preselected only if the task manager accepts it as a holder. Otherwise the
		// filter-based default applies.
		if (issue instanceof GovernedIssue && getManager().supportsLinkedObjects(issue)) {
			return issue;
		} else {
			return super.getInitiallySelectedContextObject();
		}
	}

	/**
	 * Exclude the <code>taskHolder</code> from the list of attributes to be edited.
	 * 
	 * <p>
	 * The holder of the new task is determined by <b>CreateTaskCommandHandler</b> below.
	 * </p>
	 * 
	 * @see com.cyrarix.committee.layout.governedobject.NewGovernedObjectComponent#excludeFromFormContext(TLStructuredTypePart)
	 */
	@Override
	protected boolean excludeFromFormContext(TLStructuredTypePart attribute) {
		String attributeName = attribute.getName();
		// The holder is supplied by CreateTaskCommandHandler.addValues from getHolder, so the form
		// must not offer it for editing.
		if ("taskHolder".equals(attributeName)) {
			return true;
		}
		return super.excludeFromFormContext(attribute);
	}

	/**
     * Fuer erzeugte Tasks wird ein Meeting gesetzt, daher darf das Attribut nicht fuer die 
     * UI ausgeschlossen werden.
     * 
     * @see com.cyrarix.element.meta.gui.CreateAttributedComponent#getExcludeForUI()
     */
    @Override
    public Set<String> getExcludeForUI() {
        Set<String> excludeForUI = super.getExcludeForUI();
        // "srcMeeting" is taken back out of the UI exclusions so the meeting preset from
        // postProcessFormMember is shown.
        excludeForUI.remove("srcMeeting");
        return excludeForUI;
    }

    /**
     * @see com.cyrarix.element.meta.gui.CreateAttributedComponent#getMetaElement()
     */
    public TLClass getMetaElement() {
        // The task type is looked up by its global name "governedObject.task".
        return MetaElementFactory.getInstance().getGlobalMetaElement("governedObject.task");
    }

	/**
	 * @see com.cyrarix.committee.layout.governedobject.NewGovernedObjectComponent#getManager()
	 */
	@Override
	protected LinkedObjectManager<?> getManager() {
		// This is the same manager that CreateTaskCommandHandler.getHolder and TaskCreateRule use,
		// so the preselection, the holder check and the create rule agree.
		return GovernedTaskManager.getInstance();
	}

    /**
     * Configuration interface for {@link NewTaskComponent}.
     */
    public interface Config extends CreateAttributedComponent.Config {
        
    	/**
    	 * Binds this component to CreateTaskCommandHandler by its command name.
    	 */
    	@StringDefault(CreateTaskCommandHandler.COMMAND)
    	String getCreateHandler();
    }

    
    /**
     * {@link CreateGovernedObjectCommandHandler} für Erzeugen einer Task-Instanz.
     * Überschreibt <code>getHolder</code>, um auch DecisionMemo und Issue auszuwerten.
     */
    public static class CreateTaskCommandHandler extends CreateGovernedObjectCommandHandler {

        /** Der CommandHandler für diesen CreateCommand. */
        public static final String COMMAND = "newGovernedTask";
        
        /**
         * Create a {@link CreateTaskCommandHandler} from configuration.
         */
		public CreateTaskCommandHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

    	/**
         * Above and beyond the parent implementation, if the <code>aModel</code> is a 
         * DecisionMemo, its target is returned; an issue is returned itself.
         * @see com.cyrarix.committee.layout.governedobject.NewGovernedObjectComponent.CreateGovernedObjectCommandHandler#getHolder(com.cyrarix.layout.form.FormContainer, java.lang.Object)
         */
    	@Override
		protected Wrapper getHolder(FormContainer aContext, Object aModel) {
            Wrapper theHolder;
            // A DecisionMemo model is replaced by its target and an issue is used itself. Only
            // other models fall back to the context field or the filter.
            if (aModel instanceof DecisionMemo) {
            	theHolder = ((DecisionMemo) aModel).getTarget();
            } else if (aModel instanceof GovernedIssue){
            	theHolder = (Wrapper) aModel;
            } else{
            	theHolder = super.getHolder(aContext, aModel);
            }
            // Whatever its source, the candidate must be accepted by the task manager; otherwise
            // the task gets no holder.
            if (GovernedTaskManager.getInstance().supportsLinkedObjects(theHolder)) {
            	return theHolder;
            } else {
            	return null;
            }
		}
    	/**
         * Above and beyond the parent implementation, the task holder attribute is set.
         * @see com.cyrarix.committee.layout.governedobject.NewGovernedObjectComponent.CreateGovernedObjectCommandHandler#addValues(java.util.Map, com.cyrarix.knowledge.wrap.Wrapper)
         */
        @Override
        protected void addValues(Map<String, Object> someValues, Wrapper aModel) {
        	super.addValues(someValues, aModel);
        	// The resolved holder becomes the "taskHolder" value, which the form itself never
        	// shows.
        	someValues.put("taskHolder", aModel);
        }
        
        /**
         * @see com.cyrarix.committee.layout.governedobject.NewGovernedObjectComponent.CreateGovernedObjectCommandHandler#getGovernedObjectFactory()
         */
        @Override
        protected AbstractGovernedObjectFactory getGovernedObjectFactory() {
            // The task factory is looked up by the type name "GovernedTask".
            return GovernedObjectFactory.getInstance().getFactoryForType("GovernedTask");
        }
        
    }
    
    
    /**
     * {@link ExecutabilityRule}, die nur zulaesst, dass eine Task angelegt wird, wenn zu der 
     * aktuellen InView-Executable an der Component ein Meeting verknuepft ist.
     */
    public static class HasCommitteeMeetingExecRole implements ExecutabilityRule {

        /** Singelton Instanz dieser {@link HasCommitteeMeetingExecRole}. */
        public static final HasCommitteeMeetingExecRole INSTANCE = new HasCommitteeMeetingExecRole();

        /**
         * Private constructor, so only INSTANCE exists.
         */
        private HasCommitteeMeetingExecRole() {
            // singelton instance
        }

        /**
         * @see com.cyrarix.tool.execution.ExecutabilityRule#isExecutable(com.cyrarix.mig.html.layout.LayoutComponent, java.lang.Object, java.util.Map)
         */
        @Override
        public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
            // The view-mode check comes first; if it disables, its state is returned unchanged.
            ExecutableState executableState = InViewModeExecutable.INSTANCE.isExecutable(aComponent, model, someValues);
            if (!executableState.isExecutable()) {
                return executableState;
            }
            // The rule expects a DecisionMemo model; any other type fails this cast.
            DecisionMemo theDecisionMemo = (DecisionMemo) model;
            if (theDecisionMemo.getMeeting() == null) {
                // A memo without a meeting disables the command with the NO_MEETING reason.
                return ExecutableState.createDisabledState(I18NConstants.NO_MEETING);
            }
            return executableState;
        }
    }
}
