/* Stand-in for the platform: a group of persons that rights are given to. */
package com.cyrarix.tool.boundsec.wrap;

public class Group {
}
