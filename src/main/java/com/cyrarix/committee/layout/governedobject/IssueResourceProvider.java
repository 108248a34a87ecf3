/*
 * Builds the label and the tooltip for governed issues, both based on the tagged version that
 * TaggedVersionManager reports for the issue. getTooltipNonNull calls getLabel for the name, so
 * the version details show up in the tooltip name as well.
 */
package com.cyrarix.committee.layout.governedobject;

import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.committee.model.governedobject.GovernedIssue;
import com.cyrarix.committee.model.version.TaggedVersion;
import com.cyrarix.committee.model.version.TaggedVersionManager;
import com.cyrarix.knowledge.gui.WrapperResourceProvider;
import com.cyrarix.mig.html.HTMLFormatter;
import com.cyrarix.util.Resources;

import java.util.Date;

/**
 * {@link ResourceProvider} für Issues.
 */
public class IssueResourceProvider extends WrapperResourceProvider {

	@Override
	public String getLabel(Object anObject) {
		// The cast is unchecked, so an argument that is not a GovernedIssue throws
		// ClassCastException.
		GovernedIssue theIssue = (GovernedIssue) anObject;

		String theLabel = theIssue.getName();

		TaggedVersion version = TaggedVersionManager.getInstance().getVersion(theIssue);

		String additional = "";
		// Without a tagged version the label is just the name; a name X with version V1 gives "X
		// (V1, <formatted date and time>)".
		if (version != null) {
			additional = " (" + version.getName() + ", " + HTMLFormatter.getInstance().formatDateTime(version.getCreationDate()) + ")";
		}

		return theLabel + additional;
	}

	@Override
	protected ResKey getTooltipNonNull(Object object) {
		GovernedIssue theItem = (GovernedIssue) object;

		TaggedVersion theVersion = TaggedVersionManager.getInstance().getVersion(theItem);
		// With no tagged version, the tooltip shows the current date and the CURRENT text instead
		// of a version name.
		Date theDate = (theVersion != null) ? theVersion.getCreationDate() : (new Date());

		Resources theRes       = Resources.getInstance();
		String    theVerName;
		if (theVersion == null) {
			theVerName = theRes.getString(I18NConstants.CURRENT);
		}
		else {
			theVerName = theRes.getString(I18NConstants.NAME, "V") + " " + theVersion.getCommitNumber().toString();
		}

		String theDesc = theItem.getDescription();
		String theName = getLabel(theItem);
		String theVerDate = HTMLFormatter.getInstance().formatDate(theDate);

		// A null description becomes empty and line breaks become spaces before minimizeString
		// shortens it, so the tooltip text stays on one line.
		theDesc = ((theDesc == null) ? "" : StringServices.replace(theDesc, '\n', " "));
		theDesc = StringServices.minimizeString(theDesc, 100, 97);

		return I18NConstants.ISSUE_TOOLTIP.fill(quote(theName), quote(theVerName), quote(theVerDate), quote(theDesc));
	}
}
