// Stand-in for the chat library's group-room details screen
// (eu.siacs.conversations.ui.ConferenceDetailsActivity). The app shows room details in its own
// ChatInviteInfoActivity; this only names the screen the chat page refers to.
package eu.siacs.conversations.ui;

import android.app.Activity;

public class ConferenceDetailsActivity extends Activity {
}
