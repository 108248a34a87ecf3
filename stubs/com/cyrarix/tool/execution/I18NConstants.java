/* Stand-in for the platform: i18n keys of command execution. */
package com.cyrarix.tool.execution;

import com.cyrarix.basic.util.ResKey;

public class I18NConstants {

	public static final ResKey ERROR_NO_PERMISSION = ResKey.legacy("tl.executable.disabled.noPermission");
}
