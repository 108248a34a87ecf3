/*
 * Adjusts the attribute forms of governed objects. modify makes certain fields read-only by
 * attribute name. postModify, called once the form group is built, ties the state field to the
 * close date. When both fields are in the group and no close date is stored yet, a listener on the
 * state sets the current date for a closed or dismissed state and clears it otherwise. When the
 * group has a state field but no close date field, the state is made read-only. Any exception
 * while linking is logged as a warning and the form stays as built.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.Logger;
import com.cyrarix.element.layout.meta.DefaultFormContextModificator;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.util.Utils;

import java.util.Collection;
import java.util.Date;

public class GovernedObjectFormContextModificator extends DefaultFormContextModificator {

    /** Instance of this {@link FormContextModificator} */
    public static final GovernedObjectFormContextModificator INSTANCE = new GovernedObjectFormContextModificator();


    /**
     * private empty Default Constructor, use static Field instead.
     */
    private GovernedObjectFormContextModificator() {
        // do nothing.
    }

    @Override
    public void modify(LayoutComponent component, String aName, FormMember aMember, TLStructuredTypePart aMA, TLClass type,
            TLObject anAttributed, AttributeUpdate anUpdate, AttributeFormContext aContext, FormContainer currentGroup)
    {
        // srcMeeting, dateOpened and dateClosed are always read-only. scenarioElements becomes
        // read-only only once it holds at least one element, so it can still be filled while
        // empty.
        if ("srcMeeting".equals(aName)) {
            aMember.setImmutable(true);
        } else if ("dateOpened".equals(aName)) {
            aMember.setImmutable(true);
        } else if ("dateClosed".equals(aName)) {
            aMember.setImmutable(true);
        } else if ("scenarioElements".equals(aName)) {
            if (!CollectionUtil.isEmptyOrNull(
                    (Collection) anAttributed.tValueByName("scenarioElements"))) {
                aMember.setImmutable(true);
            }
        }
    }

    @Override
    public void postModify(LayoutComponent component, TLClass type, TLObject anAttributed, AttributeFormContext aContext,
            FormContainer currentGroup) {
        try {
            // Field IDs are derived from the attribute name and the object, so they match the
            // members the form group registered.
            String stateFieldID = MetaAttributeGUIHelper.getAttributeID("state", anAttributed);
            String dateFieldID = MetaAttributeGUIHelper.getAttributeID("dateClosed", anAttributed);
            boolean hasState = currentGroup.hasMember(stateFieldID);
            boolean hasDate = currentGroup.hasMember(dateFieldID);
            FormField stateField = null;
            if (hasState) {
                stateField = currentGroup.getField(stateFieldID);
                if (hasDate) {
                    FormField dateClosedField = currentGroup.getField(dateFieldID);
                    if (stateField != null && dateClosedField != null) {
                        // only add listener if dateClosed is not set
                        if (anAttributed.tValueByName("dateClosed") == null) {
                            stateField.addValueListener(new GovernedObjectClosedValueListener(dateClosedField));
                        }
                    }
                } else {
                    // Without a close date field in the group the state could change with no
                    // matching date, so the state field is locked instead.
                    stateField.setImmutable(true);
                }
            }
        } catch (Exception ex) {
            // Catching every exception keeps a failed link from aborting the form; the fields then
            // simply stay unlinked.
            Logger.warn("Failed to link the close date to the state of " + anAttributed, ex, GovernedObjectFormContextModificator.class);
        }
    }

    /**
     * {@link ValueListener} which sets the dateClosedField to the current date if the newValue of
     * the listened field is a closed state
     * 
     * 
     */
    public class GovernedObjectClosedValueListener implements ValueListener {

        /**
         * The close date field this listener writes to, fixed when the listener is created.
         */
        private FormField dateClosedField;

        /**
         * Constructor for {@link GovernedObjectClosedValueListener}
         */
        public GovernedObjectClosedValueListener(FormField dateClosedField) {
            this.dateClosedField = dateClosedField;
        }

        @Override
        public void valueChanged(FormField field, Object oldValue, Object newValue) {
            // The new value is resolved from its collection form before the type check. A value
            // that is not a FastListElement leaves the date untouched.
            Object state = Utils.resolveCollection(newValue);
            if (state instanceof FastListElement) {
                String stateName = ((FastListElement) state).getName();
                if ("committee.governedobject.state.closed".equals(stateName)
                    || "committee.governedobject.state.dismissed".equals(stateName)) {
                    // Closed or dismissed sets the current date and time. Any other state clears
                    // the field, so reopening an object removes its close date.
                    dateClosedField.setValue(new Date());
                } else {
                    dateClosedField.setValue(null);
                }
            }
        }
    }
}
