package org.elteria.apkplug.service;

/** Progress and outcome of a framework task, called on the main thread. */
public interface AsyncEventListener {
	/** result: 1 done, -1 download failed, -2 install failed, -3 cancelled. */
	void onFinish(int result);

	/** current == total once the download is complete and the install begins. */
	void onProgress(int current, int total);
}
