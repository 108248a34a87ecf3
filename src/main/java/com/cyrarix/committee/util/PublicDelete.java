package com.cyrarix.committee.util;

import com.cyrarix.tool.execution.ExecutableState;

/**
 * Deletion of objects together with a check whether an object can be deleted.
 */
public interface PublicDelete<T> {

	void delete(T t);

	/**
	 * Reports, as an ExecutableState, whether delete may be applied to t.
	 */
	ExecutableState canDelete(T t);

}
