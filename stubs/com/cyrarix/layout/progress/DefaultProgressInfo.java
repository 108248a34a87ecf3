/* Stand-in for the platform: the progress of a long task; the stand-in only keeps it. */
package com.cyrarix.layout.progress;

public class DefaultProgressInfo {
}
