/*
 * After the default grid store of a row succeeds, sends a modify event for a GovernedObject row
 * together with its holder. A failed store or another row type sends no event.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.committee.model.governedobject.GovernedObject;
import com.cyrarix.element.layout.grid.DefaultGridApplyHandler;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.layout.form.FormContainer;

public class GovernedObjectGridApplyHandler extends DefaultGridApplyHandler {

    @Override
    public boolean storeChanges(GridComponent component, Object rowObject, FormContainer container) {
        boolean result = super.storeChanges(component, rowObject, container);
        if (result && (rowObject instanceof GovernedObject)) {
            GovernedObject object = (GovernedObject) rowObject;
            ModelTrackingService.sendModifyEvent(object, object.getHolder());
        }

        return result;
    }
}
