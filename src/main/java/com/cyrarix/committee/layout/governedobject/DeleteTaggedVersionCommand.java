package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.committee.model.version.TaggedVersion;
import com.cyrarix.committee.util.PublicDelete;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

/**
 * Deletes a {@link TaggedVersion}; the deletion of an issue uses it for the versions.
 */
public class DeleteTaggedVersionCommand extends AbstractDeleteCommandHandler implements PublicDelete<TaggedVersion> {

	/**
	 * Creates a {@link DeleteTaggedVersionCommand} from configuration.
	 */
	public DeleteTaggedVersionCommand(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
		super(context, config);
	}

	@Override
	protected void deleteObject(LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {
		delete((TaggedVersion) model);
	}

	@Override
	public void delete(TaggedVersion aVersion) {
		aVersion.tDelete();
	}

	/**
	 * A version may always be deleted.
	 */
	@Override
	public ExecutableState canDelete(TaggedVersion aVersion) {
		return ExecutableState.EXECUTABLE;
	}
}
