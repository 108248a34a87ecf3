/*
 * Decides which governed objects a time-filtered structure view shows. The constructor registers
 * three form properties (own items, open only, item kind) next to the time window of the
 * superclass, and the getters read them back by the keys of GovernedObjectFilterComponent.
 * getObjectsFromHolder collects the candidates for a holder: referring issues, linked objects and
 * the tasks of any task holders among them. acceptElement then drops candidates by kind, planned
 * date, final state and responsible person before the view permission check. ItemKindFilter maps
 * the kind enum to a mandatory select field and to a string in the personal configuration.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.col.Filter;
import com.cyrarix.committee.layout.filtercomp.component.BasicStructureTimeFilter;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.governedobject.GovernedIssueManager;
import com.cyrarix.committee.model.governedobject.GovernedObject;
import com.cyrarix.committee.model.governedobject.GovernedObjectCore;
import com.cyrarix.committee.model.governedobject.GovernedObjectManager;
import com.cyrarix.committee.model.governedobject.GovernedStateLegacy;
import com.cyrarix.committee.model.governedobject.GovernedTask;
import com.cyrarix.committee.model.governedobject.GovernedTaskHolder;
import com.cyrarix.committee.util.CommitteeTreeHelper;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.LabelProvider;
import com.cyrarix.layout.form.model.AbstractFormField;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.reporting.view.component.property.BooleanProperty;
import com.cyrarix.reporting.view.component.property.FilterProperty;
import com.cyrarix.tool.boundsec.BoundComponent;
import com.cyrarix.util.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * {@link BasicStructureTimeFilter} for {@link GovernedObject}s
 *
 * @see BasicStructureTimeFilter
 */
public class GovernedObjectFilterConfiguration extends BasicStructureTimeFilter<GovernedObjectCore> {

    /**
     * Creates a new {@link GovernedObjectFilterConfiguration}.
     */
    public GovernedObjectFilterConfiguration(Object aModel, BoundComponent aComp, Date startDate, Date endDate,
    		int depth, boolean deactivate, boolean showOwn, boolean showOpen, ITEM_KIND_PROPERTIES itemKind) {
    	
        // The superclass keeps the date window, the depth and the deactivation flag; only the
        // three governed-object properties are added here.
        super(aModel, aComp, startDate, endDate, depth, deactivate);
        addProperty(new BooleanProperty(GovernedObjectFilterComponent.PROPERTY_OWN_ITEMS, showOwn, aComp));
        addProperty(new BooleanProperty(GovernedObjectFilterComponent.PROPERTY_STATE_OPEN, showOpen, aComp));
        // ItemKindFilter rejects a null itemKind with a NullPointerException, so callers must
        // always pass a kind, for example BOTH.
        addProperty(new ItemKindFilter(GovernedObjectFilterComponent.PROPERTY_ITEM_KIND, itemKind, aComp));
    }

    /**
     * {@inheritDoc}<br>
     * 
     * A {@link GovernedObject} is accepted ...<br>
     * <ul>
     * <li>only tasks and issues are shown</li>
     * <li>if the controlling date object is in the specified time interval </li>
     * </ul>
     * @see AbstractStructureTimeFilter#acceptElement(Object, Object)
     */
    @Override
    public boolean acceptElement(GovernedObjectCore anElement, Object aHolder) {
        // When the filter is deactivated, the kind, date, state and owner checks are all skipped,
        // and only the view permission at the end decides.
        if (!isDeactivated()) {
        	ITEM_KIND_PROPERTIES itemKind = getItemKind();
            // BOTH passes both kind checks, so only ISSUES and TASKS narrow the result.
            if (itemKind == ITEM_KIND_PROPERTIES.ISSUES && !(anElement instanceof GovernedIssue)) {
            	return false;
            }
            if (itemKind == ITEM_KIND_PROPERTIES.TASKS && !(anElement instanceof GovernedTask)) {
            	return false;
            }
            Date theStartDate = getStartDate();
	        Date theEndDate = getEndDate();
	        Date theDate = anElement.getDatePlanned();
	        // The date check applies as soon as either bound is set. In that case an element
	        // without a planned date is rejected.
	        boolean filterDate = (theStartDate != null) || (theEndDate != null);
	        if (filterDate && ((theDate == null) || !DateUtil.inInterval(theDate, theStartDate, theEndDate))) {
	            
	            return false;
	        }
	        if (onlyShowOpen()) {
	            // Only elements implementing GovernedStateLegacy can be excluded as finished.
	            // Other elements pass this check even when open-only is on.
	            if ((anElement instanceof GovernedStateLegacy) && ((GovernedStateLegacy) anElement).isFinalState()) {
	                return false;
	            }
	        }
	        boolean checkOwn = onlyShowOwn();
	        Object theCurrPers = PersonContact.getCurrentPersonContact();
	        if (checkOwn) {
                // The responsible person is compared by reference with the current person contact,
                // not with equals.
                if (anElement.getResponsible() != theCurrPers) {
                    return false;
                }
            }
        }
        // This view permission check runs for every element that reaches it, deactivated filter
        // included.
        return CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter().accept(anElement);
    }

    /**
     * @return the {@link ITEM_KIND_PROPERTIES item kind} from the Form
     */
    public ITEM_KIND_PROPERTIES getItemKind() {
        // The property value is a collection holding one kind, as ItemKindFilter stores it;
        // getSingleValueFrom takes that single entry.
        return (ITEM_KIND_PROPERTIES) CollectionUtil.getSingleValueFrom(getValue(GovernedObjectFilterComponent.PROPERTY_ITEM_KIND));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean acceptHolder(Object aHolder) {
        // Holders are checked only against the view permission; the time, kind, state and owner
        // settings do not apply to them.
        return ((Filter) CommitteeTreeHelper.DEFAULT_INSTANCE.getAllowViewFilter()).accept(aHolder);
    }
    
    /**
     * {@inheritDoc}
     * 
     * {@link Issue}s and {@link Task}s
     */
    @Override
    protected List<GovernedObjectCore> getObjectsFromHolder(Object aHolderElement) {
    	Collection<GovernedObject> theGovernedObjects = GovernedObjectManager.getInstance().getLinkedObjects(aHolderElement);
        List<GovernedObjectCore> theRes = new ArrayList<>();
        List<GovernedObjectCore> theIssueTasks = new ArrayList<>();
        // Candidates come in this order: referring issues, then linked objects, then the tasks of
        // any task holder found among those. Duplicates are kept, so an issue that both refers to
        // and is linked to the holder appears twice. Tasks go into a separate list first because
        // adding to theRes while iterating it would throw a ConcurrentModificationException. Only
        // one level of tasks is expanded.
        addReferences(aHolderElement, theRes);
        theRes.addAll(theGovernedObjects);
        for (GovernedObjectCore governedObject : theRes) {
            if (governedObject instanceof GovernedTaskHolder) {
                theIssueTasks.addAll(((GovernedTaskHolder)governedObject).getTasks());
            }
        }
        theRes.addAll(theIssueTasks);
        return theRes;
    }

    /**
     * Add all {@link GovernedIssue}s that refers to <code>holder</code> via a reference meta attribute.
     */
    protected void addReferences(Object holder, List<GovernedObjectCore> theRes) {
        // A null holder adds nothing. Any other holder is cast to Wrapper, so a holder of another
        // type fails with a ClassCastException.
        if (holder == null) {
            return;
        }
        for (TLStructuredTypePart theMA : GovernedIssueManager.getInstance().getReferenceMetaAttributes()) {
            // For each reference attribute known to GovernedIssueManager, the objects referring to
            // the holder through it are added as GovernedObjectCore.
            theRes.addAll(CollectionUtil.dynamicCastView(
                GovernedObjectCore.class,
                AttributeOperations.getReferers((Wrapper) holder, theMA)));
        }
    }

    /**
     * @return whether only open {@link GovernedObject}s should be shown
     */
    public boolean onlyShowOpen() {
        return getBoolean(GovernedObjectFilterComponent.PROPERTY_STATE_OPEN);
    }

    /**
     * @return whether only {@link GovernedObject}s that the current user is responsible for should be shown
     */
    public boolean onlyShowOwn() {
        return getBoolean(GovernedObjectFilterComponent.PROPERTY_OWN_ITEMS);
    }

    /**
     * {@link FilterProperty} storing which {@link ITEM_KIND_PROPERTIES kind} of items should be shown
     */

    public static class ItemKindFilter extends FilterProperty {

        /**
         * Create a new {@link ItemKindFilter}
         * 
         * @param name
         *        name of this Property
         * @param aComponent
         *        the {@link BoundComponent} that can deliver some configuration and other properties
         */
		public ItemKindFilter(String name, ITEM_KIND_PROPERTIES initialValue, BoundComponent aComponent) {
			// The initial value is held as a one-element list, the same shape the select field and
			// the personal configuration use.
			super(name, Collections.singletonList(Objects.requireNonNull(initialValue)), aComponent);
		}

        /**
         * {@inheritDoc}
         */
        @Override
        protected AbstractFormField createNewFormMember() {
            List<ITEM_KIND_PROPERTIES> list = Arrays.asList(ITEM_KIND_PROPERTIES.values());
			// Offers every enum constant, and the field is made mandatory so a kind is always
			// selected.
			SelectField theItemKindField = FormFactory.newSelectField(GovernedObjectFilterComponent.PROPERTY_ITEM_KIND, list, false, false);
			theItemKindField.setMandatory(true);
			theItemKindField.setAsSelection((List<ITEM_KIND_PROPERTIES>) getInitialValue());
            theItemKindField.setInheritDeactivation(false);
            theItemKindField.setOptionLabelProvider(new LabelProvider() {
                @Override
                public String getLabel(Object object) {
                    // The option label is looked up by the constant's string. For example, TASKS
                    // resolves the ITEM_KIND key built from "TASKS".
                    return Resources.getInstance().getString(I18NConstants.ITEM_KIND.key(String.valueOf(object)));
                }
            });
            return theItemKindField;
        }

        @Override
        protected Object getValueForPersonalConfiguration(Object fieldValue) {
        	// The selection is stored as the kind's string, for example "ISSUES", which fromString
        	// turns back into the constant.
        	ITEM_KIND_PROPERTIES kind = (ITEM_KIND_PROPERTIES) CollectionUtil.getSingleValueFrom(fieldValue);
            return kind.toString();
        }
        
        @Override
        protected Object getValueFromPersonalConfiguration(Object confValue) {
        	ITEM_KIND_PROPERTIES itemKindProperties;
			// A missing or empty stored value falls back to BOTH. An unknown string makes
			// fromString throw IllegalArgumentException, and the result is wrapped in a
			// one-element list like the initial value.
			if (!StringServices.isEmpty(confValue)) {
				itemKindProperties = ITEM_KIND_PROPERTIES.fromString((String) confValue);
        	} else {
        		itemKindProperties = ITEM_KIND_PROPERTIES.BOTH;
        	}
        	return Collections.singletonList(itemKindProperties);
        }
        
    }
    
    public enum ITEM_KIND_PROPERTIES {
    	ISSUES("ISSUES"),
    	TASKS("TASKS"),
    	BOTH("BOTH");
    	
    	/**
    	 * Each constant's name equals its identifier, so toString gives the same text as name().
    	 */
    	private final String name;

        private ITEM_KIND_PROPERTIES(String aName) {
			name = aName;
		}

        @Override
    	public String toString() {
    		return name;
    	}

		/**
		 * Matching is exact and case sensitive. Null or any other string reaches the
		 * IllegalArgumentException.
		 */
		public static ITEM_KIND_PROPERTIES fromString(String aString) {
			if (ISSUES.toString().equals(aString)) {
				return ISSUES;
			}
			else if (TASKS.toString().equals(aString)) {
				return TASKS;
			}
			else if (BOTH.toString().equals(aString)) {
				return BOTH;
			}
			else {
        		throw new IllegalArgumentException("No ITEM_KIND_PROPERTIES for " + aString);
        	}
		}
    	
    }
}
