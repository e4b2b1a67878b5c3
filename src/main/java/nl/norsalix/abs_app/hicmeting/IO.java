package nl.norsalix.abs_app.hicmeting;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import nl.norsalix.abs_app_core.helpers.constants;

// Request/antwoord met de HIC-meter: elk verzoek gaat als DATA-pakket via de zendlijn (ProcTx) van de verbinding,
// daarna wordt tot de timeout gewacht op het eerstvolgende ontvangen databericht (door ProcProcess in de messageQueue gezet).
public class IO {

	private static final int FILTER = 5;

	private final ArrayBlockingQueue<InputMessage> messageQueue;
	private final HicConnection hicConnection;
	private int timeout = constants.DEFAULT_TIMEOUT;

	public IO(ArrayBlockingQueue<InputMessage> messageQueue, HicConnection con) {
		this.messageQueue = messageQueue;
		this.hicConnection = con;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public InputMessage sendPollRequest() {
		return sendRequest(Protocol.POLL, new int[0]);
	}

	public InputMessage sendDropRequest() {
		return sendRequest(Protocol.DROP, new int[0]);
	}

	// parameters: filter, offset (4 bytes little-endian), aantal samples (2 bytes little-endian)
	public InputMessage sendGetDataRequest(int offset, int length) {
		int[] params = new int[] {
				FILTER,
				offset & 0xFF, (offset >> 8) & 0xFF, (offset >> 16) & 0xFF, (offset >> 24) & 0xFF,
				length & 0xFF, (length >> 8) & 0xFF };
		return sendRequest(Protocol.GET_PROCESSED_DATA, params);
	}

	// antwoord op GET_SW_VERSION van de meter: de softwareversie van de app; er komt geen antwoord op terug
	public void sendGetSwVersionConfirm() {
		String versie = constants.SOFTWARE_VERSION;
		int[] params = new int[versie.length()];
		for (int i = 0; i < versie.length(); i++) {
			params[i] = versie.charAt(i) & 0xFF;
		}
		hicConnection.procTx.transmitPacket(createMessage(Protocol.SW_VERSION, params));
	}

	private InputMessage sendRequest(int commandID, int[] params) {
		if (!hicConnection.procTx.transmitPacket(createMessage(commandID, params))) {
			return null;
		}
		try {
			return messageQueue.poll(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	private static InputMessage createMessage(int commandID, int[] params) {
		InputMessage msg = new InputMessage();
		msg.setCommandID(commandID);
		msg.setMessageData(params, params.length);
		return msg;
	}
}
