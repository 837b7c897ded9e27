// Stand-in for the chat library's off-the-record verification screen
// (eu.siacs.conversations.ui.VerifyOTRActivity). The stand-in keeps no OTR sessions, so the chat
// page never opens it; it only names the screen the page would start.
package eu.siacs.conversations.ui;

import android.app.Activity;

public class VerifyOTRActivity extends Activity {
}
