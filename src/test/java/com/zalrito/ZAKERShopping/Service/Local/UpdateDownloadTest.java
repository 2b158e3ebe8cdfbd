/*
 * Calls DownloadFileTask.doInBackground directly on the test thread and requires null when an
 * update download does not complete. One case cancels the task before it starts. The other uses a
 * loopback socket server that promises 100000 bytes, sends 1000 and then resets the connection.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import static org.junit.Assert.assertNull;

import com.zalrito.ZAKERShopping.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The update download (DownloadFileTask, as UpdateManager runs it) ends without a file when it does not finish. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppSingletons();
	}

	@Test
	public void cancelledDownloadGivesNoFile() {
		DownloadFileTask task = new DownloadFileTask();
		task.cancel(true);
		// cancel(true) comes before doInBackground, so the task is already cancelled when the
		// download begins.
		assertNull(task.doInBackground("ExampleMart.apk", "http://dl.shop.example/apk/ExampleMart.apk"));
	}

	@Test
	public void connectionLostMidwayGivesNoFile() throws Exception {
		// Port 0 lets the system pick a free port; the backlog is 1 and the socket binds to
		// loopback only.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread peer = new Thread(() -> {
				try (Socket s = server.accept()) {
					InputStream in = s.getInputStream();
					// Reads bytes until CR LF CR LF arrives in a row: n counts matches, expecting
					// CR on even n and LF on odd n, and drops back to 0 on any other byte. The
					// reply is sent only after the whole request header has arrived.
					for (int n = 0; n < 4; ) n = in.read() == (n % 2 == 0 ? '\r' : '\n') ? n + 1 : 0; // the request's headers
					OutputStream out = s.getOutputStream();
					out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					out.write(new byte[1000]);
					out.flush();
					// The pause gives the client time to read the partial body before the reset.
					Thread.sleep(300);
					s.setSoLinger(true, 0); // the connection is reset, not closed
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			peer.start();
			DownloadFileTask task = new DownloadFileTask();
			assertNull(task.doInBackground("ExampleMart.apk", "http://127.0.0.1:" + server.getLocalPort() + "/apk/ExampleMart.apk"));
			peer.join();
		}
	}
}
