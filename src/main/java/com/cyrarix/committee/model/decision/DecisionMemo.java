package com.cyrarix.committee.model.decision;

import com.cyrarix.knowledge.wrap.Wrapper;

/**
 * A decision memo: an issue on the agenda of a committee's meeting.
 */
public interface DecisionMemo extends Wrapper {

}
