package com.cyrarix.committee.model.version;

import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.kbbased.AbstractWrapperResolver;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;

import java.util.Date;

/**
 * Creates {@link TaggedVersion}s.
 */
public class TaggedVersionFactory extends AbstractWrapperResolver {

	/**
	 * The factory registered for the structure "TaggedVersion".
	 */
	public static TaggedVersionFactory getInstance() {
		return (TaggedVersionFactory) DynamicModelService.getFactoryFor("TaggedVersion");
	}

	/**
	 * A new version of the given object, numbered after all versions made so far; the object
	 * lists it among its versions.
	 */
	public TaggedVersion createNewTaggedVersion(Wrapper anObject, String aName, String aDescription, String aType) {
		long number = WrapperFactory.getWrappersByType("TaggedVersion", getKnowledgeBase()).size() + 1;
		TaggedVersion version = (TaggedVersion) createNewWrapper("TaggedVersion");
		version.setValue("name", aName);
		version.setValue("description", aDescription);
		version.setValue("versionType", aType);
		version.setValue("creationDate", new Date());
		version.setValue("commitNumber", number);
		version.setValue("taggedObject", anObject);
		AttributeOperations.addValue(anObject, "versions", version);
		return version;
	}
}
