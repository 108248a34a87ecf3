package com.cyrarix.committee.layout.meeting;

import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.Logger;
import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.committee.model.meeting.CommitteeMeeting;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.MetaElementUtil;
import com.cyrarix.element.meta.form.AttributeFormFactory;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Date;

/**
 * This listener updates the fields <code>ready</code> and <code>registration</code>
 * of a committee meeting, when a new date has been entered for the <code>date</code> field.
 */
public class CommitteeMeetingDateValueListener implements ValueListener {

    private ComplexField readyField;
    private ComplexField registrationField;

    /**
     *  @see ValueListener#valueChanged(FormField, Object, Object)
     */
    public void valueChanged(FormField aField        ,
                             Object    aOldValue     ,
                             Object    aNewValue     ) {
        // With no committee selected, neither date field is touched.
        Committee theCommittee = getCommittee(aField);
        if (theCommittee != null) {
            // The new value must be a Date, otherwise the cast fails.
            Date theDate = (Date) aNewValue;
            // Either target field may be unset. Only the fields that were registered get updated.
            if (readyField != null) {
                readyField.setValue(calculateDate(theCommittee, "ready", theDate));
            }
            if (registrationField != null) {
                registrationField.setValue(calculateDate(theCommittee, "registration", theDate));
            }
        }
    }

    /**
     * Sets the ready date field to update.
     */
    public void addReadyField(ComplexField aField ) {
        readyField = aField;
    }

    /**
     * Sets the registration date field to update.
     */
    public void addRegistrationField(ComplexField aField ) {
        registrationField = aField;
    }

    /**
     * Calculates the corresponding date by subtracting the days in the given
     * committee attribute <code>aKey</code> from the given date.
     * @param aCommittee the committee the meeting belongs to
     * @param aKey the key for the subtraction value in the committee
     * @param aDate the base date
     * @return the calculated date
     */
    protected Date calculateDate(Committee aCommittee,
                                 String    aKey,
                                 Date      aDate) {
        // The committee attribute must hold a Number of days. For example, a value of 3 moves the
        // meeting date back by 3 days. With no value, the field is set to null.
        Number theDelay = (Number) aCommittee.getValue(aKey);
        return (theDelay != null)
                ? DateUtil.addDays(aDate, -1 * theDelay.intValue())
                : null;
    }

	/**
	 * Return the committee selected in the form.
	 * 
	 * @param aField
	 *        The field triggering the {@link #valueChanged(FormField, Object, Object)}.
	 * @return The Committee of the meeting or <code>null</code>.
	 */
    protected Committee getCommittee(FormField aField) {
        // Any failure, including a form without a committee field, is logged and yields null, so
        // valueChanged then does nothing.
        try{
            FormContext       theContext = aField.getFormContext();
            CommitteeMeeting  theMeeting = (CommitteeMeeting) AttributeFormFactory.getAttributeUpdate(aField).getObject();
			TLStructuredTypePart theMA = getCommitteeMetaAttribute(theMeeting);
			String theID = MetaAttributeGUIHelper.getAttributeID(theMA, theMeeting);
            // The committee field is found by the attribute ID of the committee attribute for this
            // object.
            SelectField theField = (SelectField)theContext.getField(theID);
            return (Committee) theField.getSingleSelection();
        }
        catch (Exception ex) {
            Logger.warn("Failed to find committee from from form context.", ex, CommitteeMeetingDateValueListener.class);
			return null;
        }
    }

	protected TLStructuredTypePart getCommitteeMetaAttribute(CommitteeMeeting aMeeting) throws NoSuchAttributeException {
		// Without a meeting object, the "owner" attribute of the global "Meetings.all" type is
		// used. Otherwise the "committee" part of the meeting's own type is used.
		if (aMeeting == null) {
			TLClass theME = MetaElementFactory.getInstance().getGlobalMetaElement("Meetings.all");
            return  MetaElementUtil.getMetaAttribute(theME, "owner");
		}
		TLStructuredTypePart meetingsOwnerAttr = aMeeting.tType().getPart("committee");
		if (meetingsOwnerAttr == null) {
			// A missing part is reported as NoSuchAttributeException, which getCommittee catches.
			throw new NoSuchAttributeException("No part committee in type " + aMeeting.tType());
		}

		return meetingsOwnerAttr;
	}
}
