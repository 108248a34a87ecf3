package com.cyrarix.committee.model.version;

import com.cyrarix.committee.model.linking.LinkedObjectManager;
import com.cyrarix.committee.model.linking.ObjectLinking;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.List;

/**
 * Manager for the {@link TaggedVersion}s of an object.
 */
public class TaggedVersionManager extends LinkedObjectManager<TaggedVersion> {

	/**
	 * The newest version of the given object, <code>null</code> if it has none.
	 */
	public TaggedVersion getVersion(Wrapper anObject) {
		List<TaggedVersion> versions = getLinkedObjects(anObject);
		return versions.isEmpty() ? null : versions.get(versions.size() - 1);
	}

	/**
	 * The instance registered with {@link ObjectLinking}.
	 */
	public static TaggedVersionManager getInstance() {
		return (TaggedVersionManager) ObjectLinking.getInstance().getManager("TaggedVersion");
	}
}
