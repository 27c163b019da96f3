/*
 * Runs the real ImageLoader against a local HTTP server that is started before and stopped after
 * each test. It then waits for the loads and drains what they post to the main looper. The first
 * test checks that a later URL wins over a slower earlier one on the same view, and that failures
 * leave the view alone. The second checks the visibility each ImageDisplayPolicy sets and which
 * URLs it loads.
 */
package com.qualeto.android.model.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.qualeto.android.R;
import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.activity.domain.SkinMode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Loads from an HTTP server on 127.0.0.1 that serves /N.png as an N x N PNG, after 300 ms for /slowN.png. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private HttpServer server;
	private List<String> requested = new CopyOnWriteArrayList<String>();
	private ImageLoader imageLoader = new ImageLoader(SkinMode.DAY);

	@Before
	public void startServer() throws IOException {
		// Port 0 takes a free port, and url reads it back from the bound address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				requested.add(path);
				if (path.startsWith("/slow")) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
				}
				// Other paths get 404, which makes openStream in the loader throw and the load end
				// quietly.
				if (!path.matches("/(slow)?\\d+\\.png")) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					// Drops every non-digit: "/slow5.png" gives 5, so the PNG is 5 x 5.
					int size = Integer.parseInt(path.replaceAll("\\D", ""));
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", png);
					exchange.sendResponseHeaders(200, png.size());
					exchange.getResponseBody().write(png.toByteArray());
				}
				exchange.close();
			}
		});
		// A pool thread per exchange keeps a slow request from holding up the fast ones.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static ImageView view() {
		return new ImageView(RuntimeEnvironment.getApplication());
	}

	/** Lets the loads end and runs what they post to the main thread. */
	private static void settle() throws InterruptedException {
		// 40 rounds of 25 ms give about one second, past the 300 ms delay.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static int loadedWidth(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void loadsOffTheMainThreadKeepsTheLaterUrlAndSurvivesFailures() throws Exception {
		ImageView view = view();
		imageLoader.displayItemImage(url("/slow5.png"), view);
		// Both loads target one view. /3.png is waited for last, and once it lands the view waits
		// for nothing, so the slow 5 px image is dropped.
		imageLoader.displayItemImage(url("/3.png"), view);
		// A default of 0 clears the view at once, before any load ends.
		assertNull(view.getDrawable());

		final boolean[] loaded = new boolean[1];
		Runnable onLoaded = new Runnable() {
			@Override
			public void run() {
				loaded[0] = true;
			}
		};
		ImageView missing = view();
		imageLoader.displayImage(url("/missing.png"), missing, onLoaded, R.drawable.ic_comment);
		// Opening and closing a socket yields a port with no listener, so connecting fails with an
		// IOException.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		ImageView noServer = view();
		imageLoader.displayImage("http://127.0.0.1:" + closed.getLocalPort() + "/3.png", noServer, onLoaded, 0);
		settle();

		assertTrue(requested.contains("/slow5.png"));
		assertEquals(3, loadedWidth(view));
		// The 404 leaves the default image in place.
		assertEquals(R.drawable.ic_comment, shadowOf(missing.getDrawable()).getCreatedFromResId());
		assertNull(noServer.getDrawable());
		// Neither failed load runs onLoaded.
		assertFalse(loaded[0]);
	}

	@Test
	public void policiesShowAndLoadAsNamed() throws Exception {
		ImageView hidden = view();
		// HIDDEN hides the view and sends no request, and SHOW with no URL hides it too.
		ImageDisplayPolicy.HIDDEN.updateImage(imageLoader, hidden, url("/4.png"));
		ImageView noUrl = view();
		ImageDisplayPolicy.SHOW.updateImage(imageLoader, noUrl, (String) null);
		ImageView shown = view();
		ImageDisplayPolicy.SHOW.updateImage(imageLoader, shown, url("/6.png"));
		ImageView onLoaded = view();
		// SHOW_ON_LOADED keeps the view GONE until the image arrives, and a failed one stays GONE.
		ImageDisplayPolicy.SHOW_ON_LOADED.updateImage(imageLoader, onLoaded, url("/7.png"));
		ImageView failed = view();
		ImageDisplayPolicy.SHOW_ON_LOADED.updateImage(imageLoader, failed, url("/missing.png"));
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals(View.GONE, onLoaded.getVisibility());
		settle();

		assertEquals(View.GONE, hidden.getVisibility());
		assertFalse(requested.contains("/4.png"));
		assertEquals(View.GONE, noUrl.getVisibility());
		assertEquals(6, loadedWidth(shown));
		assertEquals(View.VISIBLE, onLoaded.getVisibility());
		assertEquals(7, loadedWidth(onLoaded));
		assertEquals(View.GONE, failed.getVisibility());
	}

}
