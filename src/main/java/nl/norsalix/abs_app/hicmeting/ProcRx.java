/*
 * Reads data-link packets from the connection on a maximum-priority thread and puts the CMD_DATA
 * ones on rxQueue for ProcProcess; other packets are only logged. It stops when stop clears its
 * thread field or the connection closes. Any exception is logged and the loop keeps running.
 */
package nl.norsalix.abs_app.hicmeting;

public class ProcRx implements Runnable {

	private HicConnection hicConnection;

	private Thread receiveProcess;

	public ProcRx(HicConnection con) {
		this.hicConnection = con;
		receiveProcess = null;
	}

	public void start() {
		if (receiveProcess == null) {
			receiveProcess = new Thread(this, "RX");
			receiveProcess.setPriority(Thread.MAX_PRIORITY);
			receiveProcess.start();
		}
	}

	public void stop() {
		Thread tmpThread = receiveProcess;
		receiveProcess = null;
		if (tmpThread != null)
			tmpThread.interrupt();
	}

	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		WiSensysDataLinkMessage msg;
		while (receiveProcess == thisThread) {
			try {
				if (!hicConnection.isOpen())
					break;

				msg = hicConnection.receiveDataLinkPacket();
				if (msg != null) {
					System.out.println("RX: " + msg.getDebugMessage());
					try {
						if (msg.getCommand() == WiSensysDataLinkTypes.CMD_DATA)
							hicConnection.rxQueue.put(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
