/* Stand-in for the platform: a meeting. */
package com.cyrarix.meeting.model;

import com.cyrarix.knowledge.wrap.Wrapper;

public interface Meeting extends Wrapper {
}
