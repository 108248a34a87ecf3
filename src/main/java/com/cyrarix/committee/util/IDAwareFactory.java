package com.cyrarix.committee.util;

/**
 * Interface for identifying the factory which created an object
 * and retrieve additional information for creating an unique ID.
 */
public interface IDAwareFactory {
	
	/**
	 * Name of the attribute to store the unique ID.
	 */
	String getIDAttributeName();

	/**
	 * Name of the ID Numbering handler used for creating unique IDs.
	 */
	String getNumberHandlerName();

}
