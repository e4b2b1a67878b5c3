/*
 * Runs a worker thread that takes data-link packets from the connection's rxQueue, waiting up to
 * five seconds each time, and passes their InputMessage on. Software-version requests are answered
 * at once through IO; all other commands go to messageQueue. The loop ends when stop clears the
 * thread field or the connection closes.
 */
package nl.norsalix.abs_app.hicmeting;

import java.util.concurrent.TimeUnit;

public class ProcProcess implements Runnable {

	private HicConnection hicConnection;

	private Thread process;

	public ProcProcess(HicConnection con) {
		this.hicConnection = con;
	}

	public void start() {
		if (process == null) {
			process = new Thread(this, "PROCESS");
			process.start();
		}
	}

	/**
	 * Clearing the field first makes the run loop's identity check fail, and the saved reference
	 * still gets interrupted to cut short a waiting poll.
	 */
	public void stop() {
		Thread tmpThread = process;
		process = null;
		if (tmpThread != null)
			tmpThread.interrupt();
	}

	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		InputMessage im;
		WiSensysDataLinkMessage msg;
		while (process == thisThread) {
			try {
				if (!hicConnection.isOpen())
					break;

				msg = hicConnection.rxQueue.poll(5000, TimeUnit.MILLISECONDS);
				System.out.println("Messages still in RX queue: "
						+ hicConnection.rxQueue.size());
				if (msg == null) {
					continue;
				}
				im = msg.getMessage();
				if (im != null && msg.getCommand() == WiSensysDataLinkTypes.CMD_DATA) {
					handleMessage(im);
				}

			} catch (InterruptedException e) {
				// Restores the interrupt flag; the loop then exits if stop has cleared the field.
				Thread.currentThread().interrupt();
			} catch (Exception e) {
			}
		}
		return;
	}

	private void handleMessage(InputMessage msg) {
		if (msg.getCommandID() != Protocol.GET_SW_VERSION) {
			hicConnection.messageQueue.add(msg);
		} else {
			IO io = new IO(hicConnection.messageQueue, hicConnection);
			io.sendGetSwVersionConfirm();
		}
	}

}
