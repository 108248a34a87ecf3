/*
 * Names a decision memo in recorded scripts by its target and its meeting, and finds the memo
 * again on replay. initName stores both as model names. locateModel resolves the target, lists its
 * memos and picks the one whose "meeting" value equals the resolved meeting. Without a meeting the
 * target must have exactly one memo, and every ambiguous or unresolved case raises an
 * ApplicationAssertion.
 */
package com.cyrarix.committee.layout.decision;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.committee.model.decision.DecisionMemo;
import com.cyrarix.committee.model.decision.DecisionTarget;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.scripting.recorder.ref.AbstractModelNamingScheme;
import com.cyrarix.layout.scripting.recorder.ref.ModelName;
import com.cyrarix.layout.scripting.recorder.ref.ModelResolver;
import com.cyrarix.layout.scripting.runtime.ActionContext;
import com.cyrarix.layout.scripting.runtime.action.ApplicationAssertion;
import com.cyrarix.util.Utils;

import java.util.Collection;

/**
 * Naming scheme for {@link DecisionMemo}s.
 */
public class DecisionMemoNaming extends AbstractModelNamingScheme<DecisionMemo, DecisionMemoNaming.MeetingMemoName> {

    /**
     * {@link ModelName} to identify a {@link DecisionMemo}.
     */
    public interface MeetingMemoName extends ModelName {

        /**
         * The name of the {@link DecisionTarget}.
         */
        ModelName getTargetName();

        /**
         * @see #getTargetName()
         */
        void setTargetName(ModelName value);

        /**
         * The name of the meeting.
         */
        ModelName getMeetingName();

        /**
         * @see #getMeetingName()
         */
        void setMeetingName(ModelName value);
    }

    public Class<MeetingMemoName> getNameClass() {
        return MeetingMemoName.class;
    }

    public Class<DecisionMemo> getModelClass() {
        return DecisionMemo.class;
    }

    @Override
    protected void initName(MeetingMemoName name, DecisionMemo model) {
        // The meeting is read through the generic "meeting" attribute, the same one locateModel
        // compares against.
        name.setTargetName(ModelResolver.buildModelName(model.getTarget()));

        name.setMeetingName(ModelResolver.buildModelName(model.getValue("meeting")));
    }

    @Override
    public DecisionMemo locateModel(ActionContext context, MeetingMemoName name) {
        DecisionTarget target = (DecisionTarget) context.resolve(name.getTargetName());
        Collection<? extends DecisionMemo> memos = DecisionMemo.getMemos(target);
        DecisionMemo result = null;
        Wrapper meeting = (Wrapper) context.resolve(name.getMeetingName());
        // A missing meeting name only works for a target with a single memo; zero memos and two or
        // more memos both fail here.
        if (meeting == null) {
            if (memos.size() != 1) {
                throw new ApplicationAssertion("There are multiple memos, the meeting name has to be specified.");
            }
            return (DecisionMemo) CollectionUtil.getFirst(memos);
        }
        // The loop checks every memo so that duplicates are caught: two memos of the target with
        // the same meeting make the reference ambiguous and throw.
        for (DecisionMemo memo : memos) {
            if (Utils.equals(meeting, memo.getValue("meeting"))) {
                if (result != null) {
                    throw new ApplicationAssertion("Decision memo reference not unique.");
                }
                result = memo;
            }
        }
        // No memo for that meeting also throws, so a resolved meeting never yields null.
        if (result == null) {
            throw new ApplicationAssertion("Decision memo reference cannot be resolved.");
        }
        return result;
    }

}
