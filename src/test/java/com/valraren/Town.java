package com.valraren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.reside_menue.ResideMenuItem;

import backend.TownBackend;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as it runs here: the stand-in backend answers every URL it fetches, from
 * documents that the tests write (or, with -Dtown.data=DIR, from that folder).
 */
public final class Town {
	public static final File DATA;

	static {
		try {
			String data = System.getProperty("town.data");
			DATA = data != null ? new File(data) : Files.createTempDirectory("town-data").toFile();
			TownBackend.start(DATA, 0);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Town() {
	}

	/** Makes the backend answer GET url with body. */
	public static void serve(String url, String body) throws Exception {
		File file = new File(DATA, url.replaceFirst("^https?://", ""));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	/** Makes the backend answer GET url with a small picture. */
	public static void serveImage(String url) throws Exception {
		File file = new File(DATA, url.replaceFirst("^https?://", ""));
		file.getParentFile().mkdirs();
		Files.copy(new File("stubs/data/images.example/news.png").toPath(), file.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Holds the app's http requests unanswered until the returned latch is counted down, or until
	 * ten seconds have passed, which count it down; then hands them on to the backend.
	 */
	public static CountDownLatch hold() throws Exception {
		final CountDownLatch latch = new CountDownLatch(1);
		final ServerSocket holder = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		final String backend = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(holder.getLocalPort()));
		daemon(() -> {
			if (!latch.await(10, TimeUnit.SECONDS)) {
				latch.countDown();
			}
			System.setProperty("http.proxyPort", backend);
			holder.close();
		});
		daemon(() -> {
			while (true) {
				final Socket app = holder.accept();
				daemon(() -> {
					latch.await();
					final Socket server = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(backend));
					daemon(() -> app.getInputStream().transferTo(server.getOutputStream()));
					server.getInputStream().transferTo(app.getOutputStream());
					app.close();
				});
			}
		});
		return latch;
	}

	private interface Work {
		void run() throws Exception;
	}

	private static void daemon(Work work) {
		Thread thread = new Thread(() -> {
			try {
				work.run();
			} catch (Exception e) {
				// the holder closed, or a side of a relay went away
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Runs the main looper, its clock moving on, until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for the screen");
	}

	/** The side menu's items, in the order they are listed. */
	public static List<ResideMenuItem> menuItems(View view) {
		List<ResideMenuItem> items = new ArrayList<>();
		if (view instanceof ResideMenuItem) {
			items.add((ResideMenuItem) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				items.addAll(menuItems(((ViewGroup) view).getChildAt(i)));
			}
		}
		return items;
	}

	/** The title a menu item shows. */
	public static String title(ResideMenuItem item) {
		for (int i = 0; i < item.getChildCount(); i++) {
			if (item.getChildAt(i) instanceof TextView) {
				return ((TextView) item.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}
}
