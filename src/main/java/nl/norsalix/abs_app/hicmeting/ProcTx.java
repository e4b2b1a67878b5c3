/*
 * Sends outgoing data-link packets. transmitPacket and transmitResponse queue them on txQueue, and
 * a maximum-priority thread takes each one, waiting up to five seconds, and writes it to the
 * connection. The command ID of the last CMD_DATA packet sent is kept in the static lastCommand,
 * which any thread can read.
 */
package nl.norsalix.abs_app.hicmeting;

import java.util.concurrent.TimeUnit;

public class ProcTx implements Runnable {

	private HicConnection hicConnection;
	private Thread transmitProcess;
	public static volatile int lastCommand;

	public ProcTx(HicConnection con) {
		this.hicConnection = con;
		transmitProcess = null;
	}

	/**
	 * Wraps the message in a CMD_DATA packet with the next packet number, and returns false if the
	 * queue refuses it or building it throws. Synchronizing keeps number allocation and queueing
	 * together for each instance.
	 */
	public synchronized boolean transmitPacket(InputMessage msg) {
		try {
			WiSensysDataLinkMessage dataPkt = new WiSensysDataLinkMessage(
					WiSensysDataLinkTypes.CMD_DATA,
					hicConnection.getNextPacketNumber(), msg);
			return hicConnection.txQueue.offer(dataPkt);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Builds a packet with no payload, so only the command, packet number and checksum are sent.
	 */
	public synchronized boolean transmitResponse(int command, int packetNo) {
		try {
			WiSensysDataLinkMessage dataPkt = new WiSensysDataLinkMessage(
					command, packetNo);
			return hicConnection.txQueue.offer(dataPkt);
		} catch (Exception e) {
			return false;
		}
	}

	public void start() {
		if (transmitProcess == null) {
			transmitProcess = new Thread(this, "TX");
			transmitProcess.setPriority(Thread.MAX_PRIORITY);
			transmitProcess.start();
		}
	}

	public void stop() {
		Thread tmpThread = transmitProcess;
		transmitProcess = null;
		if (tmpThread != null)
			tmpThread.interrupt();
	}

	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		WiSensysDataLinkMessage msg;
		while (transmitProcess == thisThread) {
			try {
				if (!hicConnection.isOpen())
					break;

				msg = hicConnection.txQueue.poll(5000, TimeUnit.MILLISECONDS);
				System.out.println("Messages still in TX queue: "
						+ hicConnection.txQueue.size());
				if (msg == null)
					continue;
				System.out.println("TX: " + msg.getDebugMessage());
				hicConnection.transmitDataLinkPacket(msg);
				// Recorded only after transmitDataLinkPacket returns; if that call throws, the
				// previous value stays.
				if (msg.getCommand() == WiSensysDataLinkTypes.CMD_DATA)
					lastCommand = msg.getMessage().getCommandID();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
