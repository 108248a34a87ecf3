/*
 * Adds no members, so all behavior is inherited unchanged from ElementStartStop.
 */
package com.cyrarix.committee;

import com.cyrarix.element.ElementStartStop;

public class CommitteeStartStopListener extends ElementStartStop {

}
