/*
 * Keeps the remote plug-in list and the set of running installs, and does the network work on its
 * own threads. refreshRemoteBundleInfo replaces the remote headers. getBundleInfo merges them with
 * any installed bundle into an Info whose state bits report installed, installing and update
 * available. installRemoteBundlePackage downloads to a .part file, stops a running copy, then
 * renames and unpacks the file. remoteHeaders and installing are guarded by this object's lock,
 * and listener calls are posted to the main looper.
 */
package org.elteria.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.frameworkImpl.FrameworkInstanceImpl;
import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;

/**
 * The framework's BundleManagerService. The remote list is a JSON array of header objects
 * ("Bundle-PackageName", "Bundle-Name", "Bundle-VersionCode", "Bundle-MainActivity",
 * "Bundle-UpdateUrl" = the APK's address, "Bundle-Size" = its length). A plug-in is installed as
 * <bundles>/<package>.apk plus the directory that PluginInstaller unpacks next to it. When the
 * system property ldzww.server is set, downloads go to that server with the same path.
 */
public final class BundleManager implements BundleManagerService {
	private final Context context;
	private final BundleContext systemContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Package name to header map from the last successful refresh; it is replaced in one locked
	 * step, so readers never see a half-filled list.
	 */
	private final Map<String, HashMap<String, String>> remoteHeaders = new HashMap<String, HashMap<String, String>>();
	/**
	 * Packages whose install thread is running. They are added before the thread starts, so
	 * getBundleInfo reports INSTALLING right after the call.
	 */
	private final Set<String> installing = new HashSet<String>();

	public BundleManager(Context context, BundleContext systemContext) {
		this.context = context;
		this.systemContext = systemContext;
	}

	@Override
	public boolean isBootCompleted() {
		FrameworkInstanceImpl framework = (FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework();
		return framework != null && framework.isBootCompleted();
	}

	private File apkFile(String packageName) {
		return new File(context.getDir("bundles", Context.MODE_PRIVATE), packageName + ".apk");
	}

	private boolean isInstalled(String packageName) {
		File apk = apkFile(packageName);
		// Installed means the .apk and its unpacked directory both exist, the same test
		// FrameworkInstanceImpl uses at boot.
		return apk.exists() && new File(apk.getParentFile(), packageName).isDirectory();
	}

	@Override
	public synchronized Bundle getBundleInfo(String packageName) {
		HashMap<String, String> headers = remoteHeaders.get(packageName);
		Bundle installed = null;
		if (isInstalled(packageName)) {
			try {
				installed = systemContext.loadBundle(packageName);
			} catch (RuntimeException e) {
				// A bundle that fails to load counts as not installed.
				installed = null;
			}
		}
		if (headers == null && installed == null) {
			return null;
		}
		int state = 0;
		if (installed != null) {
			state |= INSTALLED;
			// Example: remote "Bundle-VersionCode" "5" against an installed version code of 3
			// gives INSTALLED | UPDATE_AVAILABLE = 2 | 8 = 10. A missing or unparsable header
			// counts as 0 and never signals an update.
			if (headers != null && PluginUtils.parseIntOrDefault(headers.get("Bundle-VersionCode"), 0) > installed.getVersionCode()) {
				state |= UPDATE_AVAILABLE;
			}
		}
		if (installing.contains(packageName)) {
			state |= INSTALLING;
		}
		// Remote headers win over the installed bundle's own. installed is non-null in the
		// fallback because of the earlier return.
		return new Info(headers != null ? headers : installed.getHeaders(), installed, state);
	}

	@Override
	public Cancelable installRemoteBundlePackage(final Bundle info, final AsyncEventListener listener) {
		final String packageName = info.getPackageName();
		final String url = info.updateUrl();
		// cancel only sets this flag; the download loop checks it once per buffer.
		final AtomicBoolean cancelled = new AtomicBoolean();
		synchronized (this) {
			installing.add(packageName);
		}
		new Thread("bundle-install-" + packageName) {
			@Override
			public void run() {
				int result = install(packageName, url, cancelled, listener);
				synchronized (BundleManager.this) {
					// Removed before finish is posted, so onFinish never sees the package as
					// installing.
					installing.remove(packageName);
				}
				finish(listener, result);
			}
		}.start();
		return new Cancelable() {
			@Override
			public void cancel() {
				cancelled.set(true);
			}
		};
	}

	private int install(String packageName, String url, AtomicBoolean cancelled, final AsyncEventListener listener) {
		File apk = apkFile(packageName);
		// The download goes to a separate .part file, so the existing APK is untouched until the
		// download has finished.
		File part = new File(apk.getPath() + ".part");
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(localize(url)).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			// -1 when the server sends no length; then only the final progress call is made.
			final int total = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int done = 0;
			for (int read; (read = in.read(buffer)) != -1;) {
				if (cancelled.get()) {
					// Returning here still runs finally, which deletes the partial file.
					return -3;
				}
				out.write(buffer, 0, read);
				done += read;
				// Progress is posted only while strictly below total. With total 20000 and full
				// 8192-byte reads, the listener gets 8192/20000, 16384/20000, then 20000/20000
				// from the final call.
				if (total > 0 && done < total) {
					progress(listener, done, total);
				}
			}
			// current == total tells the listener the download is done and the install begins.
			progress(listener, done, done);
		} catch (IOException e) {
			return -1;
		} finally {
			PluginUtils.closeQuietly(out);
			PluginUtils.closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
			if (cancelled.get()) {
				part.delete();
			}
		}
		// Catches a cancel that arrived after the last read.
		if (cancelled.get()) {
			return -3;
		}
		if (isInstalled(packageName)) {
			// A running copy is stopped before its APK is replaced.
			systemContext.loadBundle(packageName).stop();
		}
		// Either a failed rename or a failed unpack removes the part file and has PluginInstaller
		// delete the package's bundle files, giving -2.
		if (!part.renameTo(apk) || new PluginInstaller().installBundle(apk.getPath()) == null) {
			part.delete();
			PluginInstaller.deleteBundle(context, packageName);
			return -2;
		}
		return 1;
	}

	@Override
	public void refreshRemoteBundleInfo(final String url, final AsyncEventListener listener) {
		new Thread("bundle-refresh") {
			@Override
			public void run() {
				int result = 1;
				try {
					// A failed download or parse keeps the previous list and reports -1. Items
					// without "Bundle-PackageName" are dropped, and of duplicate names the later
					// item wins.
					JSONArray list = new JSONArray(download(localize(url)));
					HashMap<String, HashMap<String, String>> found = new HashMap<String, HashMap<String, String>>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject item = list.getJSONObject(i);
						HashMap<String, String> headers = new HashMap<String, String>();
						for (Iterator<String> keys = item.keys(); keys.hasNext();) {
							String key = keys.next();
							// getString turns JSON numbers into text, so a version code 5 is
							// stored as "5".
							headers.put(key, item.getString(key));
						}
						if (headers.get("Bundle-PackageName") != null) {
							found.put(headers.get("Bundle-PackageName"), headers);
						}
					}
					synchronized (BundleManager.this) {
						remoteHeaders.clear();
						remoteHeaders.putAll(found);
					}
				} catch (IOException e) {
					result = -1;
				} catch (JSONException e) {
					result = -1;
				}
				finish(listener, result);
			}
		}.start();
	}

	private static String download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1;) {
				out.write(buffer, 0, read);
			}
			in.close();
			// The body is decoded as UTF-8.
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/** Points url at the server named by the ldzww.server property, keeping path and query. */
	static String localize(String url) {
		String server = System.getProperty("ldzww.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		int hostStart = url.indexOf("://");
		int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
		String path = pathStart < 0 ? "/" : url.substring(pathStart);
		return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
	}

	private void progress(final AsyncEventListener listener, final int current, final int total) {
		// With no listener nothing is posted. Posts run on the main thread in the order made.
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onProgress(current, total);
			}
		});
	}

	private void finish(final AsyncEventListener listener, final int result) {
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFinish(result);
			}
		});
	}

	/** A plug-in as offered remotely and, when installed, the loaded bundle behind it. */
	static final class Info implements Bundle {
		/**
		 * The remote headers when known, otherwise the installed bundle's own headers.
		 */
		private final HashMap<String, String> headers;
		private final Bundle installed;
		private final int state;

		Info(HashMap<String, String> headers, Bundle installed, int state) {
			this.headers = headers;
			this.installed = installed;
			this.state = state;
		}

		@Override
		public void start() {
			// start and stop do nothing for a plug-in that is only offered remotely.
			if (installed != null) {
				installed.start();
			}
		}

		@Override
		public void stop() {
			if (installed != null) {
				installed.stop();
			}
		}

		@Override
		public HashMap<String, String> getHeaders() {
			return headers;
		}

		@Override
		public String getPackageName() {
			return headers.get("Bundle-PackageName");
		}

		@Override
		public int getState() {
			return state;
		}

		@Override
		public String getVersion() {
			return headers.get("Bundle-Version");
		}

		@Override
		public PackageInfo getPackageInfo() {
			return installed == null ? null : installed.getPackageInfo();
		}

		@Override
		public int getVersionCode() {
			// Uses the header's version code, falling back to the installed bundle's, else 0.
			return PluginUtils.parseIntOrDefault(headers.get("Bundle-VersionCode"), installed == null ? 0 : installed.getVersionCode());
		}

		@Override
		public BundleContext getBundleContext() {
			return installed == null ? null : installed.getBundleContext();
		}

		@Override
		public ClassLoader getClassLoader() {
			return installed == null ? null : installed.getClassLoader();
		}

		@Override
		public String updateUrl() {
			return headers.get("Bundle-UpdateUrl");
		}

		@Override
		public String getMainActivity() {
			return headers.get("Bundle-MainActivity");
		}

		@Override
		public long getSize() {
			// Example: "Bundle-Size" "1024" gives 1024. A missing header gives the installed
			// bundle's size, or 0 when none is installed.
			long size = PluginUtils.parseIntOrDefault(headers.get("Bundle-Size"), -1);
			return size >= 0 || installed == null ? Math.max(size, 0) : installed.getSize();
		}
	}
}
