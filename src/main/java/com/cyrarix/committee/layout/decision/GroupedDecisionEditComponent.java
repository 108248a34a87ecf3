/*
 * Extends decision memo editing with a committee attendance field and links the "group" selection
 * to the "isGroup" flag. createFormContext adds the attendance field named "fieldPerson". It then
 * attaches one GroupFieldListener to both group fields, so each field is disabled while the other
 * holds a value. The grouped apply handler first stores the memo through the base handler and then
 * stores the attendances read from "fieldPerson", so the field name must be the same in both
 * places. The Config default makes this handler the component's apply command.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.committee.layout.meeting.attendance.CommitteeAttendanceHelper;
import com.cyrarix.committee.model.decision.GroupedDecisionMemo;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.model.BooleanField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * EditComponent for grouped decisions.
 * 
 * A decision memo either belongs to a group or is marked as group itself; the fields for both
 * are mutually exclusive.
 */
public class GroupedDecisionEditComponent extends DecisionEditComponent {
	
    /**
     * Creates a new {@link GroupedDecisionEditComponent}.
     */
    public GroupedDecisionEditComponent(InstantiationContext context, Config someAttrs) throws ConfigurationException {
		super(context, someAttrs);
    }

	protected FormField addCommitteeAttendancesField(FormContext aContext, GroupedDecisionMemo aMemo) {
		String theName = "fieldPerson";
		// The table configuration is looked up under the same name as the field.
		FormField theField = CommitteeAttendanceHelper.getInstance().createCommitteeAttendanceField(theName, aContext, aMemo, lookupTableConfigurationBuilder(theName));
		aContext.addMember(theField);
		return theField;
	}
	 
	@Override
	public FormContext createFormContext(boolean newMode, Wrapper attributed) {
		FormContext theContext = super.createFormContext(newMode, attributed);
		addCommitteeAttendancesField(theContext, (GroupedDecisionMemo) attributed);
		try {
			SelectField groupField = ((SelectField) theContext.getField(MetaAttributeGUIHelper.getAttributeID("group", attributed)));
			BooleanField isGroupField = ((BooleanField) theContext.getField(MetaAttributeGUIHelper.getAttributeID("isGroup", attributed)));
			GroupFieldListener listener = new GroupFieldListener(groupField, isGroupField);
			// init sets the disabled state for the values already loaded, because valueChanged
			// reacts only to later changes.
			listener.init();
			groupField.addValueListener(listener);
			isGroupField.addValueListener(listener);
		} catch (NoSuchAttributeException ne) {
			// No group attributes, so no listener is needed.
		}
		return theContext;
	}

    /** add recipient and participant fields to exclude list */
    @Override
	public List<String> getExcludeListForUI() {
        // The base list is copied before the three attendance-related attributes are added, so the
        // inherited list is not changed.
        List<String> theList = new ArrayList<>(super.getExcludeListForUI());
        theList.add("agendaRcvs");
        theList.add("participants");
        theList.add("protocolRcvs");
        return theList;
    }
    
	/**
	 * One listener instance serves both fields and decides by identity which field changed; the
	 * null checks let it work when only one field is known.
	 */
	public static class GroupFieldListener implements ValueListener {

		private SelectField group;

		private BooleanField isGroup;

		public GroupFieldListener(SelectField aGroup, BooleanField anIsGroup) {
			this.group = aGroup;
			this.isGroup = anIsGroup;
		}

		@Override
		public void valueChanged(FormField aField, Object oldValue, Object newValue) {
			if ((aField == this.group) && (this.isGroup != null)) {
				// The new group value is cast to Iterable, so the group selection must arrive as a
				// collection; any selected group disables the isGroup flag.
				this.isGroup.setDisabled(!CollectionUtil.isEmpty((Iterable<?>) newValue));
			} else if ((aField == this.isGroup) && (this.group != null)) {
				// Null counts as false. Setting the flag clears the group selection before
				// disabling that field, so a memo cannot be a group and also belong to one;
				// clearing the flag enables the group field again.
				boolean isSet = (newValue != null) && (Boolean) newValue;
				if (isSet) {
					this.group.setAsSelection(Collections.emptyList());
				}
				this.group.setDisabled(isSet);
			}
		}

		public void init() {
			// init only disables fields and never enables them, since it runs once on freshly
			// created fields.
			Object selectedGroup = this.group.getSingleSelection();
			boolean isGroupSet = this.isGroup.getAsBoolean();
			if (isGroupSet) {
				this.group.setDisabled(true);
			}
			if (selectedGroup != null) {
				this.isGroup.setDisabled(true);
			}
		}
	}

	public static class GroupedApplyDecisionCommandHandler extends ApplyDecisionCommandHandler {

		public static final String COMMAND_ID = "groupedApplyDecisionMemo";

		public GroupedApplyDecisionCommandHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

		
		@Override
		protected boolean storeChanges(LayoutComponent aComponent, FormContext aContext, Object aModel) {
			boolean result = super.storeChanges(aComponent, aContext, aModel);
			// Attendances are stored after the base store, which tells only whether the memo
			// changed; a changed attendance counts as a change too.
			result |= CommitteeAttendanceHelper.getInstance().storeCommitteeAttendance(
					aContext.getField("fieldPerson"),
					(GroupedDecisionMemo) aModel);
			return result;
		}
	}

	public interface Config extends DecisionEditComponent.Config {

		/**
		 * The default names the grouped apply handler, so attendances are stored without any extra
		 * configuration.
		 */
		@Override
		@StringDefault(GroupedApplyDecisionCommandHandler.COMMAND_ID)
		public String getApplyCommand();
	}
}
