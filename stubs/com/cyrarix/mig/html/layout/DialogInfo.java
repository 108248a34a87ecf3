/* Stand-in for the platform: how a dialog is shown (size, title); the stand-in keeps none. */
package com.cyrarix.mig.html.layout;

public class DialogInfo {
}
