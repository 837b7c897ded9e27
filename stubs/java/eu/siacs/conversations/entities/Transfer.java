// Stand-in for the XMPP chat library's file-transfer handle (eu.siacs.conversations.entities.Transfer):
// something in progress on a message that can be cancelled.
package eu.siacs.conversations.entities;

public interface Transfer {
	void cancel();
}
