/*
 * Extends the default grid save: when a decision memo row is stored successfully, a modify event
 * is sent for the memo with its target passed along. Failed saves and other row types send no
 * event.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.element.layout.grid.DefaultGridApplyHandler;
import com.cyrarix.element.layout.grid.GridComponent;
import com.cyrarix.event.ModelTrackingService;
import com.cyrarix.layout.form.FormContainer;

public class DecisionMemoGridApplyHandler extends DefaultGridApplyHandler {

	@Override
	public boolean storeChanges(GridComponent component, Object rowObject, FormContainer container) {
		boolean result = super.storeChanges(component, rowObject, container);
		if(result && rowObject instanceof DecisionMemo) {
			DecisionMemo memo= (DecisionMemo) rowObject;
			ModelTrackingService.sendModifyEvent(memo, memo.getTarget());
		} 
		
		return result;
	}

} // DecisionMemoGridApplyHandler
