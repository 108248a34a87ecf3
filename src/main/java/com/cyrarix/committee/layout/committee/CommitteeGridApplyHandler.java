package com.cyrarix.committee.layout.committee;

import com.cyrarix.committee.model.committee.Committee;
import com.cyrarix.element.layout.grid.DefaultGridApplyHandler;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.layout.form.FormContainer;

/**
 * This class implements an apply handler for a committee model inside a grid.
 * 
 * 
 */

public class CommitteeGridApplyHandler extends DefaultGridApplyHandler {

	/**
	 * 
	 * Creates a new instance.
	 * 
	 */
	public CommitteeGridApplyHandler() {
		super();
	}

	@Override
	public boolean storeChanges(GridComponent aComp, Object aModel, FormContainer aRows) {
		boolean result = super.storeChanges(aComp, aModel, aRows);
		// A modify event is sent only when something was stored and the model is a Committee.
		// Other models are saved without one.
		if (result && aModel instanceof Committee) {
			Committee committee = (Committee) aModel;
			ModelTrackingService.sendModifyEvent(committee, committee.getHolder());
		}

		return result;
	}

}
