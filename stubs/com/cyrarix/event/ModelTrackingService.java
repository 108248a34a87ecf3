/* Stand-in for the platform: sends model events to the open components. */
package com.cyrarix.event;

import com.cyrarix.mig.html.layout.LayoutComponent;

public class ModelTrackingService {

	public static void sendCreateEvent(Object model, Object changedBy) {
		LayoutComponent.dispatch(0, model, changedBy);
	}

	public static void sendModifyEvent(Object model, Object changedBy) {
		LayoutComponent.dispatch(1, model, changedBy);
	}

	public static void sendDeleteEvent(Object model, Object changedBy) {
		LayoutComponent.dispatch(2, model, changedBy);
	}
}
