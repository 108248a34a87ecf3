/* Stand-in for the platform: sends model events to the open components. */
package com.cyrarix.event;

import com.cyrarix.mig.html.layout.LayoutComponent;

public class ModelTrackingService {

	public static void sendCreateEvent(Object model, Object changedBy) {
		LayoutComponent.dispatchCreated(model, changedBy);
	}

	public static void sendModifyEvent(Object model, Object changedBy) {
		LayoutComponent.dispatchChanged(model, changedBy);
	}

	public static void sendDeleteEvent(Object model, Object changedBy) {
		LayoutComponent.dispatchDeleted(model, changedBy);
	}
}
