/*
 * Declares a resource prefix and a resource key for this package's texts under legacy names. The
 * static block fills in these constants through initConstants when the class loads.
 */
package com.cyrarix.committee.layout.meeting.agenda;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;
import com.cyrarix.layout.ResPrefix;

public class I18NConstants extends I18NConstantsBase {

    public static ResPrefix OPEN = legacyPrefix("committee.decision.open.");

    public static ResKey OPEN_DETAIL_DIALOG = legacyKey("committee.decision.openDetailDialog");

    static {
        initConstants(I18NConstants.class);
    }

}
