// Stand-in for the XMPP chat library's failed-transfer marker (eu.siacs.conversations.entities.FileError):
// put on a message whose file is gone; it holds the error status it was made with.
package eu.siacs.conversations.entities;

public class FileError implements Transfer {
	private int status;

	public FileError(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	/** A failed transfer has nothing left to stop; cancelling only clears its status. */
	@Override
	public void cancel() {
		status = 0;
	}
}
