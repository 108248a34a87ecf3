/*
 * Builds a tooltip resource key for a governed object from its name and its description, with the
 * description reduced to one line; the label is the object's name.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.committee.model.governedobject.GovernedObject;
import com.cyrarix.knowledge.gui.WrapperResourceProvider;

/**
 * Resource provider for {@link GovernedObject}.
 * 
 */
@Deprecated
public class TaskResourceProvider extends WrapperResourceProvider {

    /**
     * Create a {@link TaskResourceProvider}.
     */
    public TaskResourceProvider() {
			throw new RuntimeException("Is deprecated");
    }

	@Override
	protected ResKey getTooltipNonNull(Object object) {
		GovernedObject theItem = (GovernedObject) object;
        String theDesc = theItem.getDescription();
		String theName = getLabel(theItem);
        // A missing description becomes an empty string, and line breaks turn into spaces so the
        // tooltip text stays on one line.
        theDesc = theDesc == null ? "" : StringServices.replace(theDesc, '\n', " ");
        theDesc = StringServices.minimizeString(theDesc, 100, 97);
		return I18NConstants.TASK_TOOLTIP.fill(quote(theName), quote(theDesc));
	}

    /**
     * Returns the label of the given object.
     */
    public String getLabel(Object anObject) {
        return ((GovernedObject) anObject).getName();
    }

}
