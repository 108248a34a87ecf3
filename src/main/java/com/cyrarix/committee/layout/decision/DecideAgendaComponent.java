/*
 * Edits one decision memo per agenda item, inside a dialog whose master may be a pager. When the
 * pager moves to another memo, current stores pending edits through the configured apply handler,
 * and a failed store raises an exception. The form gets an extra follow-up field. In edit mode the
 * state field is limited to the states the memo's meeting allows, and choosing a state fills an
 * empty decision date and updates the follow-up field. The nested apply handler handles the
 * follow-up meeting after a successful store, and the nested edit command is only executable while
 * the meeting is not finished.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.col.ListBuilder;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.NullDefault;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.layout.meeting.agenda.CommitteeMeetingTOPHelper;
import com.cyrarix.committee.layout.pager.PagerCallback;
import com.cyrarix.committee.layout.pager.PagerComponent;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.form.component.DefaultApplyAttributedCommandHandler;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.basic.DefaultDisplayContext;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.component.SwitchEditCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredType;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.tool.boundsec.CommandHandlerUtil;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.CombinedExecutabilityRule;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.util.error.TopLogicException;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Registered as a pager callback only between becomingVisible and becomingInvisible, so pager
 * navigation reaches current only while the component is shown.
 */
public class DecideAgendaComponent extends EditAttributedComponent implements PagerCallback<DecisionMemo> {

    /**
     * Names the follow-up field that createFormContext adds itself, under the same name
     * "followUp".
     */
    private static final List<String> EXCLUDE_LIST = new ListBuilder<String>().add("followUp").toList();

    /**
     * @see com.cyrarix.mig.html.layout.LayoutComponent#receiveModelDeletedEvent(java.util.Set,
     *      java.lang.Object)
     */
    @Override
    protected boolean receiveModelDeletedEvent(Set<TLObject> models, Object someChangedBy) {
        // Closes the dialog when the memo it shows is deleted, before the superclass processes the
        // event, so no edit form stays open on a removed object.
        if (models.contains(getModel())) {
            closeDialog();
        }
        return super.receiveModelDeletedEvent(models, someChangedBy);
    }

    /**
     * The defaults wire this component to the nested handlers. The apply command id equals
     * DecideAgendaApplyCommandHandler.COMMAND_ID, the edit command is DecideAgendaEditCommand, and
     * no delete command is configured by default.
     */
    public interface Config extends EditAttributedComponent.Config {

        @StringDefault("applyDecideAgenda")
        @Override
        String getApplyCommand();

        @NullDefault
        @Override
        String getDeleteCommand();

        @StringDefault(DecideAgendaEditCommand.COMMAND_ID)
        @Override
        String getEditCommand();
    }

    /**
     * Created lazily by getStateValueListener and then reused for every state field this component
     * builds.
     */
    private ValueListener stateListener;

    /**
     * @see PagerCallback#current(Object)
     */
    @Override
    public void current(DecisionMemo aMemo) {
        // The form context here still holds the edits of the memo being left, and updateTOP stores
        // them before the pager shows aMemo.
        updateTOP(getFormContext(), aMemo);
    }

    protected boolean supportsInternalModelNonNull(Object anObject) {
        return anObject instanceof DecisionMemo;
    }

    protected String getMetaElementName() {
        return "DecisionMemo.all";
    }

    /**
     * Create a DecideAgendaComponent.
     */
    public DecideAgendaComponent(InstantiationContext context, Config someAttrs) throws ConfigurationException {
        super(context, someAttrs);
    }

    /**
     * @see com.cyrarix.element.meta.form.AbstractEditComponent#createFormContext(boolean,
     *      com.cyrarix.knowledge.wrap.Wrapper)
     */
    @Override
    public FormContext createFormContext(boolean aNewMode, Wrapper anAttributed) {
        // Adds the follow-up select field only for decision memos; other models get the plain
        // attribute form without it.
        FormContext theContext = super.createFormContext(aNewMode, anAttributed);
        if (anAttributed instanceof DecisionMemo) {
            theContext.addMember(
                FollowUpMeetingManager.getInstance().createFollowUpField("followUp", (DecisionMemo) anAttributed));
        }
        return theContext;
    }

    /**
     * @see com.cyrarix.element.meta.form.AbstractEditComponent#postProcessFormMember(java.lang.String,
     *      com.cyrarix.layout.form.FormMember,
     *      com.cyrarix.model.TLStructuredTypePart, com.cyrarix.model.TLObject,
     *      com.cyrarix.element.meta.AttributeUpdate,
     *      com.cyrarix.element.meta.form.AttributeFormContext)
     */
    @Override
    protected void postProcessFormMember(String aName, FormMember aMember, TLStructuredTypePart aMA,
            TLObject anAttributed, AttributeUpdate anUpdate, AttributeFormContext aContext) {
        // The state field gets options and listeners only in edit mode; in view mode it keeps the
        // superclass setup. The cast of anAttributed to DecisionMemo assumes that an edited form
        // with a state select field always belongs to a memo.
        if ("state".equals(aName) && (aMember instanceof SelectField)) {
            SelectField theField = (SelectField) aMember;
            if (isInEditMode()) {
                theField.setOptions(getStateOptions((DecisionMemo) anAttributed));
                // Both listeners fire on each state change: the first fills an empty decision
                // date, and the second switches the follow-up field.
                theField.addValueListener(getDateValueListener(anAttributed));
                theField.addValueListener(getStateValueListener(anAttributed));
            }
        } else if ("name".equals(aName)) {
            // Name and duration are shown but never editable in this form, in view and edit mode
            // alike.
            aMember.setImmutable(true);
        } else if ("duration".equals(aName)) {
            aMember.setImmutable(true);
        }
        super.postProcessFormMember(aName, aMember, aMA, anAttributed, anUpdate, aContext);
    }

    public List<String> getExcludeList() {
        return EXCLUDE_LIST;
    }

    /**
     * @see com.cyrarix.mig.html.layout.LayoutComponent#becomingVisible()
     */
    @Override
    protected void becomingVisible() {
        super.becomingVisible();
        LayoutComponent theMaster = getMaster();
        if (theMaster instanceof PagerComponent) {
            ((PagerComponent) theMaster).addPagerCallback(this);
        }
    }

    /**
     * @see com.cyrarix.mig.html.layout.LayoutComponent#becomingInvisible()
     */
    @Override
    protected void becomingInvisible() {
        LayoutComponent theMaster = getMaster();
        if (theMaster instanceof PagerComponent) {
            ((PagerComponent) theMaster).removePagerCallback(this);
        }
        super.becomingInvisible();
    }

    /**
     * Stores only in edit mode when the form has unsaved changes, so paging through unchanged or
     * view-mode memos writes nothing. Every path that does not throw returns true. A failed store
     * is reported by an exception with key store.failed, never by a false result.
     */
    protected boolean updateTOP(FormContext aContext, DecisionMemo aMemo) {
        if (isInEditMode() && aContext != null && aContext.isChanged()) {
            if (storeDecisionMemo(aContext, aMemo)) {
                return true;
            }
            throw new TopLogicException(DecideAgendaComponent.class, "store.failed");
        }
        return true;
    }

    /**
     * @param aContext
     *        the actual FormContext which contain the changes.
     * @param aModel
     *        the model to store
     * @return true if the store was successfully.
     */
    protected boolean storeDecisionMemo(FormContext aContext, DecisionMemo aModel) {
        // The cast requires the configured apply command handler to extend
        // DefaultApplyAttributedCommandHandler. The command runs on this component with an empty
        // argument map, and only the success flag of its result is passed on.
        DefaultApplyAttributedCommandHandler theHandler =
            (DefaultApplyAttributedCommandHandler) getApplyCommandHandler();
        HandlerResult res = CommandHandlerUtil.handleCommand(theHandler, DefaultDisplayContext.getDisplayContext(),
            this, Collections.EMPTY_MAP);
        return res.isSuccess();
    }

    protected ValueListener getDateValueListener(final TLObject anAttributed) {
        // Looks up the decisionDate attribute once, when the listener is created. A memo type
        // without that attribute therefore fails while the form is built, not later when the state
        // changes.
        TLStructuredType type = anAttributed.tType();
        final TLStructuredTypePart theMA = type.getPart("decisionDate");
        if (null == theMA) {
            throw new TopLogicException(DecideAgendaComponent.class, "field.state.listener");
        }

        return new ValueListener() { // AutomatischesSetzen des
            // Datums

                @Override
                public void valueChanged(FormField aField, Object anOldValue, Object aNewValue) {
                    // Resolves the date field in the same form as the state field, keyed by the
                    // attribute and by the model selected in "_self".
                    FormField theDateField = getFieldViaFormContext(aField, theMA);
                    Object theVal = theDateField.getValue();
                    // Only an empty date is set to the current time; a date already entered, or
                    // set by an earlier state change, is kept.
                    if (theVal == null) {
                        theDateField.setValue(new Date());
                    }
                }

        };
    }

    protected ValueListener getStateValueListener(final TLObject anAttributed) {
        // anAttributed is not used here. The listener finds the follow-up field through the form
        // context of the changed field, so one instance serves every form.
        if (stateListener == null) {
            stateListener = new ValueListener() { // AutomatischesSetzen eines Folgetermins

                    @Override
                    public void valueChanged(FormField aField, Object anOldValue, Object aNewValue) {
                        SelectField theFollowField =
                            (SelectField) aField.getFormContext().getField("followUp");
                        // The state field value is treated as a collection whose first element is
                        // the chosen state. An empty selection gives null and counts as not
                        // deferred.
                        FastListElement theValue = (FastListElement) CollectionUtil.getFirst(aNewValue);
                        // Example: choosing the state named "decisionMemo.state.deferred" passes
                        // true to updateFollowupField, while any other state, or none, passes
                        // false.
                        boolean isDeferred = theValue != null && "decisionMemo.state.deferred".equals(theValue.getName());
                        FollowUpMeetingManager.getInstance().updateFollowupField(theFollowField, isDeferred);
                    }

            };
        }
        return stateListener;
    }

    /**
     * @param aField
     *        the actual field.
     * @param aMA
     *        the meta attribute of the demandet field
     * @return the field for the demandet meta attribute or null if their is no one.
     */
    protected FormField getFieldViaFormContext(FormField aField, TLStructuredTypePart aMA) {
        // Takes the memo from the single selection of the form's "_self" select field. It then
        // searches nested form members recursively for the ID that MetaAttributeGUIHelper builds
        // from the attribute and that memo, and casts the result to FormField.
        FormContext theContext = aField.getFormContext();
        Object theModel = ((SelectField) theContext.getField("_self")).getSingleSelection();
        String theID = MetaAttributeGUIHelper.getAttributeID(aMA, (Wrapper) theModel);
        return (FormField) theContext.getFirstMemberRecursively(theID);
    }

    /**
     * @param aMemo
     *        the ModelElement to decide agenda.
     * @return a List of selectable state options.
     */
    protected List<FastListElement> getStateOptions(DecisionMemo aMemo) {
        // A memo without a meeting gets an empty option list, so no state can be chosen. Otherwise
        // the allowed states depend on the memo and on the meeting's current state.
        CommitteeMeeting meeting = aMemo.getMeeting();
        if (meeting == null) {
            return Collections.emptyList();
        }

        return CommitteeMeetingTOPHelper.getInstance().getPossibleStates(aMemo, meeting.getState());
    }

    /**
     * Apply handler that additionally handles the follow-up meeting after a {@link DecisionMemo}
     * has been stored.
     */
    public static class DecideAgendaApplyCommandHandler extends DefaultApplyAttributedCommandHandler {

        /** Command ID of a {@link DecideAgendaApplyCommandHandler}. */
        public static final String COMMAND_ID = "applyDecideAgenda";

        public DecideAgendaApplyCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

        /**
         * @see com.cyrarix.element.meta.form.component.DefaultApplyAttributedCommandHandler#storeChanges(com.cyrarix.mig.html.layout.LayoutComponent,
         *      com.cyrarix.layout.form.model.FormContext, java.lang.Object)
         */
        @Override
        protected boolean storeChanges(LayoutComponent component, FormContext formContext, Object model) {
            // The follow-up meeting is handled only after the memo changes were stored
            // successfully, using the "followUp" field that createFormContext added. A failed
            // store skips this step and returns false unchanged.
            boolean theResult = super.storeChanges(component, formContext, model);
            if (theResult) {
                FollowUpMeetingManager.getInstance().handleFollowUpMeeting((DecisionMemo) model,
                    (SelectField) formContext.getField("followUp"));
            }
            return theResult;
        }
    }

    /**
     * Edit command for a {@link DecisionMemo} that is only executable while the meeting is not
     * finished.
     */
    public static class DecideAgendaEditCommand extends SwitchEditCommandHandler {

        /**
         * Referenced as the default edit command in Config.
         */
        public static final String COMMAND_ID = "DecideAgendaEditCommand";

        public DecideAgendaEditCommand(InstantiationContext context, SwitchEditCommandHandler.Config config) {
			super(context, config);
		}

        @Override
        public ExecutabilityRule createExecutabilityRule() {
            // Editing requires both the standard switch-edit rule and that the memo's meeting is
            // not finished.
            return CombinedExecutabilityRule.combine(super.createExecutabilityRule(),
                DecisionEditComponent.MeetingNotFinished.INSTANCE);
        }
    }

}
