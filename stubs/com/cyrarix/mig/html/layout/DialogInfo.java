/* Stand-in for the platform: how a dialog is shown (size, title). */
package com.cyrarix.mig.html.layout;

public class DialogInfo {
}
